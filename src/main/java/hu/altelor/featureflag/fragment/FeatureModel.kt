/*
 * Describes one feature flag as a list item and builds the RecyclerView delegates and dialogs
 * through which a user overrides its local value. FeatureModel holds the key, the effective value
 * and the default, local and remote values. The two delegates render it in a cell, and every user
 * choice is sent as a FeatureChangedListEvent wrapping NewLocalFeatureValue into the shared events
 * flow. A null value in that event comes from the null and reset buttons. pickerDialog only builds
 * the dialog, so the caller must show it.
 */
package hu.altelor.featureflag.fragment

import android.app.AlertDialog
import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.featureflag.R
import hu.altelor.featureflag.databinding.CellBooleanFeatureBinding
import hu.altelor.featureflag.databinding.CellFeatureBinding
import hu.altelor.featureflag.model.FeatureData
import hu.altelor.presentation.showDropDownMenu
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

class FeatureModel constructor(
    val key: String,
    val value: String,
    val default: String,
    val local: String,
    val remote: String,
    val type: FeatureData.Type,
    var possibleValues: List<String>? = null
) : GenericListItem {

    /**
     * Depends only on key, so two items with the same key get the same id, e.g. "FeatureModel
     * key=darkMode".
     */
    override val adapterItemId: String
        get() = "FeatureModel key=$key"

    /**
     * FeatureModel is a plain class without its own hashCode, so this is the identity hash: two
     * instances with equal fields still hash differently.
     */
    override val adapterItemHash: Int
        get() = hashCode()

    companion object {

        fun getDelegate(
            events: MutableSharedFlow<FeatureChangedListEvent>,
            context: Context?
        ): AdapterDelegate<List<GenericListItem>> {

            return adapterDelegateViewBinding<FeatureModel, GenericListItem, CellFeatureBinding>(
                { layoutInflater, root -> CellFeatureBinding.inflate(layoutInflater, root, false) },
                FeatureCellFilter,
                block = FeatureCellBinder(context, events)
            )
        }

        // Matches only FeatureModel items whose type is BOOLEAN; items and position are ignored by
        // the filter.
        fun getBooleanDelegate(
            events: MutableSharedFlow<FeatureChangedListEvent>,
            context: Context?
        ): AdapterDelegate<List<GenericListItem>> = adapterDelegateViewBinding<FeatureModel, GenericListItem, CellBooleanFeatureBinding>(
            { layoutInflater, root -> CellBooleanFeatureBinding.inflate(layoutInflater, root, false) },
            { item, items, position -> item is FeatureModel && item.type == FeatureData.Type.BOOLEAN }
        ) {
            // Runs on every bind and copies the key and the four value strings into the cell's
            // labels.
            bind {
                binding.featureTitleLabel.setText(item.key)

                binding.featureTitleValue.setText(item.value)

                binding.defaultValue.setText(item.default)
                binding.localValue.setText(item.local)
                binding.remoteValue.setText(item.remote)
            }

            // Listeners read the currently bound item when clicked
            binding.trueButton.setOnClickListener {
                // tryEmit never suspends; if the flow has no room the event is dropped. With a
                // null context the emitted value is null, the same as the null button.
                events.tryEmit(FeatureChangedListEvent(NewLocalFeatureValue(context?.getString(R.string.feature_model_true), item)))
            }
            binding.falseButton.setOnClickListener {
                events.tryEmit(FeatureChangedListEvent(NewLocalFeatureValue(context?.getString(R.string.feature_model_false), item)))
            }
            binding.nullButton.setOnClickListener {
                events.tryEmit(FeatureChangedListEvent(NewLocalFeatureValue(null, item)))
            }
        }

        fun pickerDialog(
            context: Context?,
            events: MutableSharedFlow<FeatureChangedListEvent>,
            item: FeatureModel
        ): AlertDialog.Builder {
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setTitle(context?.getString(R.string.feature_model_picker_title, item.key))

            val textView = TextView(context).apply {
                text = item.value
                gravity = Gravity.CENTER
                setPadding(30, 30, 30, 30)
                textSize = 20F
            }

            // Without a list of options the picker offers only the current value.
            val possibleValues = item.possibleValues ?: listOf(item.value)

            textView.setOnClickListener {

                // Builds display labels in the same order as possibleValues. Because the when
                // picks the first match, a value equal to both default and remote is tagged as
                // default only, and any other value gets an empty tag.
                val source = possibleValues.map { value ->
                    val string = when (value) {
                        item.default -> context?.getString(R.string.feature_model_default)
                        item.remote -> context?.getString(R.string.feature_model_remote)
                        else -> ""
                    }
                    // Without a context the raw value is shown untagged.
                    context?.getString(R.string.feature_model_item, value, string) ?: value
                }

                textView.showDropDownMenu(source, {
                    // The chosen index maps back into possibleValues rather than source, so the
                    // bare value is shown, never the tagged label.
                    textView.setText(possibleValues[it])
                })
            }

            dialogBuilder.setView(textView)
            // Emits whatever text the view holds, which is item.value if the user never picked
            // another option.
            dialogBuilder.setPositiveButton(context?.getString(R.string.feature_manager_ok)) { dialog, where ->
                events.tryEmit(FeatureChangedListEvent(NewLocalFeatureValue(textView.text.toString(), item)))
            }
            dialogBuilder.setNegativeButton(context?.getString(R.string.feature_model_reset_string)) { _, _ ->
                events.tryEmit(FeatureChangedListEvent(NewLocalFeatureValue(null, item)))
            }
            // Boolean flags get no free-text entry, since the picker and buttons already cover
            // them.
            if (item.type != FeatureData.Type.BOOLEAN) {
                dialogBuilder.setNeutralButton(context?.getString(R.string.feature_model_custum)) { _, _ ->

                    val editTextAlert = AlertDialog.Builder(context)
                        .setTitle(context?.getString(R.string.feature_model_setter_title, item.key))
                    val editText = EditText(context)

                    when (item.type) {
                        FeatureData.Type.INT -> {
                            // TYPE_CLASS_NUMBER without the signed or decimal flags limits the
                            // keyboard to plain digits.
                            editText.inputType = InputType.TYPE_CLASS_NUMBER
                        }
                        else -> {
                            editText.inputType = InputType.TYPE_CLASS_TEXT
                        }
                    }

                    editTextAlert.setView(editText)
                    // An empty field emits an empty string, not null, so it does not clear the
                    // value the way reset does.
                    editTextAlert.setPositiveButton(context?.getString(R.string.feature_manager_ok)) { _, _ ->
                        events.tryEmit(FeatureChangedListEvent(NewLocalFeatureValue(editText.text.toString(), item)))
                    }
                    editTextAlert.setNegativeButton(context?.getString(R.string.feature_model_cancel)) { _, _ ->
                        // nop
                    }
                    // This nested dialog is shown at once, unlike the outer builder, which is
                    // returned unshown.
                    editTextAlert.show()
                }
            }
            return dialogBuilder
        }
    }
}
