/*
 * Shows a credit row in a generic list. CreditCell holds a Credit and its text, and the delegate
 * from getDelegate inflates CellCreditBinding and binds the cell to it. The ALTELOR credit gets
 * its own layout with version text and a tracked browser link; every other credit uses the
 * accuweather layout.
 */
package com.altelor.babyweather.common.presentation.cell

import com.altelor.babyweather.FULL_VERSION_TEXT
import com.altelor.babyweather.databinding.CellCreditBinding
import com.altelor.babyweather.util.gone
import com.altelor.babyweather.util.openBrowser
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.visible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.recyclerview.genericlistitem.GenericListItem

class CreditCell(
    val credit: Credit,
    val text: String = credit.localValue
) : GenericListItem {

    /**
     * Only the text feeds the hash, so cells whose credits differ but whose text matches hash
     * alike.
     */
    override val adapterItemHash: Int
        get() = text.hashCode()

    companion object {
        fun getDelegate(analytics: RaptorAnalytics? = null) =
            adapterDelegateViewBinding<CreditCell, GenericListItem, CellCreditBinding>(
                { inflater, root -> CellCreditBinding.inflate(inflater, root, false) }
            ) {
                bind {
                    // Each branch sets both roots' visibility, so a recycled view never keeps the
                    // other credit's layout showing.
                    if (item.credit == Credit.ALTELOR) {
                        binding.altelorRoot.setOnClickListener {
                            // No event is tracked when getDelegate was given no analytics.
                            analytics?.track(AnalyticsEvent.AlteLorCreditClicked())
                            openBrowser(context, "https://developer.example/")
                        }

                        binding.altelorRoot.visible()
                        binding.accuweatherRoot.gone()
                        binding.version.text = FULL_VERSION_TEXT

                        binding.altelorText.text = item.text
                    } else {
                        binding.accuweatherRoot.visible()
                        binding.altelorRoot.gone()

                        binding.accuweatherText.text = item.text
                    }
                }
            }
    }

}
