/*
 * Base for bottom-tab fragments that records whether the fragment left through its own navigate
 * helpers. If it did not, it registers a back handler when its view is destroyed. That handler's
 * navigateBack removes every back stack entry of the current destination, and a root fragment
 * repeats this. When no current entry remains, it navigates up or pops, finishing the activity if
 * that fails.
 */
package hu.altelor.presentation.fragment

import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.annotation.MainThread
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomnavigation.BottomNavigationView
import hu.altelor.presentation.hideView
import hu.altelor.presentation.slideUp

abstract class BaseBottomTabFragment<V: ViewBinding>(
    private var isRootFragment: Boolean = false,
    @LayoutRes contentLayoutId: Int = 0
): BaseBindingFragment<V>(contentLayoutId) {

    protected abstract val navigationView: BottomNavigationView

    /**
     * Set by both navigate helpers and never cleared, so once it is set no back handler is added.
     */
    private var isNavigated = false

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        if (!isNavigated) {
            // The callback is bound to this fragment's lifecycle, so the dispatcher drops it when
            // the fragment is destroyed.
            activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    findNavController().navigateBack(false)
                }
            })
        }
    }

    protected fun navigateWithAction(action: NavDirections) {
        isNavigated = true
        findNavController().navigate(action)
    }

    protected fun navigate(@IdRes resId: Int) {
        isNavigated = true
        findNavController().navigate(resId)
    }

    /**
     * Slides the bottom navigation up when [show] is true, hides it otherwise.
     */
    protected fun showBottomNav(show: Boolean) {
        navigationView.run {
            if (show) slideUp() else hideView()
        }
    }

    /**
     * Reads 0 until the navigation view has been laid out.
     */
    protected fun bottomNavHeight(): Int = navigationView.height

    @MainThread
    protected fun NavController.navigateBack(isUpNavigation: Boolean) {
        currentBackStackEntry?.destination?.let {
            var prevId = it.id
            while(true) {
                // popBackStack(id, true) pops up to and including the latest entry with that id,
                // so repeating it clears every copy: A,B,C,B with B current becomes A,B,C, then A,
                // then the call returns false.
                if (!popBackStack(prevId, true)) {
                    break
                }
            }
            // the root fragment keeps navigating back until the activity is finished
            if (isRootFragment) {
                navigateBack(true)
            }
        }?: run {
            // Reached only when there is no current entry; the recursive call from a root fragment
            // passes true, while the back handler passes false.
            if (isUpNavigation) {
                if (!navigateUp()) {
                    activity?.finish()
                }
            } else {
                if (!popBackStack()) {
                    activity?.finish()
                }
            }
        }
    }
}
