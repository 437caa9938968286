/*
 * Shows the settings screen as a list driven by SettingsViewModel. onViewCreated wires the header
 * animation, toasts, the list adapter and swipe-to-refresh, then starts observing state and
 * events. A Success state replaces the list items and the title text, and Loading turns on the
 * refresh spinner. Feedback events navigate to the feedback dialog, and store-rating events log to
 * analytics and then open the store.
 */
package com.altelor.babyweather.page_settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.altelor.babyweather.NavigationMainDirections
import com.altelor.babyweather.databinding.FragmentSettingsBinding
import com.altelor.babyweather.page_settings.cells.RateInStore
import com.altelor.babyweather.page_settings.cells.SendFeedback
import com.altelor.babyweather.util.rateAppInStore
import com.altelor.babyweather.util.setUpHeaderAnim
import com.altelor.babyweather.util.setUpSwipeToRefresh
import com.altelor.babyweather.util.stopLoading
import com.altelor.babyweather.util.subscribeToToasts
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import hu.altelor.presentation.fragment.BaseBindingFragment
import hu.altelor.presentation.model.UiModel
import hu.altelor.recyclerview.adapter.DiffListAdapter
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : BaseBindingFragment<FragmentSettingsBinding>() {
    /**
     * Resolved lazily through Koin and scoped to this fragment.
     */
    override val viewModel: SettingsViewModel by viewModel()

    /**
     * attachToParent is false because the fragment framework attaches the returned view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSettingsBinding =
        FragmentSettingsBinding.inflate(inflater, container, false)

    /**
     * Assigned in setupRecycleView; reading it earlier throws, so that call must come before
     * observeUiState.
     */
    private lateinit var adapter: DiffListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpHeaderAnim(binding.title, binding.header, binding.settingsRecyclerview)
        subscribeToToasts(viewModel.uiFragmentEventsOutput)

        setupRecycleView()
        observeUiState()
        observeEvents()
    }

    private fun setupRecycleView() {
        // The delegates array is spread into the adapter's varargs.
        adapter = DiffListAdapter(*viewModel.delegates)
        binding.settingsRecyclerview.adapter = adapter

        setUpSwipeToRefresh(
            viewModel.uiFragmentEventsOutput,
            viewModel.uiEventsInput,
            binding.swiperefresh
        )
    }

    private fun observeEvents() {
        val events = viewModel.uiFragmentEventsOutput
        // Tied to the view lifecycle, so the coroutine is cancelled when the view is destroyed,
        // and collection restarts on each return to STARTED; this collector is inactive while
        // stopped.
        val owner = viewLifecycleOwner
        // Collect fragment events only while the view is at least STARTED
        owner.lifecycleScope.launch {
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                events.collect {
                    // Only these two event types are handled; any other event in this stream is
                    // ignored here.
                    when (it) {
                        is SendFeedback -> navController.navigate(NavigationMainDirections.toFeedbackDialog())
                        is RateInStore -> {
                            viewModel.analytics.track(AnalyticsEvent.ReviewStoreOpened())
                            // activity is null once detached, and then the store is not opened
                            // even though the event was already tracked.
                            activity?.rateAppInStore()
                        }
                    }
                }
            }
        }
    }

    /**
     * Other states fall through to the empty else; this observer never sets isRefreshing back to
     * false itself.
     */
    private fun observeUiState() = viewModel.uiState.observe(viewLifecycleOwner) { state ->
        when (state) {
            is UiModel.Success -> {
                viewModel.stopLoading()
                adapter.updateData(state.data.listItems)
                binding.title.text = state.data.titleText
            }
            is UiModel.Loading -> binding.swiperefresh.isRefreshing = true
            else -> {}
        }
    }
}
