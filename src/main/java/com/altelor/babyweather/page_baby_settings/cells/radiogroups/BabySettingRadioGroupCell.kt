/*
 * Builds a list cell for a settings screen that shows a title, a row of selectable option views
 * and an optional preview text and image. On each bind the delegate sets the title, rebuilds the
 * option row from the item's models, and sets the preview text. Tapping an option reports its
 * model id together with the shared event flow, marks only that option selected and shows or hides
 * the preview image.
 */
package com.altelor.babyweather.page_baby_settings.cells.radiogroups

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import com.altelor.babyweather.databinding.CellBabySettingsRadioGroupBinding
import com.altelor.babyweather.util.gone
import com.altelor.babyweather.util.setDrawable
import com.altelor.babyweather.util.smartGoneSetText
import com.altelor.babyweather.util.visible
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.presentation.model.UiEvent
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * RadioGroup whose options are laid out as a horizontal chain.
 */
class BabySettingRadioGroupCell(
    val title: String,
    val previewString :String? = null,
    val babySettings : List<BabySettingRadioButtonModel>,
    val onItemSelected : (Int, event : MutableSharedFlow<UiEvent>) -> Unit
) : GenericListItem{

    /**
     * Combines the title, the preview text, the callback's string form and every model's content
     * string.
     */
    override val adapterItemHash: Int
        get() = (title+previewString+onItemSelected+ babySettings.fold("") { acc, label -> acc + label.getContentString() }).hashCode()

    companion object{
        fun getDelegate(event : MutableSharedFlow<UiEvent>): AdapterDelegate<List<GenericListItem>> = adapterDelegateViewBinding<BabySettingRadioGroupCell, GenericListItem, CellBabySettingsRadioGroupBinding>(
            viewBinding = {layoutInflater, root -> CellBabySettingsRadioGroupBinding.inflate(layoutInflater, root, false) }
        ) {
                bind {
                    binding.title.text = item.title

                    // This runs on every bind, so the option views are rebuilt each time rather
                    // than reused.
                    binding.putInAsHorizontalChain(item.babySettings, context){
                        item.onItemSelected(it, event)
                    }
                    binding.previewText.smartGoneSetText(item.previewString)

                }
            }
    }

}

/**
 * Replaces the option views and chains them horizontally across the parent with equal widths.
 */
private fun CellBabySettingsRadioGroupBinding.putInAsHorizontalChain(
    babySettings : List<BabySettingRadioButtonModel>,
    context : Context,
    onItemSelected : (Int) -> Unit
) {
    // Clearing first keeps a rebind from adding new options next to old ones.
    babySettingChoices.removeAllViews()
    babySettings.forEach { model ->
        val viewFromModel = BabySettingRadioButtonView(context).apply {
            // ConstraintSet addresses views by id, so each new option needs a unique one.
            id = View.generateViewId()
            setContent(model) {
                onItemSelected(model.id)
                // Every child is deselected, including the tapped one, and then the tapped one is
                // selected again, so exactly one stays selected.
                babySettingChoices.children.forEach { (it as? BabySettingRadioButtonView)?.deselect() }
                select()
                model.preview?.let {
                    this@putInAsHorizontalChain.preview.visible()
                    this@putInAsHorizontalChain.preview.setDrawable(it)
                } ?: this@putInAsHorizontalChain.preview.gone()
            }
            // Sets the starting preview from a model marked selected. If several are marked, the
            // last one wins. If none is marked, the preview view is left as it was.
            if (model.isSelected) {
                model.preview?.let {
                    this@putInAsHorizontalChain.preview.visible()
                    this@putInAsHorizontalChain.preview.setDrawable(it)
                } ?: this@putInAsHorizontalChain.preview.gone()
            }
        }
        babySettingChoices.addView(viewFromModel)
    }

    val set = ConstraintSet()
    set.clone(babySettingChoices)
    var previousView : View? = null
    babySettingChoices.children.forEachIndexed { index, view ->
        if (index == 0) {
            set.connect(view.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        } else {
            // previousView was assigned on the previous pass, so it is non-null whenever index is
            // at least 1.
            set.connect(view.id, ConstraintSet.LEFT, previousView!!.id, ConstraintSet.RIGHT)
            if (index == babySettingChoices.childCount - 1) {
                set.connect(view.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            }
        }
        previousView = view
    }
    // Null weights with CHAIN_SPREAD give every option the same share of the free space.
    set.createHorizontalChain(
        ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
        ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
        babySettingChoices.children.mapTo(ArrayList()) { it.id }.toIntArray(),
        null, ConstraintSet.CHAIN_SPREAD
    )
    // In a spread chain with no weights, match-constraint widths come out equal, so three options
    // each get a third of the width.
    babySettingChoices.children.forEach { set.constrainWidth(it.id, ConstraintSet.MATCH_CONSTRAINT) }
    set.applyTo(babySettingChoices)
}
