/*
 * Shows a bottom sheet that collects a feedback message, a star rating and an optional contact.
 * Every edit is copied into FeedbackViewModel, and a confirmation alert must be accepted before
 * onSend is called. onViewCreated wires things in a fixed order: labels and stored values first,
 * then button handlers, then the uiState observer, and the input listeners last. The observer
 * switches a savingScreen overlay between sending, sent, failed and dismissed looks, and the
 * dismissed state closes the sheet. Opening and closing are reported to analytics from
 * onViewCreated and onDismiss.
 */
package com.altelor.babyweather.page_feedback.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.altelor.babyweather.R
import com.altelor.babyweather.databinding.DialogFeedbackBinding
import com.altelor.babyweather.page_feedback.model.FeedbackUiModel
import com.altelor.babyweather.page_locations.preview.BaseBottomSheetDialog
import com.altelor.babyweather.util.CustomSizeTypefaceSpan
import com.altelor.babyweather.util.DialogStyle
import com.altelor.babyweather.util.gone
import com.altelor.babyweather.util.hideKeyboard
import com.altelor.babyweather.util.isButtonEnabled
import com.altelor.babyweather.util.adjustButtonOnScrollView
import com.altelor.babyweather.util.compensateNavigationBarHeight
import com.altelor.babyweather.util.setStatusAndNavbarTransparency
import com.altelor.babyweather.util.showAlertDialog
import com.altelor.babyweather.util.visible
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent
import com.altelor.babyweather.util.services.localisation.LocalisationHelper
import com.altelor.babyweather.util.services.localisation.LocalisationKey
import com.google.android.material.bottomsheet.BottomSheetBehavior

import hu.altelor.presentation.model.UiModel

