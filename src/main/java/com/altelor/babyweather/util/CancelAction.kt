/*
 * Wraps a callback as a function object; invoking it runs the callback.
 */
package com.altelor.babyweather.util

internal class CancelAction(private val onCancel: () -> Unit) : () -> Unit {
    override fun invoke() = onCancel()
}
