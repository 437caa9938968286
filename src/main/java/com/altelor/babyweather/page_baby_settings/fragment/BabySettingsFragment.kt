/*
 * Hosts a multi-page baby settings screen: a recycler list whose items and delegates come from
 * BabySettingViewModel, up to three tab buttons, a next/save button, and an overlay that shows
 * save and delete progress. onViewCreated wires each piece to LiveData or flows exposed by the
 * view model. User actions go back to the view model as events emitted into uiEventsInput: page
 * navigation, save and save dismissal. The back button and the system back press both record a
 * cancel event and pop the navigation stack. Between onStart and onStop, the main bottom
 * navigation is hidden through MainController.
 */
package com.altelor.babyweather.page_baby_settings.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.altelor.babyweather.R
import com.altelor.babyweather.activtiy_main.MainAction.HideBottomNavigation
import com.altelor.babyweather.activtiy_main.MainAction.ShowBottomNavigation
import com.altelor.babyweather.activtiy_main.MainController
import com.altelor.babyweather.databinding.FragmentBabySettingsBinding
import com.altelor.babyweather.page_baby_settings.tabs.setTabState
import com.altelor.babyweather.util.DialogStyle
import com.altelor.babyweather.util.compensateNavbarAndStatusBarOnTranslucentTheme
import com.altelor.babyweather.util.disable
import com.altelor.babyweather.util.enable
import com.altelor.babyweather.util.gone
import com.altelor.babyweather.util.hideKeyboard
import com.altelor.babyweather.util.showAlertDialog
import com.altelor.babyweather.util.subscribeToHideAndShowKeyboard
import com.altelor.babyweather.util.visible
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.localisation.LocalisationHelper.getLocalisedString
import com.altelor.babyweather.util.services.localisation.LocalisationKey.ALERT_BABY_REMOVE_BODY
import com.altelor.babyweather.util.services.localisation.LocalisationKey.ALERT_CANCEL
import com.altelor.babyweather.util.services.localisation.LocalisationKey.ALERT_NO
import com.altelor.babyweather.util.services.localisation.LocalisationKey.ALERT_TRY_AGAIN
import com.altelor.babyweather.util.services.localisation.LocalisationKey.ALERT_YES
import com.altelor.babyweather.util.services.localisation.LocalisationKey.BABY_SETTINGS_DONE
import com.altelor.babyweather.util.services.localisation.LocalisationKey.BABY_SETTINGS_SAVE
import com.altelor.babyweather.util.services.localisation.LocalisationKey.BABY_SETTINGS_TITLE
import com.altelor.babyweather.util.services.localisation.LocalisationKey.BABY_SETTINGS_TITLE_NAMED
import com.altelor.babyweather.util.services.localisation.LocalisationKey.ERROR_CHECK_YOUR_CONNECTION
import com.altelor.babyweather.util.services.localisation.LocalisationKey.ERROR_NETWORK
import com.altelor.babyweather.util.services.localisation.LocalisationKey.SETTINGS_BABY_DELETING
import com.altelor.babyweather.util.services.localisation.LocalisationKey.SETTINGS_BABY_REMOVE_TITLE
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import hu.altelor.analytics.RaptorAnalytics
import hu.altelor.presentation.fragment.BaseBindingFragment
import hu.altelor.recyclerview.setupRecyclerView
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BabySettingsFragment : BaseBindingFragment<FragmentBabySettingsBinding>() {

    /**
     * Read lazily, so babyId is only taken from the fragment's arguments when the view model is
     * first created.
     */
    private val args: BabySettingsFragmentArgs by navArgs()

    /**
     * Koin hands args.babyId to the view model's definition, so each fragment gets a view model
     * bound to the baby it was opened for.
     */
    override val viewModel: BabySettingViewModel by viewModel { parametersOf(args.babyId) }
    private val analytics: RaptorAnalytics by inject()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentBabySettingsBinding = FragmentBabySettingsBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The same events flow is consumed twice: here for keyboard show/hide, and in
        // setUpTextInputAlerts by BabySettingsEventObserver.
        subscribeToHideAndShowKeyboard(viewModel.uiFragmentEventsOutput)
        compensateNavbarAndStatusBarOnTranslucentTheme(binding.header, binding.buttonRoot)

        setRecycleView()

        setUpHeader()

        setUpTabs()

        setUpTextInputAlerts()

        setUpNextButton()

        setUpSavingState()

        setUpBackButton()

        setUpMoreButton()

        backPressOverride()

        scrollToTopOnNewContent()

        pushButtonAboveKeyboard()

        // Must run after setRecycleView. The observer registers through a safe call, so if no
        // adapter is attached yet, nothing is registered and no scroll reset happens.
        fixRecycleViewScroll()
    }

    private fun fixRecycleViewScroll() {
        binding.recyclerView.adapter?.registerAdapterDataObserver(object :
            RecyclerView.AdapterDataObserver() {
            // Any in-place change to a range of items, not only inserts, sends the list back to
            // the first row.
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                super.onItemRangeChanged(positionStart, itemCount)
                binding.recyclerView.scrollToPosition(0)

            }
        })
    }

    /**
     * Items and delegates both come from the view model, so the list contents change only through
     * it.
     */
    private fun setRecycleView() {
        setupRecyclerView(
            binding.recyclerView,
            manager = LinearLayoutManager(context),
            useDiffUtil = true,
            items = viewModel.currentItems,
            delegates = *viewModel.delegates,
        )
    }


    private fun setUpBackButton() {
        // Shares one exit path with the system back press, so both produce the same analytics
        // event.
        binding.backButton.setOnClickListener { cancelFunc() }
    }

    /**
     * Tracks the cancel before popping. Nothing is saved here; any unsaved edits are left behind
     * when the back stack pops.
     */
    fun cancelFunc() {
        analytics.track(AnalyticsEvent.BabySettingsCanceled())
        navController.popBackStack()
    }

    private fun backPressOverride() {
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        // Created enabled, it always takes over the default back behaviour while this view exists.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    cancelFunc()
                }
            })
    }

    private fun setUpHeader() {
        // A null name gives the generic title. Otherwise the name is formatted into the named
        // title string.
        viewModel.babyName.observe(viewLifecycleOwner) { name ->
            if (name != null) {
                binding.headerTitle.text = getLocalisedString(BABY_SETTINGS_TITLE_NAMED, name)
            } else {
                binding.headerTitle.text = getLocalisedString(BABY_SETTINGS_TITLE)
            }
        }
    }

    private fun scrollToTopOnNewContent(){
        // The flow is observed through LiveData with the view lifecycle. Every emission, even one
        // with unchanged content, scrolls the list back to the top.
        viewModel.listItemsFlow.asLiveData().observe(viewLifecycleOwner){
            binding.recyclerView.scrollToPosition(0)
        }
    }



    private fun setUpMoreButton() {
        val moreButton = binding.moreButton
        // Enabled state follows the view model, so deletion is offered only when moreEnabled is
        // true.
        viewModel.moreEnabled.observe(viewLifecycleOwner) { moreEnabled ->
            if (moreEnabled) moreButton.enable()
            else moreButton.disable()
        }
        moreButton.setOnClickListener {
            // No dialog opens if the fragment is detached and context is null. Deletion starts
            // only from the positive button, through DeleteBabyConfirmed, which is given this
            // fragment.
            context?.let {
                showAlertDialog(
                    style = DialogStyle.Danger,
                    context = it,
                    titleText = getLocalisedString(SETTINGS_BABY_REMOVE_TITLE),
                    messageText = getLocalisedString(ALERT_BABY_REMOVE_BODY),
                    positiveButtonText = getLocalisedString(ALERT_YES),
                    positiveButtonFunction = DeleteBabyConfirmed(this),
                    negativeButtonText = getLocalisedString(ALERT_NO)
                )
            }

        }
    }


    private fun setUpTabs() {
        // There are exactly three tab views. Any tab entries past the third are ignored, and if
        // fewer arrive, the leftover views keep their previous text, icon and listener.
        val buttons = listOf(binding.firstTab, binding.secondTab, binding.thirdTab)
        viewModel.tabButtons.observe(viewLifecycleOwner) {
            it.forEachIndexed { i, button ->
                if (i>=buttons.size) return@forEachIndexed
                val view = buttons[i]
                view.text = button.title
                view.setIconResource(button.icon)
                view.setTabState(button.state)
                // tryEmit does not suspend, and its result is ignored here. A tap whose event
                // cannot be buffered is simply lost.
                view.setOnClickListener { viewModel.uiEventsInput.tryEmit(PageNavigationRequested(button.id)) }
            }

        }
    }

    private fun setUpTextInputAlerts()  {
        val eventFlow = viewModel.uiFragmentEventsOutput
        // Passing the observer as the coroutine block ties its collection to the view lifecycle
        // scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(
            block = BabySettingsEventObserver(viewLifecycleOwner, eventFlow, this@BabySettingsFragment)
        )
    }

    private fun setUpNextButton() {
        // Each new state replaces the click listener, so a tap always acts on the most recent
        // state captured here.
        viewModel.nextButtonState.observe(viewLifecycleOwner) { nextButtonState ->
            val nextButton = binding.nextButton
            nextButton.text = nextButtonState.text
            if (nextButtonState.isEnabled) nextButton.enable()
            else nextButton.disable()
            nextButton.setOnClickListener {
                // A non-null nextPage means there is another page: navigate and track the click. A
                // null nextPage marks the last step, where the click saves the current fetus value
                // instead.
                if (nextButtonState.nextPage != null) {
                    viewModel.uiEventsInput.tryEmit(PageNavigationRequested(nextButtonState.nextPage))
                    analytics.track(AnalyticsEvent.NextButtonClicked(nextButtonState.currentPage))
                } else {
                    viewModel.uiEventsInput.tryEmit(SaveRequest(viewModel.currentFetus.value))

                }

            }
        }

    }

    private fun setUpSavingState() {
        // Each state sets overlay, icon, text and progress visibility explicitly, so any state can
        // follow any other without leftovers from the previous one.
        viewModel.savingState.observe(viewLifecycleOwner) { state ->
            when (state) {
                SavingInProgress -> {
                    binding.savingScreen.visible()
                    binding.savingScreenIcon.gone()
                    binding.savingScreenText.visible()
                    binding.savingScreenProgress.visible()
                    binding.savingScreenText.text = getLocalisedString(BABY_SETTINGS_SAVE)
                }

                DeletingInProgress -> {
                    binding.savingScreen.visible()
                    binding.savingScreenIcon.gone()
                    binding.savingScreenText.visible()
                    binding.savingScreenProgress.visible()
                    binding.savingScreenText.text = getLocalisedString(SETTINGS_BABY_DELETING)
                }

                SavingDone -> {
                    // Done keeps the overlay but swaps the spinner for the icon.
                    binding.savingScreen.visible()
                    binding.savingScreenIcon.visible()
                    binding.savingScreenText.visible()
                    binding.savingScreenProgress.gone()
                    binding.savingScreenText.text = getLocalisedString(BABY_SETTINGS_DONE)
                }

                SavingFailed -> {
                    // The overlay is hidden before the error dialog opens. If context is null, no
                    // dialog appears and the failure is not shown.
                    binding.savingScreen.gone()
                    context?.let {
                        MaterialAlertDialogBuilder(it, R.style.AlertDialog_Simple)
                            .setTitle(getLocalisedString(ERROR_NETWORK))
                            .setMessage(getLocalisedString(ERROR_CHECK_YOUR_CONNECTION))
                            .setPositiveButton(getLocalisedString(ALERT_TRY_AGAIN)) { dialog, _ ->
                                viewModel.uiEventsInput.tryEmit(SaveRequest(viewModel.currentFetus.value))
                                // Retry sends a new SaveRequest with the fetus value read at the
                                // moment of the click, not the one from the failed attempt.
                                dialog.dismiss()
                            }
                            .setNegativeButton(getLocalisedString(ALERT_CANCEL)) { dialog, _ ->
                                viewModel.uiEventsInput.tryEmit(SaveDismissRequest)
                                // Cancel tells the view model the failure was dismissed, so it can
                                // move the saving state on, for example to SavingHidden.
                                dialog.dismiss()
                            }
                            .show()
                    }
                }

                SavingHidden -> binding.savingScreen.gone()
            }

        }
    }

    // Moves the bottom button area up by the keyboard (IME) height
    private fun pushButtonAboveKeyboard() {
        // Runs on every global layout pass of the root view and reads the IME bottom inset from
        // the activity's decor view. Nothing changes when the activity, window or insets are
        // unavailable.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val imeBottom = activity?.window?.decorView?.let { decorView -> ViewCompat.getRootWindowInsets(decorView)?.getInsets(WindowInsetsCompat.Type.ime())?.bottom }
            if (imeBottom != null) {
                // With the keyboard closed, the offset is zero. With an inset of, for example,
                // 800, translationY becomes -(800 - 100) = -700, so the button area rises 100 less
                // than the keyboard height.
                if (imeBottom == 0) binding.buttonRoot.translationY = -imeBottom.toFloat()
                else binding.buttonRoot.translationY = -(imeBottom.toFloat() - 100)
            }
        }


    }

    private val controller: MainController by inject()

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the bottom navigation is hidden only while this fragment is
        // started.
        controller.performMainAction(HideBottomNavigation)
    }


    override fun onStop() {
        // The keyboard is hidden and the bottom navigation restored before super.onStop, while the
        // fragment is still in the started state.
        hideKeyboard()
        controller.performMainAction(ShowBottomNavigation)
        super.onStop()
    }

}
