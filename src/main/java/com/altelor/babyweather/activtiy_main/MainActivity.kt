/*
 * Hosts the app's navigation graph, bottom navigation bar, splash screen and loading overlay, and
 * drives them from MainViewModel state. Most flows are collected by small observer objects
 * launched in lifecycleScope; these call back into the activity's internal members such as
 * setupStartDestination and handleNavigationEvent. The calls in onCreate run in a fixed order: the
 * splash is installed before super.onCreate, and the content view is set before the bottom bar
 * listeners are attached. A dashboard recreate is replaced by a restart through an intent that
 * carries the saved state.
 */
package com.altelor.babyweather.activtiy_main

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import com.altelor.babyweather.R
import com.altelor.babyweather.activtiy_main.bottomnav.NavigateBackToDashboardRequest
import com.altelor.babyweather.activtiy_main.bottomnav.NavigationItem
import com.altelor.babyweather.activtiy_main.bottomnav.NavigationRequest
import com.altelor.babyweather.common.activity_main.listOfMainFragments
import com.altelor.babyweather.common.domain.repository.home.HomeType
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.databinding.ActivityMainBinding
import com.altelor.babyweather.util.gone
import com.altelor.babyweather.util.visible
import hu.altelor.presentation.darkmode.DarkModeHelper
import hu.altelor.presentation.model.UiModel
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Debounce window in milliseconds applied to navigation-completed events before they are handled.
 */
const val DASHBOARD_FLASH_DELAY = 400L

class MainActivity : AppCompatActivity() {
    /**
     * Assigned in setupBinding; any earlier access throws.
     */
    internal lateinit var binding: ActivityMainBinding
    internal val viewModel: MainViewModel by viewModel()
    /**
     * Lazy, so the nav host is only looked up on first use, after setContentView has placed it in
     * the view tree.
     */
    internal val navController by lazy { findNavController(R.id.fragment_navigator) }
    internal val darkModeHelper: DarkModeHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        setSplash()
        // After transitionRecreate the system bundle is null, so the state saved into the relaunch
        // intent is restored instead.
        super.onCreate(savedInstanceState ?: intent.getBundleExtra("saved_state"))

        // Registering before the binding exists is fine because LiveData only delivers to
        // observers that are at least STARTED, by which time setupBinding has run.
        observeLoading()
        navigationCompletedListener()
        setupBinding()
        setWindowParams()
        observeUiState()

        setupBottomNav()
        observeMainEvents()

