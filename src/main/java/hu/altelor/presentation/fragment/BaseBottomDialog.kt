package hu.altelor.presentation.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import androidx.annotation.StyleRes
import androidx.viewbinding.ViewBinding
import hu.altelor.presentation.R
import hu.altelor.presentation.compensateNavigationBarHeight
import hu.altelor.presentation.doAfterGlobalLayoutChange

/**
 * [BaseBindingDialog] with the following extra functions.
 *
 * Dismisses if the background fade view is clicked.
 * @see [getBackgroundFade]
 * @see [dismissWithAnimation]
 *
 * Dismisses if the close button is pressed.
 * @see [getCloseButton]
 *
 * Enter/Exit animations.
 * @see [dismissWithAnimation]
 *
 * Overrides [onBackPress] to close the dialog with animation.
 */
abstract class BaseBottomDialog<V : ViewBinding>(
    @StyleRes themeRes: Int = R.style.Theme_Altelor_Dialog_FullScreen,
    isDialogCancellable: Boolean = false
) : BaseBindingDialog<V>(themeRes, isDialogCancellable) {

    /**
     * Can be used in case the root layout of the dialog or some other views needs to be faded on dismiss.
     */
    open fun getBackgroundFade(): View? = null

    /**
     * Can be used in case of a close button.
     */
    open fun getCloseButton(): View? = null

    /**
     * With no background fade this does nothing, because the result of dismissWithAnimation is
     * ignored.
     */
    override fun onBackPress() {
        dismissWithAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.compensateNavigationBarHeight(getDialogContentView())

        getCloseButton()?.setOnClickListener { dismiss() }
        getBackgroundFade()?.setOnClickListener { dismiss() }
        // Runs after layout so view.height and the content height are measured.
        view.doAfterGlobalLayoutChange {
            getBackgroundFade()?.run {
                animate()
                    .alpha(1f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            alpha = 1f
                        }
                    })
                    .start()
            }

            getDialogContentView()?.run {
                // Starts below the screen, e.g. root 2000 px plus content 800 px gives 2800.
                translationY = (view.height + height).toFloat()
                // Shown only once it is offscreen, so it never flashes at its final position.
                visibility = View.VISIBLE

                animate()
                    .setStartDelay(50)
                    .translationY(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            translationY = 0f
                        }
                    })
                    .start()
            }
        }
    }

    /**
     * Dismisses with the exit animation when possible.
     */
    override fun dismiss() {
        // The fade's end listener calls dismiss again. By then alpha is 0, so this second call
        // dismisses for real.
        if (!dismissWithAnimation()) super.dismiss()
    }

    /**
     * Returns **false** in case there is no background fade or it is already faded out else returns **true** and queue [dismiss] to execute once the fading animation ends.
     */
    private fun dismissWithAnimation(): Boolean {
        val backgroundFade = getBackgroundFade()
        // False when there is no fade view or its alpha is exactly 0. A partly faded view, e.g.
        // alpha 0.5, counts as visible.
        val areViewsVisible = backgroundFade?.alpha?.equals(0f) == false

        if (areViewsVisible) {
            backgroundFade?.run {
                animate()
                    .alpha(0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            alpha = 0f
                            // Re-enters dismiss, which now falls through to super.dismiss.
                            dismiss()
                        }
                    })
                    .start()
            }

            // The slide-out is not waited on. Only the fade's end triggers the actual dismiss.
            getDialogContentView()?.run {
                animate()
                    .setStartDelay(100)
                    .translationY(height.toFloat())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            translationY = height.toFloat()
                        }
                    })
                    .start()
            }
            return true
        }
        return false
    }
}
