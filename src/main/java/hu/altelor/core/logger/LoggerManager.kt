/*
 * Logging contract of five methods, each taking a tag, a message and an optional throwable.
 */
package hu.altelor.core.logger

interface LoggerManager {
    fun d(tag: String, message: String, error: Throwable?)
    fun e(tag: String, message: String, error: Throwable?)
    fun v(tag: String, message: String, error: Throwable?)
    fun i(tag: String, message: String, error: Throwable?)
    fun w(tag: String, message: String, error: Throwable?)
}