        observeTheme()
    }

    private fun observeTheme() {
        lifecycleScope.launch(block = DarkModeObserver(this, viewModel.theme, this))
    }

    override fun recreate() {
        // A null page, which means the first child fragment has no Page argument, falls through to
        // the normal recreate.
        if (getCurrentFragmentPage() == Page.DASHBOARD) {
            transitionRecreate()
        } else {
            super.recreate()
        }
    }

    private fun observeMainEvents() {
        lifecycleScope.launch(block = ReviewRequestObserver(this, viewModel.reviewInfo, this))
    }

    private fun hideBottomNavigation() {
        // The visibility check keeps repeated hide requests from restarting the animation.
        if (binding.bottomNavigation.isVisible) {
            // Slides the bar down by its own height, for example 56 pixels down for a 56 pixel
            // bar, and marks it gone only once the slide finishes.
            binding.bottomNavigation
                .animate()
                .translationY(binding.bottomNavigation.height.toFloat())
                .setDuration(300)
                .withEndAction { binding.bottomNavigation.gone() }
                .start()
        }
    }

    private fun showBottomNavigation() {
        if (!binding.bottomNavigation.isVisible) {
            // Makes the bar visible when the animation starts so the slide back to translation 0
            // can be seen.
            binding.bottomNavigation
                .animate()
                .translationY(0f)
                .setDuration(300)
                .withStartAction { binding.bottomNavigation.visible() }
                .start()
        }
    }

    private fun setSplash() {
        installSplashScreen().apply {
            // The splash stays on screen for as long as keepSplash holds true.
            setKeepOnScreenCondition {
                viewModel.keepSplash.value
            }
            setOnExitAnimationListener { splashScreen ->
                val iconFadeOut = splashScreen.iconView
                    .animate()
                    .alpha(0f)
                    .setDuration(200)
                iconFadeOut.start()

                val splashFadeOut = splashScreen.view
                    .animate()
                    .alpha(0f)
                    .setDuration(200)
                // Both fades last 200 ms, but the splash is removed only when the whole splash
                // view has faded, not the icon.
                splashFadeOut
                    .withEndAction {
                        splashScreen.remove()
                    }
                    .start()
            }
        }
    }

    private fun setWindowParams() {
        // Up to API level R edge-to-edge layout uses setDecorFitsSystemWindows; newer levels use
        // the no-limits window flag.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
        }

        // Returning CONSUMED stops window insets from reaching child views, so the layout must
        // handle system bar space itself.
        window.decorView.setOnApplyWindowInsetsListener { _, _ ->
            WindowInsets.CONSUMED
        }
    }

    private fun observeLoading() {
        viewModel.mainController.loading.observe(this) { isLoading ->
            showLoading(isLoading)
        }
    }

    private fun transitionRecreate() {
        // Saves the current state into a fresh bundle and restarts this activity with CLEAR_TOP,
        // using custom enter and exit animations instead of the default recreate.
        val outState = Bundle()
        onSaveInstanceState(outState)
        val intent = Intent(this, javaClass)
        intent.putExtra("saved_state", outState)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_appear, R.anim.activity_disappear)
    }

    private fun setupBinding() {
        binding = ActivityMainBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
    }

    private fun getCurrentFragmentPage(): Page? {
        // Reads the page argument of the first child fragment in the nav host; with no child
        // fragments it is treated as the dashboard.
        return if (binding.fragmentNavigator.getFragment<NavHostFragment>().childFragmentManager.fragments.isNotEmpty()) {
            binding.fragmentNavigator.getFragment<NavHostFragment>().childFragmentManager.fragments[0].arguments?.get(
                "page"
            ) as? Page
        } else {
            Page.DASHBOARD
        }
    }

    private fun observeUiState() {
        val startDestinationFlow = viewModel.startDestination
            .onStart {
                viewModel.setLocationPermissionRationaleState(
                    shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION))
            }
        lifecycleScope.launch(block = StartDestinationObserver(this, startDestinationFlow, this))

        // Only Success models update the bar; loading and error models leave it as it is.
        viewModel.uiState.observe(this) { model ->
            when (model) {
                is UiModel.Success -> {
                    binding.bottomNavigation.apply {
                        setUpChildren(model.data.navigationBabies)
                    }
                    if (model.data.showBottomNavigation) {
                        showBottomNavigation()
                    } else hideBottomNavigation()
                }
                else -> {}
            }
        }
    }

    internal fun setupStartDestination(startDestination: HomeType) {
        // Each home type maps to one direction out of the loading screen; any other type leaves
        // navigation unchanged.
        when (startDestination) {
            HomeType.Dashboard -> {
                navigateFromLoading(LoadingFragmentDirections.toDashboardFragment())
            }
            HomeType.Location -> {
                navigateFromLoading(LoadingFragmentDirections.toLocationFragment(true))
            }
            HomeType.Permission -> {
                navigateFromLoading(LoadingFragmentDirections.toLocationPermissionFragment())
            }
            else -> {
                // doesnt want to navigate to anywhere
            }
        }
    }

    private fun navigateFromLoading(direction: NavDirections) {
        // Navigation happens only while the loading page is current, so a start destination
        // delivered again after the screen has moved on is ignored.
        if (navController.currentBackStackEntry?.arguments?.get("page") as? Page == Page.LOADING) {
            navController.navigate(direction)
        }
    }

    private fun setupBottomNav() {
        subscribeToBottomNavigation()
        subscribeToCurrentSelection()
        subscribeToUIOutputs()
    }

    private fun subscribeToBottomNavigation() {
        binding.bottomNavigation.setupOnClick { selection ->
            viewModel.uiEventsInput.tryEmit(NavigationRequest(selection))
        }
    }

    override fun onBackPressed() {
        // Back from a main fragment that sits directly above the dashboard goes through the view
        // model as a dashboard request; every other case uses the default back handling.
        if (navController.previousBackStackEntry?.destination?.id == R.id.dashboardFragment
            && listOfMainFragments.contains(navController.currentBackStackEntry?.destination?.id)
        ) {
            viewModel.uiEventsInput.tryEmit(NavigateBackToDashboardRequest)
        } else super.onBackPressed()
    }


    private fun subscribeToUIOutputs() {
        lifecycleScope.launch(
            block = RedirectedUiEventObserver(this, viewModel.mainController.redirectedEvent, this)
        )
        lifecycleScope.launch(
            block = FragmentNavigationEventObserver(this, viewModel.uiFragmentEventsOutput, this)
        )
    }

    private fun subscribeToCurrentSelection() {
        // Each selection adds a new global layout listener and also moves the selection right
        // away.
        viewModel.currentSelection.observe(this) { selection ->
            binding.bottomNavigation.viewTreeObserver.addOnGlobalLayoutListener(
                BottomSelectionLayoutListener(this, selection)
            )
            selection.moveBottomSelection(binding.bottomNavigation, false)
        }
    }

    internal fun handleNavigationEvent(event: NavigationItem) {
        when (event) {
            is NavigationItem.ToScreen -> {
                // The optional parent destination is navigated first so that it sits beneath the
                // target on the back stack.
                event.parent?.let {
                    navController.navigate(it)
                }
                navController.navigate(event.direction)
            }
            is NavigationItem.ToDashboard -> {
                // If the dashboard is already on the back stack, everything above it is popped and
                // the dashboard is kept; otherwise a new dashboard is pushed.
                if (!navController.popBackStack(R.id.dashboardFragment, false)) {
                    navController.navigate(R.id.dashboardFragment)
                }
            }
            is NavigationItem.DoNothing -> {

            }
        }
    }

    private fun navigationCompletedListener() {
        // Only the last event of a burst is handled: events at 0 ms and 300 ms lead to a single
        // delivery at about 700 ms.
        val debouncedNavigation = viewModel.navigationCompleted
            .debounce(DASHBOARD_FLASH_DELAY)
        lifecycleScope.launch(block = CompletedNavigationObserver(this, debouncedNavigation, this))
    }

    private fun showLoading(isLoading: Boolean) {
        binding.loadingScreen.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
