/*
 * Marks every type that can be posted on BaseViewModel's event bus.
 */
package hu.altelor.presentation.model

interface UiEvent
