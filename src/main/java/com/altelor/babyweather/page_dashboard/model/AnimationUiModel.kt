/*
 * Pairs dashboard list items with the cloth to hide, as a UiModel.Other variant typed to
 * DashboardUiModel.
 */
package com.altelor.babyweather.page_dashboard.model

import hu.altelor.presentation.model.UiModel
import hu.altelor.recyclerview.genericlistitem.GenericListItem

data class AnimationUiModel(
    val listItems: List<GenericListItem>,
    val hiddenCloth: HideClothModel.Hide
) : UiModel.Other<DashboardUiModel>()
