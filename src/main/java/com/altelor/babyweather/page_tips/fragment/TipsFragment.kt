/*
 * Shows the tips list screen: it inflates its binding, builds a diff-based list adapter from the
 * view model's delegates, and renders each successful UI state into the list, the title and the
 * filter button text. Scrolling has two side effects. Leaving the top item fades the filter button
 * in and returning hides it, and any real scroll emits a keyboard-hide event into the view model.
 * Tapping the button scrolls back to the top.
 */
package com.altelor.babyweather.page_tips.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.altelor.babyweather.baseclasses.events.HideKeyboardOutput
import com.altelor.babyweather.databinding.FragmentTipsBinding
import com.altelor.babyweather.util.doAfterTime
import com.altelor.babyweather.util.hideKeyboard
import com.altelor.babyweather.util.setUpHeaderAnim
import com.altelor.babyweather.util.setUpSwipeToRefresh
import com.altelor.babyweather.util.slowInvisible
import com.altelor.babyweather.util.slowVisible
import com.altelor.babyweather.util.stopLoading
import com.altelor.babyweather.util.subscribeToHideAndShowKeyboard
import com.altelor.babyweather.util.subscribeToToasts
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import hu.altelor.presentation.fragment.BaseBindingFragment
import hu.altelor.presentation.model.UiModel
import hu.altelor.recyclerview.adapter.DiffListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class TipsFragment : BaseBindingFragment<FragmentTipsBinding>() {

    override val viewModel: TipsViewModel by viewModel()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentTipsBinding.inflate(inflater, container, false)

    /**
     * Assigned only in setupRecycleView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: DiffListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpHeaderAnim(
            binding.title,
            binding.header,
            binding.tipRecyclerview,
        )
        subscribeToHideAndShowKeyboard(viewModel.uiFragmentEventsOutput)
        subscribeToToasts(viewModel.uiFragmentEventsOutput)
        // setupRecycleView must run before observeUiState, because the observer calls
        // adapter.updateData. If the observer fires at once with a stored state, reversing the
        // order would hit the uninitialised adapter.
        setUpFilterButton()
        setupRecycleView()
        setUpScrollingAnimationSpecificToFragment()
        observeUiState()
        doAfterTime(10L) { viewModel.controller.requestReview() }
    }

    private fun observeUiState() {
        // Observation follows the view lifecycle, so updates stop once the view is destroyed. Only
        // Success and Loading are handled, and any other state leaves the screen, including the
        // refresh spinner, as it was.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            if (uiState is UiModel.Success) {
                // Success ends the spinner started by the Loading branch. It then pushes the list
                // items, title and filter count from the same state object.
                viewModel.stopLoading()
                adapter.updateData(uiState.data.listItems)
                binding.title.text = uiState.data.titleText
                setFilterButtonText(uiState.data.numberOfFilters)
            } else if (uiState is UiModel.Loading) {
                binding.swiperefresh.isRefreshing = true
            }
        }
    }

    private fun setupRecycleView() {
        adapter = DiffListAdapter(*viewModel.delegates)
        binding.tipRecyclerview.adapter = adapter
        // Any scroll callback except one where both offsets are 0 emits HideKeyboardOutput, so the
        // keyboard closes once the list actually moves.
        binding.tipRecyclerview.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY == 0 && oldScrollY == 0) {
            } else {
                viewModel.uiEventsInput.tryEmit(HideKeyboardOutput)
            }
        }
        setUpSwipeToRefresh(
            viewModel.uiFragmentEventsOutput,
            viewModel.uiEventsInput, binding.swiperefresh
        )
    }

    private fun setUpScrollingAnimationSpecificToFragment() {
        binding.tipRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The cast assumes a LinearLayoutManager, and any other layout manager throws
                // ClassCastException on the first scroll. For example, while item 0 is even partly
                // visible the button fades out, and once item 3 is the first visible item it fades
                // in.
                val layoutManager = binding.tipRecyclerview.layoutManager as LinearLayoutManager
                if (layoutManager.findFirstVisibleItemPosition() == 0) doOnScrolledToTop()
                else doOnScrollDown()

            }
        })
    }


    private fun setUpFilterButton() {
        binding.filterIndicatorButton.setOnClickListener {
            // Scrolling to position 0 also fires onScrolled, which hides this button again once
            // the top item shows.
            binding.tipRecyclerview.smoothScrollToPosition(0)
        }
    }

    private fun setFilterButtonText(filterSize: Int) {
        // Zero filters shows the plain label. Any other count uses the count key, so 3 filters
        // passes "3" as the argument.
        binding.filterIndicatorButton.text =
            if (filterSize == 0) LocalisationHelper.getLocalisedString(LocalisationKey.TIPS_FILTERS)
            else LocalisationHelper.getLocalisedString(
                LocalisationKey.TIPS_FILTERS_COUNT, (filterSize).toString()
            )
    }

    private fun doOnScrolledToTop() {
        binding.filterIndicatorButton.slowInvisible()
    }

    private fun doOnScrollDown() {
        binding.filterIndicatorButton.slowVisible()
    }

    override fun onStop() {
        // The keyboard is dismissed while the fragment is still started, before the base class
        // runs its own stop logic.
        hideKeyboard()
        super.onStop()
    }
}
