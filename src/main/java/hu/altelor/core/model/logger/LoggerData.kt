/*
 * Holds a tagged log entry stamped at creation time and renders it as one dump line.
 */
package hu.altelor.core.model.logger

import java.util.Date

data class LoggerData(
    val tag: String,
    val name: String,
    val color: Int,
    val timeStamp: Date = Date()
) {
    fun formatDataForDump(): String {
        return "TAG: $tag ||  Message: $name || Time: $timeStamp"
    }
}
