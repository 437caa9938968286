package com.altelor.babyweather.page_dashboard.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

// Supplies the fragment's argument bundle for navArgs, failing when none was set.
class ClothingDetailArgumentsProducer(
    private val fragment: Fragment
) : () -> Bundle {
    /**
     * Throws IllegalStateException when the fragment has no arguments bundle.
     */
    override operator fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
