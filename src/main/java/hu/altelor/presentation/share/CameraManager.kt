/*
 * Sets up a camera capture for the shared photo source flow. getIntent inserts an empty MediaStore
 * image row titled with a timestamp, keeps that row's Uri in cameraImageUri, and points
 * ACTION_IMAGE_CAPTURE output at it. callback ignores the returned Intent and hands back a fresh
 * copy of the stored Uri. So getIntent must run before callback for the same capture, and each new
 * getIntent replaces the Uri.
 */
package hu.altelor.presentation.share

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import hu.altelor.core.permission.PermissionManager
import hu.altelor.presentation.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Manager class that is responsible for handling the select image from camera.
 *
 * @param context Context of the activity/fragment that is using this class
 * @param permissionManager Permission manager that is used to check permissions
 */
class CameraManager(context: Context, permissionManager: PermissionManager) :
    PhotoSourceManager(context, permissionManager) {

    /**
     * Locale.ENGLISH keeps the digits ASCII whatever the device locale, so the title is IMG_ plus
     * eight date digits, an underscore and six time digits.
     */
    private val timeStampFormatter: SimpleDateFormat =
        SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)

    private val permissions: Array<String> =
        arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Stays null until getIntent runs, or if the MediaStore insert returns null.
     */
    var cameraImageUri: Uri? = null

    override fun getPermissions(): Array<String> = permissions

    override fun getIntent(): Intent {
        val values: ContentValues = ContentValues()
        val imageFileName = String.format(
            "IMG_%s",
            timeStampFormatter.format(Date())
        )
        values.put(MediaStore.Images.Media.TITLE, imageFileName)
        values.put(
            MediaStore.Images.Media.DESCRIPTION,
            context.getString(R.string.share_from_camera)
        )
        // The row must exist before the camera app starts, because the app writes the photo into
        // it through EXTRA_OUTPUT.
        cameraImageUri = context.contentResolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values
        )

        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .apply {
                putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
            }
    }

    /**
     * The result Intent is not read: with EXTRA_OUTPUT set, the image sits at the Uri made in
     * getIntent.
     */
    override fun callback(data: Intent?): Uri? = cameraImageUri?.let {
        Uri.parse(it.toString())
    }
}
