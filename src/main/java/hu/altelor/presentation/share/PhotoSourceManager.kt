/*
 * Gates a photo-source Intent behind runtime permissions. click() either emits a request at once
 * when the permissions are granted or asks the PermissionManager for them. A coroutine started at
 * construction listens to permission results, turning denials into errors and grants into
 * requests.
 */
package hu.altelor.presentation.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import hu.altelor.core.model.permission.PermissionResult
import hu.altelor.core.permission.PermissionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlin.coroutines.CoroutineContext

abstract class PhotoSourceManager(
    val context: Context,
    private val permissionManager: PermissionManager,
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
) : CoroutineScope {

    /**
     * With no replay, events emitted while nobody collects are lost; with collectors present,
     * tryEmit fails once 100 events are pending.
     */
    private val _errors = MutableSharedFlow<PermissionResult>(0, 100)
    val errors: Flow<PermissionResult> = _errors
    private val _requests = MutableSharedFlow<Unit>(0, 100)
    /**
     * getIntent runs again for each emission and for each collector.
     */
    val requests: Flow<Intent> = _requests.map { getIntent() }

    abstract fun callback(data: Intent?): Uri?

    abstract fun getPermissions(): Array<String>

    abstract fun getIntent(): Intent

    init {
        launch {
            // Only react to results that concern this manager's permissions
            permissionManager.permissionOutput.filter {
                // A result passes if every permission it names is ungranted by the state read when
                // the result arrives, or if its permissions match this manager's set exactly.
                val permissionsNotGrantedBefore =
                    permissionManager.getPermissionsState(*getPermissions()).filter { !it.granted }
                        .map { it.name }
                val resultsList = it.permissions.map { p -> p.name }
                (permissionsNotGrantedBefore.containsAll(resultsList) ||
                        resultsList.toSet() == getPermissions().toSet())
            }.collect { result ->
                if (!result.isAllGranted) {
                    // Any denied permission in the result makes the whole result an error.
                    _errors.tryEmit(result)
                } else {
                    _requests.tryEmit(Unit)
                }
            }
        }
    }

    fun click() {
        val permissions = getPermissions()
        if (permissionManager.isPermissionGranted(*permissions)) {
            _requests.tryEmit(Unit)
        } else {
            permissionManager.askForPermission(*getPermissions())
        }
    }
}