import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedbackDialog: BaseBottomSheetDialog<DialogFeedbackBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = DialogFeedbackBinding.inflate(inflater, container, false)

    override val rootView: View
        get() = binding.scrollRoot

    /**
     * skipCollapsed with STATE_EXPANDED makes the sheet open at full height, and dragging it down
     * hides it instead of stopping at the collapsed peek height.
     */
    override fun setUpBehaviour(behavior: BottomSheetBehavior<View>) {
        super.setUpBehaviour(behavior)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Koin supplies this view model scoped to the fragment, so draft text and rating outlive view
     * recreation and are read back in setTexts.
     */
    private val viewModel: FeedbackViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        this.setStatusAndNavbarTransparency()
        super.onViewCreated(view, savedInstanceState)
        this.compensateNavigationBarHeight(binding.sendButtonRoot, binding.contentRoot, true)
        // setTexts must run before setDataEmitters: the setText calls that restore stored values
        // run while no TextWatcher is attached, so they are not echoed back to the view model.
        setTexts()
        setupButtons()
        observeUiState()
        setDataEmitters()
        this.adjustButtonOnScrollView(binding.sendButtonRoot, binding.scrollRoot)
        // Runs on every view creation, so each recreated view logs another open event.
        viewModel.analytics.track(AnalyticsEvent.FeedbackDialogOpened())
    }

    override fun onDismiss(dialog: DialogInterface) {
        viewModel.analytics.track(AnalyticsEvent.FeedbackDialogClosed())
        super.onDismiss(dialog)
    }

    private fun observeUiState() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // callback never touches a stale binding.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is UiModel.Other -> when (state) {
                    is FeedbackUiModel.Dismiss -> {
                        binding.savingScreen.gone()
                        // The overlay is hidden before onBackPress closes the sheet.
                        onBackPress()
                    }

                    is FeedbackUiModel.Sending -> {
                        binding.apply {
                            savingScreen.visible()
                            // While sending, the overlay shows the progress indicator and hides
                            // the icon; SendingFinished swaps the two.
                            savingScreenIcon.gone()
                            savingScreenText.visible()
                            savingScreenProgress.visible()
                            savingScreenText.text = LocalisationHelper
                                .getLocalisedString(LocalisationKey.APP_FEEDBACK_SENDING)
                        }
                    }

                    is FeedbackUiModel.SendingFinished -> {
                        binding.apply {
                            savingScreen.visible()
                            savingScreenIcon.visible()
                            savingScreenText.visible()
                            savingScreenProgress.gone()
                            savingScreenText.text = LocalisationHelper
                                .getLocalisedString(LocalisationKey.APP_FEEDBACK_SENT)
                        }
                    }

                    is FeedbackUiModel.Failed -> {
                        // Hiding the overlay makes the form usable again. The typed values are
                        // still in the fields and the view model, so the user can send again.
                        binding.savingScreen.gone()
                        Toast.makeText(context, LocalisationHelper.getLocalisedString(LocalisationKey.ERROR_UPLOAD_FAILED), Toast.LENGTH_SHORT).show()
                    }
                }

                else -> {
                    binding.savingScreen.gone()
                }
            }
        }
    }

    private fun setDataEmitters() {
        // A tap on empty content closes the soft keyboard.
        binding.contentRoot.setOnClickListener {
            hideKeyboard()
        }
        binding.apply {
            ratingBar.setOnRatingChangeListener { _, rating, _ ->
                this@FeedbackDialog.hideKeyboard()
                // The float rating is truncated, so 3.5 stars is stored as 3.
                viewModel.setFeedbackStarCount(rating.toInt())
            }
        }
        binding.apply {
            feedbackInputField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The whole current text is pushed on every edit. The send button is enabled
                    // only when the text has a non-whitespace character, so "   " keeps it
                    // disabled.
                    viewModel.setFeedbackText(s.toString())
                    binding.sendButton.isButtonEnabled(s.toString().isNotBlank())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}
            })

            // The contact field has no effect on the send button because it is optional.
            contactInputField.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    viewModel.setFeedbackContact(s.toString())
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}
            })
        }
    }

    private fun setupButtons() {
        binding.apply {
            //top bar
            closeButton.setOnClickListener {
                onBackPress()
            }

            //send button
            sendButton.apply {
                setOnClickListener {
                    // A tap only opens the confirmation alert; onSend runs only from its positive
                    // button, after the keyboard is hidden.
                    showAlertDialog(
                        context = this@FeedbackDialog.context,
                        titleText = LocalisationHelper
                            .getLocalisedString(LocalisationKey.APP_FEEDBACK_SEND_ALERT),
                        positiveButtonText = LocalisationHelper
                            .getLocalisedString(LocalisationKey.APP_FEEDBACK_SEND),
                        negativeButtonText = LocalisationHelper
                            .getLocalisedString(LocalisationKey.ALERT_CANCEL),
                        positiveButtonFunction = {
                            this@FeedbackDialog.hideKeyboard()
                            viewModel.onSend()
                        },
                        style = DialogStyle.Feedback
                    )
                }
                // The button label is set in code from the localisation table, not from the
                // layout.
                text = LocalisationHelper.getLocalisedString(LocalisationKey.APP_FEEDBACK_SEND)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setTexts() {
        binding.apply {
            //top bar
            title.text = LocalisationHelper.getLocalisedString(LocalisationKey.APP_FEEDBACK_TITLE)

            //feedback
            feedbackText.text = LocalisationHelper
                .getLocalisedString(LocalisationKey.APP_FEEDBACK_IMPROVE_TITLE)
            feedbackInputField.hint = LocalisationHelper
                .getLocalisedString(LocalisationKey.APP_FEEDBACK_IMPROVE_PLACEHOLDER)

            //rating
            ratingText.text = LocalisationHelper
                .getLocalisedString(LocalisationKey.APP_FEEDBACK_RATING_TITLE)

            //contact
            contactText.text = LocalisationHelper
                .getLocalisedString(LocalisationKey.APP_FEEDBACK_EMAIL_TITLE)
            contactInputField.hint = LocalisationHelper
                .getLocalisedString(LocalisationKey.APP_FEEDBACK_EMAIL_PLACEHOLDER)

            // Each label is built as the title, a space and the localised "optional" suffix.
            val optional = LocalisationHelper
                .getLocalisedString(LocalisationKey.APP_FEEDBACK_OPTIONAL)
            val email = LocalisationHelper
                .getLocalisedString(LocalisationKey.APP_FEEDBACK_EMAIL_TITLE)
            val rating = LocalisationHelper
                .getLocalisedString(LocalisationKey.APP_FEEDBACK_RATING_TITLE)

            // The span below starts at the title length, so it covers the space and the suffix.
            // For example, a 5-character title and a 10-character suffix give 16 characters, and
            // indices 5 to 16 are drawn at the spacing_10 size.
            val emailSpannable = SpannableString("$email $optional")
            val ratingSpannable = SpannableString("$rating $optional")

            // Without a context no dimension can be read, so the plain titles assigned above stay
            // in place.
            context?.let { context ->
                emailSpannable.setSpan(
                    CustomSizeTypefaceSpan(
                        context.resources.getDimensionPixelSize(R.dimen.spacing_10).toFloat(),
                        false
                    ),
                    email.length,
                    emailSpannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                ratingSpannable.setSpan(
                    CustomSizeTypefaceSpan(
                        context.resources.getDimensionPixelSize(R.dimen.spacing_10).toFloat(),
                        false
                    ),
                    rating.length,
                    ratingSpannable.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // These replace the plain titles set earlier with the suffixed, resized versions.
                contactText.text = emailSpannable
                ratingText.text = ratingSpannable
            }

            // Stored values are restored here, so a recreated view shows what was already typed
            // and rated.
            val data = viewModel.getFeedbackData()
            // The send button's starting state is set directly, because the text watcher that
            // normally updates it is not attached yet.
            sendButton.isButtonEnabled(data.feedback.isNotBlank())

            binding.apply {
                feedbackInputField.setText(data.feedback)
                contactInputField.setText(data.email)
                // A missing rating shows as zero stars.
                ratingBar.rating = data.rating?.toFloat() ?: 0f
            }
        }
    }

    override fun getTheme(): Int {
        return R.style.BaseBottomSheetDialog
    }

    override fun topMargin(): Float = 0f
}
