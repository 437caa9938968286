package hu.altelor.presentation.share

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import hu.altelor.core.permission.PermissionManager

/**
 * Manager class that is responsible for handling the select image from gallery.
 *
 * @param context Context of the activity/fragment that is using this class
 * @param permissionManager Permission manager that is used to check permissions
 */
class GalleryManager(context: Context, permissionManager: PermissionManager) :
    PhotoSourceManager(context, permissionManager) {

    private val permissions: Array<String> = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    private val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        .apply {
            type = "image/*"
            action = Intent.ACTION_OPEN_DOCUMENT
        }

    override fun getPermissions(): Array<String> = permissions

    override fun getIntent(): Intent = intent

    /**
     * Null when the picker is cancelled or returns no Uri.
     */
    override fun callback(data: Intent?): Uri? = data?.data?.let {
        Uri.parse(it.toString())
    }

}
