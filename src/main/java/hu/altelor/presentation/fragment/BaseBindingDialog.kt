package hu.altelor.presentation.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import hu.altelor.presentation.R
import hu.altelor.presentation.compensateNavigationBarHeight

/**
 * [DialogFragment] with view binding and full-screen styling.
 *
 * Provides [onBackPress] that can be overridden to change the default dialog back button behaviour.
 *
 * @param themeRes optional theme override for the dialog
 * @param isDialogCancellable whether the dialog can be cancelled
 */
abstract class BaseBindingDialog<V : ViewBinding>(
    @StyleRes private val themeRes: Int = R.style.Theme_Altelor_Dialog_FullScreen,
    private val isDialogCancellable: Boolean = false
) : DialogFragment() {

    /**
     * Stays null until onCreateView; reading binding before then throws a NullPointerException.
     */
    private var _binding: V? = null
    val binding: V
        get() = _binding!!

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): V

    /**
     * Also the theme the dialog in onCreateDialog is built with, through the theme property.
     */
    @StyleRes
    override fun getTheme(): Int = themeRes

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    /**
     * Override to supply an alternative dialog content.
     */
    open fun getDialogContentView(): View = binding.root

    /**
     * Called on back press; does nothing by default. Override to introduce back button behaviour.
     */
    open fun onBackPress() = Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back press goes only to onBackPress, which does nothing by default, so back never closes
        // the dialog unless a subclass overrides it.
        return object : Dialog(requireContext(), theme) {
            override fun onBackPressed() = onBackPress()
        }.also { isCancelable = isDialogCancellable }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Skipped when the fragment is not attached to an activity.
        activity?.compensateNavigationBarHeight(getDialogContentView())
    }
}
