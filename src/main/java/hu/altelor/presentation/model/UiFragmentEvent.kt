package hu.altelor.presentation.model

/** An event for the fragment, sent through the view model. */
interface UiFragmentEvent : UiEvent
