package hu.altelor.presentation.model

/** A request for the view model. */
interface UiViewModelEvent : UiEvent
