/*
 * SavingState case limited to this module, with no data and one shared instance.
 */
package com.altelor.babyweather.page_baby_settings.fragment

internal object SavingFailed : SavingState()
