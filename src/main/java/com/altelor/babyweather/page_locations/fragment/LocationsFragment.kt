/*
 * Shows a swipe-refreshable list of locations and renders the view model's uiState into the
 * adapter and title. It also turns navigation and preview-open events into NavController calls.
 * onViewCreated wires things in order: error, toast and keyboard subscriptions first, then the
 * adapter, which must exist before the state observer that feeds it. It then postpones the enter
 * transition, which a non-empty Success state later releases. The isForced argument triggers an
 * initial refresh and makes back finish the activity.
 */
package com.altelor.babyweather.page_locations.fragment

import android.os.Bundle
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavArgsLazy
import com.altelor.babyweather.R
import com.altelor.babyweather.activtiy_main.MainAction
import com.altelor.babyweather.baseclasses.events.RefreshFragmentRequest
import com.altelor.babyweather.databinding.FragmentLocationsBinding
import com.altelor.babyweather.page_locations.cells.PreviewLocationOpen
import com.altelor.babyweather.util.observeError
import com.altelor.babyweather.util.setUpHeaderAnim
import com.altelor.babyweather.util.setUpSwipeToRefresh
import com.altelor.babyweather.util.subscribeToHideAndShowKeyboard
import com.altelor.babyweather.util.subscribeToToasts
import hu.altelor.presentation.fragment.BaseBindingFragment
import hu.altelor.presentation.model.UiModel
import hu.altelor.recyclerview.adapter.DiffListAdapter
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

class LocationsFragment : BaseBindingFragment<FragmentLocationsBinding>() {

    /**
     * The store comes from LocationsViewModelStoreProducer and the factory from Koin. The Koin
     * scope is read once, when this delegate is built, and reused by the factory lambda.
     */
    override val viewModel: LocationsViewModel by run {
        val ownerProducer = { this@LocationsFragment }
        val koinScope = getKoinScope()
        createViewModelLazy(
            LocationsViewModel::class,
            LocationsViewModelStoreProducer(ownerProducer),
            factoryProducer = {
                getViewModelFactory(ownerProducer(), LocationsViewModel::class, null, null, null, koinScope)
            }
        )
    }
    /**
     * Arguments are parsed on first access, so reading args before arguments are set throws
     * IllegalStateException.
     */
    private val args: LocationsFragmentArgs by NavArgsLazy(LocationsFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Assigned in setAdapter; the uiState observer uses it, so setAdapter must run before
     * observeUiState.
     */
    private lateinit var adapter: DiffListAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentLocationsBinding.inflate(inflater, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a context no shared-element transition is set, and the default one is used.
        context?.let {
            val transition = TransitionInflater.from(it).inflateTransition(R.transition.shared_element_transiton)
            transition.duration = 300
            sharedElementEnterTransition = transition
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeError(viewModel.uiEventsInput, viewModel.errorFlow, binding.errorScreen)
        setUpHeaderAnim(binding.title, binding.header, binding.locationsList)
        subscribeToToasts(viewModel.uiFragmentEventsOutput)
        subscribeToHideAndShowKeyboard(viewModel.uiFragmentEventsOutput)
        setAdapter()
        observeEvents()
        observeUiState()
        setupSwipeToRefresh()
        // The transition stays postponed until startPostponedTransition sees a non-empty Success
        // list.
        postponeEnterTransition()
        backPressOverride()
    }

    // A forced location pick closes the app on back instead of navigating away.
    private fun backPressOverride() {
        // Tied to viewLifecycleOwner, so the callback is removed with the view; created enabled,
        // it takes every back press while the view exists.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!args.isForced) {
                        viewModel.navigateFromLocation()
                    } else {
                        activity?.finish()
                    }
                }
            })

    }

    private fun setAdapter() {
        adapter = DiffListAdapter(*viewModel.delegates)

        binding.locationsList.run {
            // Inside run, a bare adapter would mean the RecyclerView's own property, so the
            // fragment's field is qualified explicitly.
            adapter = this@LocationsFragment.adapter
        }
    }

    private fun observeUiState() {
        if (args.isForced) {
            // tryEmit does not suspend, and its result is ignored here.
            viewModel.uiEventsInput.tryEmit(RefreshFragmentRequest)
        }
        // Loading keeps the spinner on and shows any cached data. Success and Failed call
        // finishLoading, but only Success releases the transition; Failed leaves the title
        // unchanged.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                is UiModel.Success -> {
                    viewModel.finishLoading()
                    val listItems = uiState.data.listItems
                    adapter.updateData(listItems)
                    startPostponedTransition(listItems)
                    binding.title.text = uiState.data.titleText
                }
                is UiModel.Loading -> {
                    binding.recyclerViewSwipeRefresh.isRefreshing = true
                    uiState.data?.let {
                        adapter.updateData(it.listItems)
                        binding.title.text = it.titleText
                    }
                }
                is UiModel.Failed -> {
                    viewModel.finishLoading()
                    uiState.data?.let {
                        adapter.updateData(it.listItems)
                    }
                }
                else -> Unit
            }
        }
    }

    private fun setupSwipeToRefresh() {
        setUpSwipeToRefresh(
            uiFragmentEventsOutput = viewModel.uiFragmentEventsOutput,
            uiEventsInput = viewModel.uiEventsInput,
            swipeRefresh = binding.recyclerViewSwipeRefresh
        )
    }

    private fun startPostponedTransition(listItems: List<GenericListItem>) {
        // With an empty list the pre-draw listener is never added.
        if (listItems.isNotEmpty()) {
            (binding.root.parent as? ViewGroup)?.let { view ->
                OneShotPreDrawListener.add(view, LocationsEnterTransitionStarter(view, this))
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Repeated on every onStart, so the bottom navigation is hidden again after returning from
        // another screen.
        viewModel.controller.performMainAction(MainAction.HideBottomNavigation)
    }

    private fun observeEvents() {
        // Each emission carries a navigation event and the location chosen. Checking the current
        // destination skips navigation once another destination is showing, for example after a
        // second fast tap.
        viewModel.navigation.observe(viewLifecycleOwner) { (event, selectedLocation) ->
            if ((navController.currentDestination?.id == R.id.locationsFragment)) {
                event.extra?.let { extra ->
                    navController.navigate(event.navDirections, extra)
                } ?: navController.navigate(event.navDirections)

                // Runs only when navigation happened, because it sits inside the destination
                // check.
                viewModel.reorderList(selectedLocation)
            }
        }

        val uiFragmentEventsOutput = viewModel.uiFragmentEventsOutput
        val owner = viewLifecycleOwner

        owner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED; it is cancelled on stop and
            // restarted on the next start.
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiFragmentEventsOutput.collect {
                    // Only PreviewLocationOpen is handled here; other events on this flow are left
                    // to the toast, keyboard and swipe-refresh subscribers.
                    when (it) {
                        is PreviewLocationOpen -> {
                            if ((navController.currentDestination?.id == R.id.locationsFragment)) {
                                navController.navigate(
                                    LocationsFragmentDirections.toLocationPreviewDialog(it.location)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
