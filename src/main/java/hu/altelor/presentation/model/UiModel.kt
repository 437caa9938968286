/*
 * Describes screen state: loading and failure may keep earlier data, success must have data, and
 * Other allows screen-specific states.
 */
package hu.altelor.presentation.model

sealed class UiModel<out T> {
    open val data: T? get() = null

    class Loading<out T>(override val data: T? = null) : UiModel<T>()
    class Success<out T>(override val data: T) : UiModel<T>()
    class Failed<out T>(override val data: T? = null) : UiModel<T>()
    abstract class Other<out T> : UiModel<T>()
}
