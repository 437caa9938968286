/*
 * Renders the dashboard screen: a MotionLayout header with the current weather and an hourly
 * forecast, above a three-column grid of clothing cells and full-width items, all driven by the
 * ViewModel's uiState. onViewCreated wires things up in a fixed order: scroll-driven header
 * transitions, error handling, adapters, buttons, the first-open shared element transition, the
 * navigation event observer, the grid with swipe-to-refresh, a screen-fixer timer, and finally the
 * state observers. Loading states that carry cached data and Success states both render the lists,
 * the location tag and the weather; an AnimationUiModel refreshes the list and opens the clothing
 * detail screen. On first open, the enter transition is postponed until the first data has been
 * laid out. The header's start animation then runs either when the shared element transition ends
 * or 250 ms later if there is no transition to wait for.
 */
package com.altelor.babyweather.page_dashboard.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.transition.Transition
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.altelor.babyweather.R
import com.altelor.babyweather.activtiy_main.MainAction
import com.altelor.babyweather.activtiy_main.MainController
import com.altelor.babyweather.common.domain.api.dto.isCurrentLocation
import com.altelor.babyweather.common.model.HomeData
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.common.model.WeatherHourly
import com.altelor.babyweather.databinding.FragmentDashboardBinding
import com.altelor.babyweather.databinding.LayoutDasboardCircleBgBinding
import com.altelor.babyweather.page_dashboard.cells.PieceOfClothingCell
import com.altelor.babyweather.page_dashboard.model.AnimationUiModel
import com.altelor.babyweather.page_dashboard.model.HideClothModel
import com.altelor.babyweather.page_dashboard.model.WeatherHourlyData
import com.altelor.babyweather.page_dashboard.weatherwidget.view.setContent
import com.altelor.babyweather.sdk.layout.ModifiableGridLayoutManager
import com.altelor.babyweather.util.observe
import com.altelor.babyweather.util.observeError
import com.altelor.babyweather.util.loadImageFromUrl
import com.altelor.babyweather.util.getNavigationSharedElementsExtra
import com.altelor.babyweather.util.prepareLayoutForSharedElementsTransition
import com.altelor.babyweather.util.doAfterTime
import com.altelor.babyweather.util.scrollToPosition
import com.altelor.babyweather.util.setBackgroundColor
import com.altelor.babyweather.util.setGradientCircleAsBg
import com.altelor.babyweather.util.setUpSwipeToRefresh
import com.altelor.babyweather.util.stopLoading
import hu.altelor.presentation.fragment.BaseBindingFragment
import hu.altelor.presentation.model.UiModel
import hu.altelor.recyclerview.adapter.BasicListAdapter
import hu.altelor.recyclerview.adapter.DiffListAdapter
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class DashboardFragment :
    BaseBindingFragment<FragmentDashboardBinding>() {
    /**
     * Both delegates are lazy, so the navigation args are read only when the ViewModel is first
     * created and passed to Koin as its construction parameter.
     */
    override val viewModel: DashboardViewModel by viewModel { parametersOf(args) }
    internal val args: DashboardFragmentArgs by navArgs()

    /**
     * Resolved from Koin and used to drive the global loading flag, the bottom navigation and the
     * review request.
     */
    internal val controller: MainController by inject()

    /**
     * Assigned in setAdapters; the state observers and the span size lookup read them, so
     * setAdapters must run before either of those is used.
     */
    private lateinit var dashboardListAdapter: DiffListAdapter
    private lateinit var weatherListAdapter: BasicListAdapter

    /**
     * Assigned in setupRecycleViewGrid; the allowScroll observer calls setScrollEnabled on it, so
     * observeUiState must run after setupDashboardRecycleView, which onViewCreated's order keeps.
     */
    lateinit var layoutManager: ModifiableGridLayoutManager

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentDashboardBinding {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        return FragmentDashboardBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val motionLayout = binding.motionLayout
        val recyclerView = binding.dashboardRecyclerview

        setUpDashboardAnimationHandling(motionLayout, recyclerView)

        observeError(
            uiEventsInput = viewModel.uiEventsInput,
            errorFlow = viewModel.errorFlow,
            errorView = binding.errorScreen,
        )

        // setAdapters must precede setupDashboardRecycleView: the adapter data observer there is
        // registered through a nullable adapter reference and would be silently skipped without an
        // adapter, and the span lookup reads dashboardListAdapter.
        setAdapters()
        setupButtons()
        setupFirstOpen()
        subscribeToNavigationAndOtherEvents()
        setupDashboardRecycleView()
        // Every completed header transition starts a 1500 ms timer tagged "CREATE".
        setScreenFixer(1500L, "CREATE")
        observeUiState()

        // The review request is scheduled 10 seconds after the view is created.
        doAfterTime(
            durationInSeconds = 10L,
            function = { controller.requestReview() },
        )
    }

    private fun observeUiState() {
        // Success pushes true into this flow with tryEmit; every value it emits switches grid
        // scrolling on or off.
        val allowScroll = viewModel.allowScroll
        allowScroll.observe(viewLifecycleOwner) { isScrollAllowed ->
            layoutManager.setScrollEnabled(isScrollAllowed)
        }
        viewModel.uiState.observe(viewLifecycleOwner) { uiModel ->
            when (uiModel) {
                is UiModel.Other -> {
                    // Other states that are not an AnimationUiModel are ignored.
                    if (uiModel is AnimationUiModel) {
                        dashboardListAdapter.updateData(uiModel.listItems)
                        navigateToClothingItem(uiModel.hiddenCloth)
                    }
                }

                is UiModel.Success -> {
                    // Success clears all loading indicators, re-enables scrolling and shows the
                    // bottom navigation before rendering the data.
                    viewModel.stopLoading()
                    allowScroll.tryEmit(true)
                    controller.setLoading(false)
                    controller.performMainAction(MainAction.ShowBottomNavigation)
                    dashboardListAdapter.updateData(uiModel.data.listItems)
                    // Runs before the location tag and weather are set, but only acts on the first
                    // data load, because checkFirstDataLoad clears its own flag.
                    checkFirstDataLoad(uiModel.data.homeData.id)
                    setupLocationTag(uiModel.data.homeData)
                    setUpWeather(uiModel.data.weatherHourlyData)
                }

                is UiModel.Loading -> {
                    // Loading keeps the refresh spinner visible. Cached data, when present, is
                    // rendered the same way as in Success, but the scroll and loading flags are
                    // left unchanged.
                    binding.recyclerViewSwipeRefresh.isRefreshing = true
                    controller.performMainAction(MainAction.ShowBottomNavigation)
                    uiModel.data?.let { safeData ->
                        dashboardListAdapter.updateData(safeData.listItems)
                        checkFirstDataLoad(safeData.homeData.id)
                        setupLocationTag(safeData.homeData)
                        setUpWeather(safeData.weatherHourlyData)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Passes the hidden cloth's model together with its x/y position. The guard prevents
     * navigating when the dashboard is no longer the current destination, since this action is
     * defined only from the dashboard.
     */
    private fun navigateToClothingItem(hiddenCloth: HideClothModel.Hide) {
        if (canNavigate()) {
            navController.navigate(
                DashboardFragmentDirections.actionDashboardFragmentToClothingDetailFragment(
                    hiddenCloth.clothCell.model,
                    hiddenCloth.positionX,
                    hiddenCloth.positionY,
                ),
            )
        }
    }

    private fun canNavigate(): Boolean {
        return navController.currentDestination?.id == R.id.dashboardFragment
    }

    /**
     * Runs the header start animation directly, without waiting for a shared element transition.
     */
    private fun skipEnterTransition() {
        motionLayoutStartAnimation()
    }

    private fun motionLayoutStartAnimation() {
        val motionLayout = binding.motionLayout

        // The listener receives the layout and this fragment, and it is attached before the
        // transition to the normal scene starts so that it is registered for that transition.
        motionLayout.addTransitionListener(StartAnimationEndListener(motionLayout, this))
        motionLayout.transitionToState(R.id.scene_dashboard_normal)
    }

    internal fun setupForecastChangeObserver() {
        // Does nothing unless the fragment is resumed. The observer is launched in the view
        // lifecycle scope, so it is cancelled when the view is destroyed.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val forecastChangeFlow =
                ForecastChangeFlow(viewModel.uiFragmentEventsOutput)
            viewLifecycleOwner.lifecycleScope.launch(
                block = ForecastChangeObserver(viewLifecycleOwner, forecastChangeFlow, this),
            )
        }
    }

    private fun setupDashboardRecycleView() {
        // The grid must exist first, because the swipe-to-refresh setup and the scroll observers
        // depend on layoutManager.
        setupRecycleViewGrid()

        val fragmentEventsOutput = viewModel.uiFragmentEventsOutput
        val dashboardEventsInput = viewModel.uiEventsInput

        // The offsets are pixel dimensions truncated to Int, for example 123.6 px becomes 123: the
        // list's top padding and the weather widget's height.
        setUpSwipeToRefresh(
            fragmentEventsOutput,
            dashboardEventsInput,
            binding.recyclerViewSwipeRefresh,
            Pair(
                resources.getDimension(R.dimen.padding_top_dashboard_recycler_view)
                    .toInt(),
                resources.getDimension(R.dimen.weather_widget_view_height).toInt(),
            ),
        )

        // Whenever items are inserted or moved, the list jumps back to the first position so that
        // new head items are visible.
        binding.dashboardRecyclerview.adapter?.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    super.onItemRangeInserted(positionStart, itemCount)
                    binding?.dashboardRecyclerview?.scrollToPosition(0)
                }

                override fun onItemRangeMoved(
                    fromPosition: Int,
                    toPosition: Int,
                    itemCount: Int,
                ) {
                    super.onItemRangeMoved(fromPosition, toPosition, itemCount)
                    binding?.dashboardRecyclerview?.scrollToPosition(0)
                }
            },
        )
    }

    private fun setupFirstOpen() {
        // firstOpen is read once here; both branches below clear it, so when the view is recreated
        // the else branch runs.
        if (viewModel.animationProperties.firstOpen) {
            val context = context
            context?.let {
                val transition =
                    TransitionInflater.from(context)
                        .inflateTransition(R.transition.shared_element_transiton)

                transition.addListener(
                    object : Transition.TransitionListener {
                        // While the shared element transition runs, the ViewModel is told to wait
                        // for it; at the end, the header start animation is triggered from here
                        // instead of by firstDataLoad's delayed call.
                        override fun onTransitionStart(transition: Transition) {
                            viewModel.setWaitForTransition(true)
                        }

                        override fun onTransitionEnd(transition: Transition) {
                            viewModel.setWaitForTransition(false)
                            motionLayoutStartAnimation()
                        }

                        override fun onTransitionCancel(transition: Transition) = Unit

                        override fun onTransitionPause(transition: Transition) = Unit

                        override fun onTransitionResume(transition: Transition) = Unit
                    },
                )
                // Apply the shared element transition
                sharedElementEnterTransition = transition
            }
            // Postponed even when context is null; firstDataLoad releases it with
            // startPostponedEnterTransition once the first data is laid out.
            postponeEnterTransition()
        } else {
            // There is no shared element transition, but firstDataLoaded is set so that the first
            // data still passes through checkFirstDataLoad.
            sharedElementEnterTransition = null
            viewModel.setFirstDataLoaded(true)
        }
        viewModel.setFirstOpen(false)
    }

    private fun subscribeToNavigationAndOtherEvents() {
        val fragmentEventsOutput = viewModel.uiFragmentEventsOutput

        viewLifecycleOwner.lifecycleScope.launch(
            block = DashboardNavigationEventObserver(viewLifecycleOwner, fragmentEventsOutput, this),
        )
    }

    /**
     * Keeps x and moves y up by a third of the root's on-screen top. Example: (100, 500) with the
     * root at y = 150 gives (100, 450).
     */
    internal fun addWindowPositionToPosition(position: Pair<Int, Int>): Pair<Int, Int> {
        val locationArray = IntArray(2)
        binding.root.getLocationOnScreen(locationArray)
        return position.copy(second = position.second - (locationArray[1] / 3))
    }

    private fun getTimer(
        millisInFuture: Long,
        timerTag: String,
        recyclerViewListener: MotionLayout.TransitionListener,
    ): ScreenFixerTimer =
        ScreenFixerTimer(millisInFuture, this, timerTag, recyclerViewListener)

    /**
     * Acts only while resumed. If the first fully visible item is at position 1 or later and the
     * header is not in the forecast scene, the header is pushed to its end state. Otherwise the
     * listener is removed, and for the "MOTION" tag the timer is also cancelled. NO_POSITION (-1),
     * returned when no item is fully visible, falls into the else branches.
     */
    fun checkAndFixMotionLayoutState(
        timer: CountDownTimer,
        tag: String,
        listener: MotionLayout.TransitionListener,
    ) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val recyclerView = binding.dashboardRecyclerview
            val layoutManager = recyclerView.layoutManager as GridLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
            val currentTransition = binding.motionLayout.currentState
            if (firstVisibleItemPosition >= 1 &&
                currentTransition != R.id.scene_dashboard_forecast
            ) {
                binding.motionLayout.transitionToEnd()
            } else if (tag == "MOTION") {
                timer.cancel()
                binding.motionLayout.removeTransitionListener(listener)
            } else {
                binding.motionLayout.removeTransitionListener(listener)
            }
        }
    }

    private fun setUpDashboardAnimationHandling(motionLayout: MotionLayout, recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only the panel's own transition follows the list, and only the user's scroll moves it
                    if (dy == 0 || motionLayout.endState != R.id.scene_dashboard_forecast) return
                    val currentState = motionLayout.currentState
                    // Scrolling down collapses the header into the forecast scene. Scrolling up
                    // expands it again only once the list is back at offset 0 and the header is
                    // not already in normal2.
                    if (dy > 0 && currentState != R.id.scene_dashboard_forecast) {
                        motionLayout.transitionToEnd()
                    } else if (dy < 0 && recyclerView.computeVerticalScrollOffset() == 0 &&
                        currentState != R.id.scene_dashboard_normal2
                    ) {
                        motionLayout.transitionToStart()
                    }
                }
            },
        )
    }

    /**
     * Each call adds a new listener that stays registered until checkAndFixMotionLayoutState
     * removes it. Every completed transition starts a fresh timer with the given duration and tag,
     * and that timer carries this listener.
     */
    internal fun setScreenFixer(millisInFuture: Long, timerType: String) {
        val motionLayout = binding.motionLayout

        motionLayout.addTransitionListener(
            object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout,
                    startId: Int,
                    endId: Int,
                ) {
                    val recyclerViewListener = this
                }

                override fun onTransitionChange(
                    motionLayout: MotionLayout,
                    startId: Int,
                    endId: Int,
                    progress: Float,
                ) {
                    val recyclerViewListener = this
                }

                override fun onTransitionCompleted(layout: MotionLayout, currentId: Int) {
                    val recyclerViewListener = this
                    getTimer(
                        millisInFuture = millisInFuture,
                        timerTag = timerType,
                        recyclerViewListener = recyclerViewListener,
                    ).start()
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float,
                ) {
                    val recyclerViewListener = this
                }
            },
        )
    }

    private fun setAdapters() {
        // The ViewModel's delegate arrays are spread as varargs. The hourly strip uses a plain
        // adapter, while the dashboard grid uses the diffing adapter.
        weatherListAdapter = BasicListAdapter(*viewModel.weatherHourlyDelegate)
        binding.weatherHourly.weatherHourlyRecyclerview.adapter = weatherListAdapter

        dashboardListAdapter = DiffListAdapter(*viewModel.delegates)
        binding.dashboardRecyclerview.adapter = dashboardListAdapter
    }

    private fun setupRecycleViewGrid() {
        val context = binding.dashboardRecyclerview.context
        // Three spans per row; getSpanSize below decides whether an item fills one span or all
        // three.
        layoutManager = ModifiableGridLayoutManager(context, 3)
        layoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Indexes the adapter's current list, so the lookup follows every updateData
                    // call.
                    val item: Any? = dashboardListAdapter.listItems[position]

                    // Clothing cells take one of the three columns, every other item spans the full row
                    return if (item is PieceOfClothingCell) {
                        1
                    } else {
                        3
                    }
                }
            }
        binding.dashboardRecyclerview.layoutManager = layoutManager
    }

    private fun setupButtons() {
        // Uses the same current-destination guard as canNavigate. It tracks the click with the
        // current page and LOCATIONS, then navigates with shared element extras and this page's
        // screen tag as previousScreen.
        binding.locationTag.setOnClickListener {
            if (navController.currentDestination?.id == R.id.dashboardFragment) {
                viewModel.trackLocationTagClick(args.page, Page.LOCATIONS)
                navController.navigate(
                    DashboardFragmentDirections.actionDashboardFragmentToLocationsFragment(
                        previousScreen = args.page.screenTag,
                    ),
                    binding.getNavigationSharedElementsExtra(),
                )
            }
        }
        binding.weatherNow.root.setOnClickListener {
            binding.motionLayout.transitionToEnd()
        }
        // Toggles the header. In the forecast scene it first smooth-scrolls the list to the top
        // when it is offset, then returns to the start; in any other state it moves to the end.
        binding.weatherWidgetBg.setOnClickListener {
            if (binding.motionLayout.currentState == R.id.scene_dashboard_forecast) {
                if (binding.dashboardRecyclerview.computeVerticalScrollOffset() != 0) {
                    binding.dashboardRecyclerview.smoothScrollToPosition(0)
                }
                binding.motionLayout.transitionToStart()
            } else {
                binding.motionLayout.transitionToEnd()
            }
        }
    }

    private fun setupLocationTag(data: HomeData) {
        binding.locationTag.text = data.location.name
        // The arrow icon is shown only for the current-location entry; for any other location the
        // icon is cleared.
        if (data.id.isCurrentLocation()) {
            binding.locationTag.setIconResource(R.drawable.ic_location_arrow)
        } else {
            binding.locationTag.icon = null
        }
    }

    private fun checkFirstDataLoad(id: String) {
        // One-shot flag: it is cleared before the layout is prepared, so later Success or Loading
        // states skip this block.
        if (viewModel.animationProperties.firstDataLoaded) {
            viewModel.setFirstDataLoaded(false)

            binding.prepareLayoutForSharedElementsTransition(id)
            firstDataLoad(viewModel.animationProperties.waitSharedElementEnterTransition)
        }
    }

    private fun updateWeatherHourly(
        forecastPosition: Int,
        weatherHourlyListItems: List<GenericListItem>,
    ) {
        // Scrolls only when the list has items, because an empty list has no position to scroll
        // to; forecastPosition is expected to lie within the new list.
        weatherListAdapter.updateData(weatherHourlyListItems)
        if (weatherListAdapter.listItems.isNotEmpty()) {
            binding.weatherHourly.weatherHourlyRecyclerview.scrollToPosition(forecastPosition)
        }
    }

    private fun setUpWeather(weatherData: WeatherHourlyData) {
        updateWeatherHourly(
            forecastPosition = weatherData.forecastPosition,
            weatherHourlyListItems = weatherData.weatherHourlyListItems,
        )
        binding.weatherNow.setContent(weatherData.currentWeather)
        // dashboardBackground is the circle background binding, so this call resolves to the
        // private extension defined below rather than to the imported widget setContent.
        binding.dashboardBackground.setContent(weatherData.currentWeather)
        binding.leftImage.loadImageFromUrl(weatherData.currentWeather.bigIcons.left)
        binding.rightImage.loadImageFromUrl(weatherData.currentWeather.bigIcons.right)
    }

    /**
     * Sets the base color, then gives each of the four corner views its gradient circle from
     * backgroundGradients, passing 0 as the second argument for each.
     */
    private fun LayoutDasboardCircleBgBinding.setContent(weather: WeatherHourly) {
        this.dashboardBackground.setBackgroundColor(weather.backgroundColor)
        weather.backgroundGradients.let {
            bottomLeft.setGradientCircleAsBg(
                it.bottomLeftGradientCenter,
                0,
            )
            topRight.setGradientCircleAsBg(
                it.topRightGradientCenter,
                0,
            )
            topLeft.setGradientCircleAsBg(
                it.topLeftGradientCenter,
                0,
            )
            bottomRight.setGradientCircleAsBg(
                it.bottomRightGradientCenter,
                0,
            )
        }
    }

    /**
     * doOnPreDraw on the parent releases the postponed enter transition only once the layout is
     * about to draw, so the shared elements are already measured. If the parent is not a
     * ViewGroup, the postponed transition is not released here. After 250 ms, the header animation
     * is started directly only when there is no shared element transition to wait for; otherwise
     * that transition's end listener starts it.
     */
    private fun firstDataLoad(waitSharedElementEnterTransition: Boolean) {
        (requireView().parent as? ViewGroup)?.doOnPreDraw {
            startPostponedEnterTransition()
        }
        binding.motionLayout.postDelayed(
            {
                if (!waitSharedElementEnterTransition) {
                    skipEnterTransition()
                }
            },
            250,
        )
    }
}
