package hu.altelor.core.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import hu.altelor.core.model.permission.Permission
import hu.altelor.core.model.permission.PermissionResult
import kotlinx.coroutines.flow.Flow

/**
 * Requests return nothing. Their outcomes arrive later on permissionOutput, while the isPermission
 * checks answer at once from the current grant state.
 */
interface PermissionManager {
    /**
     * Broadcast the permission result when the permission(s) asked from the app.
     * Can be used with a single or multiple permissions.
     * Contains:
     *      the permission result,
     *      the denie status,
     *      and the rationale status
     *
     */
    val permissionOutput: Flow<PermissionResult>

    /**
     * Request permission to the app to use (eg. Access to location).
     * Send every result of the application permission by the [permissionOutput] Flow with a [PermissionResult] value.
     *
     * @param permissions name of every permission as String argument, separated with ',' character.
     *
     * @see isPermissionGranted
     * @see permissionOutput
     * @see getPermissionsState
     */
    fun askForPermission(vararg permissions: String)

    /**
     * Request permission to the app to use (eg. Access to location).
     * Send every result of the application permission by the [permissionOutput] Flow with a [PermissionResult] value.
     *
     * @param permissions list of permissions that will asked
     *
     * @see getPermissionsState
     * @see isPermissionGranted
     * @see PermissionResult
     */
    fun askForPermission(permissions: List<Permission>)

    /**
     * Check the permission status of the app.
     *
     * @param name name of every permission as String argument. An example: android.Manifest.permission.ACCESS_FINE_LOCATION
     *
     * @return True if every permission is granted for the app, or False if there is at least one permission that is not granted to the app.
     *
     * @see isPermissionsGranted
     */
    fun isPermissionGranted(vararg name : String) : Boolean

    /**
     * Check the permission status of the app.
     * @param permissions name of every permission as String argument
     *
     * @return True if every permission is granted for the app, or False when a single permission is not granted.
     *
     * @see isPermissionGranted
     */
    fun isPermissionsGranted(vararg permissions : String) : Boolean

    /**
     * Get the status of every permission in the function list.
     * Possible usage are:
     *      - check the permission to generate a deniedAccent
     *      - ask for permission with list of string permission names as argument
     *
     * @param permissions name of every permission as String argument
     *
     * @return List of pair permissions with status
     *
     * @see askForPermission
     * @see isPermissionGranted
     */
    fun getPermissionsState(vararg permissions: String) : List<Permission>

    /**
     * This check can be used without an instance, given any Context. A name counts only when
     * checkSelfPermission reports PERMISSION_GRANTED. An empty name list holds no false, so it
     * returns true. Every name is checked even after a denial, because map runs over the whole
     * array before contains looks for false.
     */
    companion object {
        /**
         * Check whether every given permission is granted for the app in the given [context].
         */
        fun isPermissionGranted(context: Context, vararg name: String): Boolean =
            !name.map { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
                .contains(false)
    }
}
