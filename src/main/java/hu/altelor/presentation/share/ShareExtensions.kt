/*
 * Turns a stream of picked images into a shared, growing list, and adds Fragment helpers for the
 * camera and gallery permission dialogs and the image-source chooser. Both permission dialogs send
 * their confirm button through getOnPositiveResponse. That helper opens settings, resumes the
 * pending request or runs the caller's action. Cancel sends false to the result's continueRequest
 * channel.
 */
package hu.altelor.presentation.share

import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import hu.altelor.core.model.permission.PermissionResult
import hu.altelor.presentation.R
import hu.altelor.presentation.openSetting
import hu.altelor.presentation.showDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn

// Emits an empty list first, then the accumulated list after every non-null image.
fun CoroutineScope.createListFlowFromSelectedImages(imageShareManager: ImageShareManager): SharedFlow<List<Uri>> {
    // The same MutableList instance is emitted each time, so a collector that keeps an earlier
    // emission also sees later additions. shareIn with Eagerly starts collecting at once in the
    // receiver scope and replays the latest list to late subscribers.
    return flow {
        val list = mutableListOf<Uri>()
        emit(list)
        imageShareManager.rawImage.collect {
            it?.let {
                list.add(it)
                emit(list)
            }
        }
    }.shareIn(this, SharingStarted.Eagerly, 1)
}

private fun Fragment.showCameraDialog(
    result: PermissionResult,
    onPositiveResponse: () -> Unit
) {
    // The dialog appears only when some permission is not granted; otherwise nothing is shown and
    // onPositiveResponse is not called.
    if (result.containsNotGranted) {
        // When any permission is permanently denied, the confirm label becomes open settings,
        // which matches the first branch of getOnPositiveResponse.
        context?.showDialog(
            R.string.share_camera_rationale_title,
            R.string.share_camera_rationale,
            if(result.isAnyPermanentlyDenied) R.string.open_settings else android.R.string.ok,
            R.string.share_cancel,
            onPositiveResponse = getOnPositiveResponse(
                result,
                onPositiveResponse,
            ),
            onNegativeResponse = { result.continueRequest?.trySend(false) },
        )
    }
}

private fun Fragment.showGalleryDialog(
    result: PermissionResult,
    onPositiveResponse: () -> Unit
) {
    // Mirrors showCameraDialog, using the gallery rationale texts.
    if (result.containsNotGranted) {
        context?.showDialog(
            R.string.share_gallery_rationale_title,
            R.string.share_gallery_rationale,
            if(result.isAnyPermanentlyDenied) R.string.open_settings else android.R.string.ok,
            R.string.share_cancel,
            onPositiveResponse = getOnPositiveResponse(
                result,
                onPositiveResponse,
            ),
            onNegativeResponse = { result.continueRequest?.trySend(false) },
        )
    }
}

private fun Fragment.showAddImageDialog(onGalleryClick: () -> Unit, onCameraClick: () -> Unit): AlertDialog? {
    // With no attached context, no dialog is shown and null is returned.
    val context = context ?: return null
    return AlertDialog.Builder(context).apply {
        setTitle(R.string.share_add_image_title)
        setItems(R.array.share_add_image) { _, which ->
            when(which) {
                // Index 0 of share_add_image maps to camera and every other index to gallery, so
                // the array must list camera first.
                0 -> onCameraClick()
                else -> onGalleryClick()
            }
        }
    }.show()
}

private fun Fragment.getOnPositiveResponse(result: PermissionResult, onPositiveResponse: () -> Unit): () -> Unit {
    return {
        when {
            // Permanent denial is checked first, so a result that also needs rationale opens
            // settings instead of resuming the request.
            result.isAnyPermanentlyDenied -> {
                openSetting()
            }
            result.isAnyNeedsRationale -> {
                // Sending true resumes the waiting permission request; a null continueRequest
                // makes this a no-op.
                result.continueRequest?.trySend(true)
            }
            else -> onPositiveResponse()
        }
    }
}
