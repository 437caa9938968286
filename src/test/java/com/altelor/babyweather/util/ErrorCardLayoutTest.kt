package com.altelor.babyweather.util

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.altelor.babyweather.R
import com.altelor.babyweather.databinding.CellErrorBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorCardLayoutTest {

    @Test
    fun errorCardInflatesUnderTheAppTheme() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_BabyWeather)
        val binding = CellErrorBinding.inflate(LayoutInflater.from(context))

        assertEquals(View.GONE, binding.errorRoot.visibility)
        assertNotNull(binding.errorButton.background)
        assertEquals(0f, binding.errorBackground.alpha)
    }
}
