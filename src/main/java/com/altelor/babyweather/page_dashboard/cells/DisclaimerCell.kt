package com.altelor.babyweather.page_dashboard.cells

import android.view.LayoutInflater
import com.altelor.babyweather.R
import com.altelor.babyweather.common.model.DisclaimerCard
import com.altelor.babyweather.databinding.CellDisclaimerBinding
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.recyclerview.genericlistitem.GenericListItem
import kotlinx.coroutines.flow.MutableStateFlow

data class DisclaimerCell(
    val title: String,
    val cards: List<DisclaimerCard>,
    val onFirstLayout: (cardId: String) -> Unit,
    val onInteract: (cardId: String) -> Unit,
    val onSeen: (cardId: String) -> Unit
) : GenericListItem {

    override val adapterItemId: String = title
    override val adapterItemHash: Int = title.hashCode()

    companion object {

        fun getDefaultCell(
            onFirstLayout: (cardId: String) -> Unit,
            onInteract: (cardId: String) -> Unit,
            onSeen: (cardId: String) -> Unit
        ) = DisclaimerCell(
            title = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_TITLE),
            cards = listOf(
                DisclaimerCard(
                    analyticsId = DisclaimerAnalytics.ALWAYS_CHECK.name,
                    icon = R.drawable.ic_disclaimer_icon_0,
                    title = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_FIRST_TITLE),
                    description = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_FIRST_DESC)
                ),
                DisclaimerCard(
                    analyticsId = DisclaimerAnalytics.UP_TO_YOU.name,
                    icon = R.drawable.ic_disclaimer_icon_1,
                    title = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_SECOND_TITLE),
                    description = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_SECOND_DESC)
                ),
                DisclaimerCard(
                    analyticsId = DisclaimerAnalytics.GO_OUTSIDE.name,
                    icon = R.drawable.ic_disclaimer_icon_2,
                    title = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_THIRD_TITLE),
                    description = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_THIRD_DESC)
                ),
                DisclaimerCard(
                    analyticsId = DisclaimerAnalytics.BE_PREPARED.name,
                    icon = R.drawable.ic_disclaimer_icon_3,
                    title = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_FOURTH_TITLE),
                    description = LocalisationHelper.getLocalisedString(LocalisationKey.DISCLAIMER_FOURTH_DESC)
                )
            ),
            onFirstLayout = { onFirstLayout(it) },
            onInteract = { onInteract(it) },
            onSeen = { onSeen(it) }
        )

        fun getDelegate(
            allowScroll: MutableStateFlow<Boolean>
        ): AdapterDelegate<List<GenericListItem>> =
            adapterDelegateViewBinding<DisclaimerCell, GenericListItem, CellDisclaimerBinding>(
                { inflater, parent -> CellDisclaimerBinding.inflate(inflater, parent, false) },
                { item, _, _ -> item is DisclaimerCell },
            ) {
                val layoutInflater = LayoutInflater.from(context)
                val sidePadding = context.resources.getDimension(R.dimen.spacing_small)

                bind {
                    with(binding) {
                        val dFactor = item.cards.size

                        title.text = item.title

                        cardHolder.removeAllViews()
                        item.cards.forEachIndexed { i, card ->
                            // The last card reports that the whole set has been laid out
                            if (i == dFactor - 1) item.onFirstLayout(card.analyticsId)
                            cardHolder.addDisclaimerCard(
                                item = card,
                                i = i,
                                dFactor = dFactor,
                                sidePadding = sidePadding,
                                allowScroll = allowScroll,
                                layoutInflater = layoutInflater,
                                onSeen = { item.onSeen(it) },
                                onInteracted = { item.onInteract(card.analyticsId) },
                            )
                        }
                    }
                }
            }
    }
}
