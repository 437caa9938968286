/*
 * Wraps a callback as a function object that runs it when invoked.
 */
package com.altelor.babyweather.util

internal class MaybeLaterAction(private val onMaybeLater: () -> Unit) : () -> Unit {
    override fun invoke() = onMaybeLater()
}
