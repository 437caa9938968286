/*
 * Feeds permission results into GalleryManager through a fake PermissionManager that ignores
 * requests and reports nothing as granted. The test subscribes to the gallery's errors first, then
 * waits until the gallery is collecting permissionOutput. It then emits a denial that includes the
 * camera and one for storage only, and expects the storage-only one to become the error.
 */
package hu.altelor.presentation.share

import android.Manifest
import android.app.Application
import hu.altelor.core.model.permission.Permission
import hu.altelor.core.model.permission.PermissionResult
import hu.altelor.core.permission.PermissionManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A photo source reacts only to the permission results of its own request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoSourceManagerTest {

    /**
     * The extra buffer lets emit return without waiting for a slow subscriber. With no replay,
     * results emitted before anyone subscribes are dropped.
     */
    private val output = MutableSharedFlow<PermissionResult>(extraBufferCapacity = 10)
    private val permissionManager = object : PermissionManager {
        override val permissionOutput = output
        override fun askForPermission(vararg permissions: String) = Unit
        override fun askForPermission(permissions: List<Permission>) = Unit
        override fun isPermissionGranted(vararg name: String) = false
        override fun isPermissionsGranted(vararg permissions: String) = false
        override fun getPermissionsState(vararg permissions: String) = permissions.map { Permission(it, false) }
    }

    /**
     * A result in which every named permission is denied.
     */
    private fun denied(vararg names: String) = PermissionResult(names.map { Permission(it, false) })

    @Test
    fun galleryIgnoresTheCameraResult() = runBlocking {
        val gallery = GalleryManager(RuntimeEnvironment.getApplication(), permissionManager)
        val error = async(start = CoroutineStart.UNDISPATCHED) { gallery.errors.first() }
        // Emitting before GalleryManager subscribes would reach no one, so the test waits for a
        // subscriber first.
        withTimeout(5000) { output.subscriptionCount.first { it > 0 } }

        // The first result includes CAMERA and must be ignored; the expected error comes from the
        // second.
        output.emit(denied(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        output.emit(denied(Manifest.permission.WRITE_EXTERNAL_STORAGE))

        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), withTimeout(5000) { error.await() }.permissions.map { it.name })
    }
}
