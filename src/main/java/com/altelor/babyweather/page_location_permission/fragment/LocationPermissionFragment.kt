/*
 * Asks the user for coarse location permission, then moves on to another page based on what the
 * view model decides. When the view is created, it reports a screen open, wires the button to the
 * permission launcher, fills the texts from localisation and then observes uiState. The permission
 * result goes to the view model, which answers through uiState. Success shows the content and
 * Loading hides it. The Other navigation models go either to the dashboard or to the locations
 * page with true as its argument.
 */
package com.altelor.babyweather.page_location_permission.fragment

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.altelor.babyweather.databinding.FragmentLocationPermissionBinding
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import hu.altelor.presentation.fragment.BaseBindingFragment
import hu.altelor.presentation.model.UiModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LocationPermissionFragment : BaseBindingFragment<FragmentLocationPermissionBinding>() {


    override val viewModel by viewModel<LocationPermissionViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentLocationPermissionBinding {
        return FragmentLocationPermissionBinding.inflate(inflater, container, false)
    }

    /**
     * This is registered as a property initializer so that it exists before the fragment starts,
     * because the Activity Result API requires registration before then.
     */
    private val permissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.onLocationPermissionResult(isGranted)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackScreenOpen()
        setButtonAction()
        setupTexts()
        // Observing last means the first state delivered finds the texts and the click listener
        // already in place.
        observeUiState()
    }

    private fun observeUiState() {
        viewModel.uiState.observe(viewLifecycleOwner) { uiModel ->
            when (uiModel) {
                is UiModel.Success -> setViewsVisibility(true)
                is UiModel.Loading -> setViewsVisibility(false)
                is UiModel.Failed -> {}
                is UiModel.Other -> {
                    when (uiModel) {
                        is LocationPermissionViewModel.NavigateToDashboard -> {
                            navController.navigate(LocationPermissionFragmentDirections.toDashboardFragment())
                        }
                        is LocationPermissionViewModel.NavigateToLocation -> {
                            navController.navigate(
                                LocationPermissionFragmentDirections.toLocationsFragment(
                                    true
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    private fun setupTexts() {
        binding.title.text = LocalisationHelper.getLocalisedString(LocalisationKey.LOCATION_PERMISSION_TITLE)
        binding.body.text = LocalisationHelper.getLocalisedString(LocalisationKey.LOCATION_PERMISSION_BODY)
        binding.button.text = LocalisationHelper.getLocalisedString(LocalisationKey.LOCATION_PERMISSION_BUTTON_TEXT)
    }

    private fun setButtonAction() {
        binding.button.setOnClickListener {
            // The callback registered in permissionRequest receives the outcome, granted or
            // denied, and passes it on.
            permissionRequest.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    /**
     * All four views switch together between VISIBLE and GONE. The button uses isGone with the
     * negated flag, which has the same effect as isVisible.
     */
    private fun setViewsVisibility(isVisible: Boolean) {
        binding.body.isVisible = isVisible
        binding.title.isVisible = isVisible
        binding.locationIcon.isVisible = isVisible
        binding.button.isGone = !isVisible
    }


}
