/*
 * Shows the feature flag list from the view model as a dialog. Its two cell delegates both write
 * changes to the view model's featureChanged flow.
 */
package hu.altelor.featureflag.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import hu.altelor.featureflag.databinding.FragmentFeaturesBinding
import hu.altelor.presentation.fragment.BaseBindingDialog
import hu.altelor.recyclerview.setupRecyclerView
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeaturesFragment : BaseBindingDialog<FragmentFeaturesBinding>() {

    /**
     * Koin resolves the view model lazily, on first access.
     */
    private val viewModel by viewModel<FeaturesViewModel>()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFeaturesBinding {
        return FragmentFeaturesBinding.inflate(inflater, container, false)
    }

    // The screen has no close button: back closes it
    override fun onBackPress() = dismiss()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both delegates get the same featureChanged flow and context, so an edit from either cell
        // kind reaches one view model.
        setupRecyclerView(
            binding.list,
            items = viewModel.items,
            delegates = *arrayOf(
                FeatureModel.getDelegate(viewModel.featureChanged, context),
                FeatureModel.getBooleanDelegate(viewModel.featureChanged, context)
            )
        )
    }
}
