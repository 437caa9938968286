/*
 * Implements the share contract by handing clicks, permissions and result parsing to the two
 * PhotoSourceManager instances. Results feed into two SharedFlows with no replay, so emissions
 * made while nothing collects are dropped. Callbacks emit the parsed Uri, which may be null, to
 * rawImage. share emits the bitmap, and each collector of shareImageIntent writes it to a cache
 * PNG on the IO dispatcher. The collector then wraps a FileProvider Uri in an ACTION_SEND Intent.
 */
package hu.altelor.presentation.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.StringRes
import androidx.core.content.FileProvider
import hu.altelor.presentation.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class ImageShareManagerImpl(
    override val cameraManager: PhotoSourceManager,
    override val galleryManager: PhotoSourceManager,
    val context: Context,
    @StringRes private val fileProviderRes: Int = R.string.file_provider_path
) : ImageShareManager {

    /**
     * The extra buffer lets tryEmit return at once while collectors lag. Once 100 values wait,
     * tryEmit returns false and the value is lost.
     */
    private val rawImageChannel = MutableSharedFlow<Uri?>(extraBufferCapacity = 100)
    override val rawImage: Flow<Uri?> = rawImageChannel

    private val bitmapChannel = MutableSharedFlow<Bitmap>(extraBufferCapacity = 100)
    /**
     * map runs separately for each collector, so two collectors each save the bitmap, both to the
     * same file.
     */
    override val shareImageIntent = bitmapChannel.map { setShareIntent(it) }

    override val cameraPermissions: Array<String>
        get() = cameraManager.getPermissions()

    override val galleryPermissions: Array<String>
        get() = galleryManager.getPermissions()

    override fun onClickGallery() {
        galleryManager.click()
    }

    override fun onClickCamera() {
        cameraManager.click()
    }

    override fun callbackGallery(data: Intent?) {
        rawImageChannel.tryEmit(galleryManager.callback(data))
    }

    override fun callbackCamera(data: Intent?) {
        rawImageChannel.tryEmit(cameraManager.callback(data))
    }

    override fun share(bitmap: Bitmap) {
        bitmapChannel.tryEmit(bitmap)
    }

    private suspend fun setShareIntent(image: Bitmap) = saveImage(image).let {
        Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, it)
        }
    }

    private suspend fun saveImage(image: Bitmap) = withContext(Dispatchers.IO) {
        // The path is fixed, so each share overwrites the previous file. mkdirs does no harm when
        // the folder already exists.
        File(context.cacheDir, "images").run {
            mkdirs()
            File(this, "shared_image.png").apply {
                FileOutputStream(this).apply {
                    // PNG is lossless, so the quality value 100 has no effect.
                    image.compress(Bitmap.CompressFormat.PNG, 100, this)
                    flush()
                    close()
                }
            }
        }.let {
            // The authority from fileProviderRes must match a declared FileProvider whose paths
            // cover cacheDir/images, or getUriForFile throws.
            FileProvider.getUriForFile(
                context,
                context.getString(fileProviderRes),
                it
            )
        }
    }

}
