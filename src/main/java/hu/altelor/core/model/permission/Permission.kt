/*
 * Describes one named permission: granted, permanently denied, or needing a rationale.
 */
package hu.altelor.core.model.permission

data class Permission(
    val name: String,
    val granted: Boolean,
    val isPermanentlyDenied: Boolean = false,
    val needsRationale: Boolean = false
)
