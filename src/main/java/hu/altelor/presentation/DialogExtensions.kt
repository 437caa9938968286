/*
 * Helpers that build a two-button alert dialog from string resources, showing it at once and
 * returning it, and that open this app's details page in the system settings.
 */
package hu.altelor.presentation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * The returned dialog is already showing. Dismissing it without a button click, by back or an
 * outside tap, calls neither callback.
 */
fun Context.showDialog(
    @StringRes title: Int,
    @StringRes message: Int,
    @StringRes positive: Int,
    @StringRes negative: Int,
    onPositiveResponse: () -> Unit,
    onNegativeResponse: () -> Unit,
): AlertDialog = AlertDialog.Builder(this)
    .setTitle(title)
    .setMessage(message)
    .setPositiveButton(positive) { _, _ -> onPositiveResponse() }
    .setNegativeButton(negative) { _, _ -> onNegativeResponse() }
    .show()

/** Opens the settings page of this app. */
fun Fragment.openSetting() = startActivity(
    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
)
