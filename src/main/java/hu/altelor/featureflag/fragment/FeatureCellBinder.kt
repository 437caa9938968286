/*
 * Fills a feature cell's labels from its FeatureModel and opens a picker dialog on tap, which
 * reports edits through the shared events flow.
 */
package hu.altelor.featureflag.fragment

import android.content.Context
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import hu.altelor.featureflag.databinding.CellFeatureBinding
import kotlinx.coroutines.flow.MutableSharedFlow

internal class FeatureCellBinder(
    private val context: Context?,
    private val events: MutableSharedFlow<FeatureChangedListEvent>
) : Function1<AdapterDelegateViewBindingViewHolder<FeatureModel, CellFeatureBinding>, Unit> {

    override fun invoke(holder: AdapterDelegateViewBindingViewHolder<FeatureModel, CellFeatureBinding>) {
        // The bind block reruns whenever the holder gets a new item, so the five texts track the
        // current model.
        holder.bind {
            with(holder.binding) {
                featureTitleLabel.setText(holder.item.key)
                featureTitleValue.setText(holder.item.value)
                defaultValue.setText(holder.item.default)
                localValue.setText(holder.item.local)
                remoteValue.setText(holder.item.remote)
            }
        }
        // Set once per holder, outside bind; holder.item is read at click time, so the dialog
        // edits whichever item the cell shows then.
        holder.binding.root.setOnClickListener {
            FeatureModel.pickerDialog(context, events, holder.item).show()
        }
    }
}
