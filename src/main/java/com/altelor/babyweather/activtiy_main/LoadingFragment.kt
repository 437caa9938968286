/*
 * Fragment that only inflates the loading layout through view binding and returns its root. It
 * keeps no binding reference or other state.
 */
package com.altelor.babyweather.activtiy_main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.altelor.babyweather.databinding.FragmentLoadingBinding

class LoadingFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val binding = FragmentLoadingBinding.inflate(inflater, container, false)

        return binding.root
    }
}
