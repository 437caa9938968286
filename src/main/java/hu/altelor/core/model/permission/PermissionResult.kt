/*
 * Groups permission states with summary flags and an optional channel for sending a Boolean reply.
 */
package hu.altelor.core.model.permission

import kotlinx.coroutines.channels.SendChannel

data class PermissionResult(
    val permissions: List<Permission> = emptyList(),
    val isAllGranted: Boolean = false,
    val isAnyPermanentlyDenied: Boolean = false,
    val isAnyNeedsRationale: Boolean = false,
    val continueRequest: SendChannel<Boolean>? = null
) {
    /**
     * Defaults to true, since isAllGranted defaults to false.
     */
    val containsNotGranted: Boolean
        get() = !isAllGranted
}
