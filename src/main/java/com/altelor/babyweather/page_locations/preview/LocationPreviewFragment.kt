/*
 * Shows a bottom sheet that previews weather and clothing advice for the location passed in the
 * navigation arguments before the user adds it. A shimmering placeholder grid, filled with
 * shuffled placeholder clothing and tinted with the current location's gradients, is shown first.
 * When the view model's UI state becomes Success, the real clothing list, weather widget, location
 * name and background replace it. Add tracks an analytics event, asks the view model to save the
 * location and closes the sheet. Cancel tracks an event and closes it, and the sheet closing
 * reports a cancelled preview.
 */
package com.altelor.babyweather.page_locations.preview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.altelor.babyweather.R
import com.altelor.babyweather.common.domain.api.dto.BackgroundGradients
import com.altelor.babyweather.common.model.PreviewLocationData
import com.altelor.babyweather.databinding.DialogLocationPreviewBinding
import com.altelor.babyweather.page_dashboard.cells.PieceOfClothingCell
import com.altelor.babyweather.page_dashboard.weatherwidget.view.setContent
import com.altelor.babyweather.util.loadImageFromUrl
import com.altelor.babyweather.util.setBackgroundColor
import com.altelor.babyweather.util.setGradientCircleAsBg
import com.altelor.babyweather.util.compensateNavigationBarHeight
import com.altelor.babyweather.util.setInsets
import com.altelor.babyweather.util.setStatusAndNavbarTransparency
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import hu.altelor.presentation.model.UiModel
import hu.altelor.recyclerview.adapter.BasicListAdapter
import kotlinx.coroutines.flow.first
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LocationPreviewFragment :
    BaseBottomSheetDialog<DialogLocationPreviewBinding>() {

    /**
     * Assigned in recyclerViewAndGrid; both adapters must exist before observeUiState runs,
     * because showPlaceholderView and the Success handler call updateData on them.
     */
    private lateinit var adapter: BasicListAdapter
    private lateinit var placeholderAdapter: BasicListAdapter
    private val args: LocationPreviewFragmentArgs by navArgs<LocationPreviewFragmentArgs>()
    /**
     * The navigation arguments are handed to Koin as a parameter, so the view model is created for
     * the location being previewed.
     */
    val viewModel: LocationPreviewViewModel by viewModel { parametersOf(args) }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): DialogLocationPreviewBinding {
        return DialogLocationPreviewBinding.inflate(inflater, container, false)
    }

    override fun topMargin(): Float {
        return 0f
    }

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    override val rootView: View
        get() = binding.scrollRoot

    /**
     * With skipCollapsed set, the sheet opens fully expanded and dragging it down hides it instead
     * of stopping at a collapsed peek height.
     */
    override fun setUpBehaviour(behavior: BottomSheetBehavior<View>) {
        super.setUpBehaviour(behavior)
        behavior.skipCollapsed = true
        behavior.state = STATE_EXPANDED
    }

    /**
     * The call order matters: the adapters and grids are built before the buttons are wired and
     * before the UI state is observed, since observing immediately fills the adapters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setStatusAndNavbarTransparency()
        super.onViewCreated(view, savedInstanceState)
        compensateNavigationBarHeight(null, binding.scrollRoot, false)
        setInsets()
        recyclerViewAndGrid()
        setupButtons()
        observeUiState()
    }


    /**
     * When the base dialog reports that the sheet is closing, the view model is told the preview
     * was cancelled.
     */
    override fun onClosing() {
        viewModel.previewCancelled()
    }

    private fun recyclerViewAndGrid() {
        adapter = BasicListAdapter(*viewModel.delegates)
        placeholderAdapter = BasicListAdapter(*viewModel.delegates)

        binding.dashboardRecyclerview.adapter = adapter
        binding.placeholderRecyclerview.adapter = placeholderAdapter


        // Clothing cells take a single column, every other cell spans the whole row
        binding.dashboardRecyclerview.layoutManager =
            GridLayoutManager(binding.dashboardRecyclerview.context, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // The grid has three spans, so clothing cells sit three to a row. For
                        // example, five clothing cells and then a weather cell fill rows of three
                        // and two, and the weather cell cannot fit the one free span, so it starts
                        // its own row.
                        return if (adapter.listItems[position] is PieceOfClothingCell) {
                            1
                        } else 3
                    }
                }
            }

        // The placeholder grid uses the same span rule against its own adapter's items, so the
        // shimmer layout matches the real one.
        binding.placeholderRecyclerview.layoutManager =
            GridLayoutManager(binding.placeholderRecyclerview.context, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (placeholderAdapter.listItems[position] is PieceOfClothingCell) {
                            1
                        } else 3
                    }
                }
            }
    }

    private fun showPlaceholderView() {
        binding.shimmer.visibility = View.VISIBLE
        binding.shimmer.startShimmer()
        binding.weatherWidgetBg.visibility = View.VISIBLE
        // Each time the placeholder appears, it gets a fresh shuffled copy of the placeholder
        // items, so their order varies.
        placeholderAdapter.updateData(viewModel.placeHolderClothingItems.shuffled())
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // first() takes only the first emitted gradient set and then stops collecting, so
            // later changes do not repaint the placeholder.
            val gradient = viewModel.currentLocationBackground.first()
            setUpPlaceholderBackground(gradient)
        }
    }

    private fun observeUiState() {
        showPlaceholderView()
        // Only Success is acted on; any other state leaves the shimmering placeholder as it is.
        viewModel.uiState.observe(viewLifecycleOwner) { uiState ->
            if (uiState is UiModel.Success) {
                binding.shimmer.stopShimmer()
                binding.shimmer.visibility = View.GONE
                adapter.updateData(uiState.data.clothingItems)
                setUpWeather(uiState.data.previewData)
            }
        }
    }


    private fun setupButtons() =
        binding.run {
            addButton.text =
                LocalisationHelper.getLocalisedString(LocalisationKey.PREVIEW_ADD)
            addButton.setOnClickListener {
                // The event is tagged with the location name from the navigation arguments, which
                // is available even before the preview data loads.
                viewModel.analytics.track(AnalyticsEvent.LocationAdded(args.location.name))
                viewModel.addPreviewToLocations()
                onBackPress()
            }

            cancelButton.text =
                LocalisationHelper.getLocalisedString(LocalisationKey.PREVIEW_CANCEL)
            cancelButton.setOnClickListener {
                // This uses the location tag's current text, which setUpWeather sets from the
                // loaded data.
                viewModel.analytics.track(AnalyticsEvent.AddLocationCanceled(locationTag.text.toString()))
                onBackPress()
            }
        }

    private fun setUpPlaceholderBackground(gradients: BackgroundGradients) {
        binding.dashboardBackground.bottomLeft.setGradientCircleAsBg(gradients.bottomLeftGradientCenter, 0)
        binding.dashboardBackground.topRight.setGradientCircleAsBg(gradients.topRightGradientCenter, 0)
        binding.dashboardBackground.topLeft.setGradientCircleAsBg(gradients.topLeftGradientCenter, 0)
        binding.dashboardBackground.bottomRight.setGradientCircleAsBg(gradients.bottomRightGradientCenter, 0)
    }

    private fun setUpWeather(data: PreviewLocationData) {
        binding.weatherNow.setContent(data.weatherHourly)
        binding.weatherWidgetBg.visibility = View.VISIBLE
        // The add button is enabled here, once preview data has arrived.
        binding.addButton.isEnabled = true
        binding.locationTag.text = data.location.name
        binding.locationTag.visibility = View.VISIBLE
        // Loading the large icons waits until the widget background is about to draw, so it
        // happens after layout.
        binding.weatherWidgetBg.doOnPreDraw {
            binding.leftImage.loadImageFromUrl(data.weatherHourly.bigIcons.left)
            binding.rightImage.loadImageFromUrl(data.weatherHourly.bigIcons.right)
        }
        binding.dashboardBackground.dashboardBackground.setBackgroundColor(data.weatherHourly.backgroundColor)
        // The loaded weather's four gradient centres replace the ones drawn for the placeholder,
        // corner by corner.
        binding.dashboardBackground.run {
            val gradients = data.weatherHourly.backgroundGradients
            bottomLeft.setGradientCircleAsBg(gradients.bottomLeftGradientCenter, 0)
            topRight.setGradientCircleAsBg(gradients.topRightGradientCenter, 0)
            topLeft.setGradientCircleAsBg(gradients.topLeftGradientCenter, 0)
            bottomRight.setGradientCircleAsBg(gradients.bottomRightGradientCenter, 0)
        }

    }
}
