/*
 * Declares the contract for choosing an image from the camera or the gallery and sharing a bitmap.
 * Click methods start a source, callbacks take the activity result and push the chosen Uri to
 * rawImage, and share turns a bitmap into a send Intent delivered through shareImageIntent.
 */
package hu.altelor.presentation.share

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import kotlinx.coroutines.flow.Flow

private const val FILE_SHARE_IMAGE: String =
    "shared_image.png"

private const val FOLDER_SHARE_IMAGE: String =
    "images"

private const val TYPE_SHARE_IMAGE: String =
    "image/*"

private const val PATTERN_TEMP_FILE_DATE: String =
    "yyyyMMdd_HHmmss"

private const val FILE_TMP_IMAGE: String =
    "IMG_%s"

/**
 * Manager class that is responsible for handling the share image functionality.
 */
interface ImageShareManager {

    val rawImage: Flow<Uri?>
    val shareImageIntent: Flow<Intent>
    val cameraManager: PhotoSourceManager
    val galleryManager: PhotoSourceManager

    val cameraPermissions: Array<String>
    val galleryPermissions: Array<String>

    fun onClickGallery()
    fun onClickCamera()
    fun callbackGallery(data: Intent?)
    fun callbackCamera(data: Intent?)
    fun share(bitmap: Bitmap)

}
