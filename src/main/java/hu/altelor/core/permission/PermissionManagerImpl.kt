package hu.altelor.core.permission

import android.content.Context
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import hu.altelor.core.model.permission.Permission
import hu.altelor.core.model.permission.PermissionResult
import hu.altelor.core.onCompletion
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * PermissionManagerImpl class is a [PermissionManager] implementation.
 * It uses Dexter to manage the permission.
 */
private const val PERMISSION_STREAM_CONFLATION = 100

class PermissionManagerImpl(
    private val context: Context,
    override val coroutineContext: CoroutineContext = Dispatchers.IO,
) : PermissionManager, MultiplePermissionsListener, CoroutineScope {

    /**
     * There is no replay, so a result emitted while nobody collects permissionOutput is dropped,
     * and collectors must subscribe before asking. Up to 100 results wait for slow collectors.
     * Once that buffer is full, tryEmit returns false and the result is lost instead of blocking
     * the Dexter callback.
     */
    private val permissionsBroadcast =
        MutableSharedFlow<PermissionResult>(
            extraBufferCapacity = PERMISSION_STREAM_CONFLATION
        )

    override val permissionOutput: Flow<PermissionResult> = permissionsBroadcast

    /**
     * Only the current grant flag is filled in. The permanent denial and rationale fields take the
     * two-argument Permission defaults.
     */
    override fun getPermissionsState(vararg permissions: String) = permissions.map {
        Permission(it, isPermissionGranted(it))
    }

    override fun isPermissionsGranted(vararg permissions: String): Boolean =
        PermissionManager.isPermissionGranted(context, *permissions)

    override fun isPermissionGranted(vararg name: String): Boolean =
        PermissionManager.isPermissionGranted(context, *name)

    /**
     * This instance is the listener, so outcomes come back through onPermissionsChecked or
     * onPermissionRationaleShouldBeShown and reach permissionOutput.
     */
    override fun askForPermission(vararg permissions: String) {
        Dexter.withContext(context)
            .withPermissions(*permissions)
            .withListener(this)
            .withErrorListener(getErrorListener(*permissions))
            .check()
    }

    override fun askForPermission(permissions: List<Permission>) {
        // Only names are forwarded, and the flags of the given Permissions are ignored.
        askForPermission(*permissions.map { it.name }.toTypedArray())
    }

    /**
     * A null report yields an empty state list and isAllGranted false.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        val states = mutableListOf<Permission>()
        report?.grantedPermissionResponses?.forEach {response -> states.add(Permission(response.permissionName, true))}
        var isAnyPermissionDeniedPermanently = false

        // A single permanently denied permission marks the whole result as permanently denied.
        report?.deniedPermissionResponses?.forEach { response ->
            if (response.isPermanentlyDenied) {
                isAnyPermissionDeniedPermanently = true
            }
            states.add(Permission(response.permissionName, false, response.isPermanentlyDenied, false))
        }
        val allPermissionsAreGranted = report?.deniedPermissionResponses?.isEmpty() ?: false
        permissionsBroadcast.tryEmit(PermissionResult(states, allPermissionsAreGranted, isAnyPermissionDeniedPermanently))
    }


    /**
     * Called when a rationale should be shown for the requested permissions.
     * Emits a [PermissionResult] with the rationale flag and a channel, then waits for the first value
     * sent on that channel: true continues the permission request with the [token], false cancels it.
     *
     * @param permissions the permissions the rationale is shown for
     * @param token token used to continue or cancel the permission request
     *
     * @see continuePermissionRequest
     * @see cancelPermissionRequest
     */
    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {

        val channel = BroadcastChannel<Boolean>(1)


        permissions?.map { it.name }?.map {
            Permission(it, false, false, true)
        }?.let {
            permissionsBroadcast.tryEmit(
                PermissionResult(
                    permissions = it,
                    isAllGranted = false,
                    isAnyPermanentlyDenied = false,
                    isAnyNeedsRationale = true,
                    channel
                )
            )
        }


        // Only the first answer sent on the channel resolves the token, and later answers are
        // ignored. With a null token, either answer does nothing.
        launch {
            channel
                .asFlow()
                .take(1)
                .collect {
                if (it) token?.continuePermissionRequest()
                else token?.cancelPermissionRequest()
            }
        }.onCompletion("permission await") {
            channel.cancel()
        }
    }

    /**
     * Creates the Dexter error listener for the given permissions.
     * On NO_PERMISSIONS_REQUESTED it emits a rationale result for every given permission.
     */
    private fun getErrorListener(vararg permissions: String): (DexterError) -> Unit =
        { de ->
            if (de == DexterError.NO_PERMISSIONS_REQUESTED) {

                // Other Dexter errors emit nothing. Here no channel is passed, so an answer cannot
                // resume any request, and unset fields keep the PermissionResult defaults.
                permissionsBroadcast.tryEmit(
                    PermissionResult(
                        permissions = permissions.map {
                            Permission(it, false, false, true)
                        },
                        isAnyNeedsRationale = true
                    )
                )
            }
        }
}
