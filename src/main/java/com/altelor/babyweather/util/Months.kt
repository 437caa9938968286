/*
 * Lists the months in order, each with a two-digit number string; March is 03.
 */
package com.altelor.babyweather.util

enum class Months(val numericValue: String) {
    January("01"), February("02"), March("03"), April("04"), May("05"), June("06"),
    July("07"), August("08"), September("09"), October("10"), November("11"), December("12")
}
