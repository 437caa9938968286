/*
 * Defines every analytics event the app can report, each as a data class whose default constructor
 * arguments supply a fixed event name and, where needed, a parameter map. Events with no extra
 * data extend BasicEvent with only a name. Events that carry data extend ParamsEvent, and their
 * map is built by default from the other constructor arguments, using the keys in Parameter. A
 * caller passes only the domain arguments, such as a Page or a location name, and the defaults
 * fill in the name and map when the object is constructed.
 */
package com.altelor.babyweather.util.services.analytics

import com.altelor.babyweather.common.model.ColorPalette
import com.altelor.babyweather.common.model.LanguageType
import com.altelor.babyweather.common.model.Page
import com.altelor.babyweather.common.model.ProfileColor
import com.altelor.babyweather.common.model.ProfilePicture
import com.altelor.babyweather.common.model.TemperatureType
import com.altelor.babyweather.common.model.TemperatureUnitType
import com.altelor.babyweather.page_baby_settings.tabs.SubPageTag
import com.altelor.babyweather.page_tips.fragment.SearchMode
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.CLOTHING_SET_ID
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.CLOTH_NAME
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.COLOR_NAME
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.CURRENT_SCREEN
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.DESTINATION_SCREEN
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.DISCLAIMER_ID
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.EVENT
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.FACE_TYPE
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.FIRESTORE_ERROR
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.FORECAST_TIME
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.LANGUAGE
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.LOCATION_NAME
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.OPTION
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.PALETTE_NAME
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.PREVIOUS_SCREEN
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.SEARCH_MODE
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.SUB_PAGE
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.TAG_NAMES
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.TEMPERATURE
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.TEMP_TYPE
import com.altelor.babyweather.util.services.analytics.AnalyticsEvent.Parameter.TEMP_UNIT
import com.altelor.babyweather.util.services.analytics.events.BasicEvent
import com.altelor.babyweather.util.services.analytics.events.ParamsEvent

/**
 * Acts only as a namespace: it holds no state, and every event is a nested data class that the
 * caller creates fresh.
 */
object AnalyticsEvent {

    /**
     * String keys shared by the parameterised events. Several events reuse one key: LOCATION_NAME
     * appears in five location events, and CURRENT_SCREEN and SUB_PAGE each appear in two.
     * Renaming a value here changes the key for every event that uses it.
     */
    object Parameter {
        const val DESTINATION_SCREEN = "destinationScreen"
        const val SEARCH_MODE = "searchMode"
        const val PALETTE_NAME = "paletteName"
        const val COLOR_NAME = "colorName"
        const val FACE_TYPE = "faceType"
        const val LANGUAGE = "language"
        const val TEMPERATURE = "temperature"
        /**
         * The key text differs from the constant name: the unit goes under the plain key unit, and
         * TEMP_TYPE below goes under type. When tracing where these are used, search for the
         * constants, not the key text.
         */
        const val TEMP_UNIT = "unit"
        const val TEMP_TYPE = "type"
        const val PREVIOUS_SCREEN = "previousScreen"
        const val CURRENT_SCREEN = "currentScreen"
        /**
         * Forecast time is recorded under timeAhead, which matches the argument name in
         * ForecastTimeClicked rather than this constant's name.
         */
        const val FORECAST_TIME = "timeAhead"
        const val TAG_NAMES = "tagNames"
        const val SUB_PAGE = "subPage"
        const val EVENT = "event"
        const val CLOTH_NAME = "clothName"
        const val LOCATION_NAME = "locationName"
        const val DISCLAIMER_ID = "disclaimerId"
        /**
         * Used only by FeedbackError, for its error message text.
         */
        const val FIRESTORE_ERROR = "firestoreError"
        /**
         * ClothingFeedbackClicked stores its analyticsId under this key.
         */
        const val OPTION = "option"
        const val CLOTHING_SET_ID = "clothingSetId"
    }

    /**
     * Events with no data take only a name. The default string is the name the event carries.
     * Passing another string replaces it and also changes what equals compares, because eventName
     * is a data-class property.
     */
    data class AppOpen(override val eventName: String = "application_opened") : BasicEvent(eventName)

    data class AppTerminates(override val eventName: String = "app_terminates") : BasicEvent(eventName)

    data class AppBackground(override val eventName: String = "app_enters_background") : BasicEvent(eventName)

    data class AppForeground(override val eventName: String = "app_enters_foreground") : BasicEvent(eventName)

    data class LocationPermissionScreenOpen(override val eventName: String = "location_permission_screen_shown") :
        BasicEvent(eventName)

    data class LocationPermissionGranted(override val eventName: String = "location_permission_allowed") :
        BasicEvent(eventName)

    data class LocationPermissionDenied(override val eventName: String = "location_permission_denied") :
        BasicEvent(eventName)

    /**
     * The default params are evaluated from previousScreen and destinationScreen when the object
     * is built. If a caller passes its own params, the two Page arguments stay as properties but
     * no longer feed the map. Example: for a move between two pages, the map holds two entries,
     * previousScreen and destinationScreen, each set to that Page's screenTag.
     */
    data class Navigation(
        val previousScreen: Page,
        val destinationScreen: Page,
        override val eventName: String = "navigation",
        override val params: MutableMap<String, Any> = mutableMapOf(
            PREVIOUS_SCREEN to previousScreen.screenTag,
            DESTINATION_SCREEN to destinationScreen.screenTag
        )
    ) :
        ParamsEvent(eventName, params)

    data class LocationTagClicked(override val eventName: String = "location_tag_clicked") :
        BasicEvent(eventName)

    /**
     * The map holds exactly one entry: the caller's cloth name, unchanged, under clothName.
     */
    data class ClothingItemClicked(
        val clothName: String,
        override val eventName: String = "clothing_item_clicked",
        override val params: MutableMap<String, Any> = mutableMapOf(CLOTH_NAME to clothName)
    ) :
        ParamsEvent(eventName, params)

    data class RequestNewClothingSet(override val eventName: String = "request_new_clothing_set") :
        BasicEvent(eventName)

    /**
     * Records the page the add-baby request came from, as that Page's screenTag under
     * currentScreen.
     */
    data class AddNewBaby(
        val currentScreen: Page,
        override val eventName: String = "add_new_baby_requested",
        override val params: MutableMap<String, Any> = mutableMapOf(CURRENT_SCREEN to currentScreen.screenTag)
    ) :
        ParamsEvent(eventName, params)

    data class ShowMoreTipsClicked(override val eventName: String = "show_more_tips_clicked") :
        BasicEvent(eventName)

    /**
     * timeAhead is stored exactly as the caller passed it; nothing here parses or formats it.
     */
    data class ForecastTimeClicked(
        val timeAhead: String,
        override val eventName: String = "forecast_time_clicked",
        override val params: MutableMap<String, Any> = mutableMapOf(FORECAST_TIME to timeAhead)
    ) :
        ParamsEvent(eventName, params)

    data class ShowCurrentWeatherClick(override val eventName: String = "show_current_clicked") :
        BasicEvent(eventName)

    /**
     * A null tagNames becomes an empty list through orEmpty, so the tagNames entry is always
     * present and always a list. searchMode contributes its analyticsValue rather than the
     * SearchMode object itself.
     */
    data class TipsSearch(
        val searchMode: SearchMode,
        val tagNames: List<String>?,
        override val eventName: String = "tips_search_request",
        override val params: MutableMap<String, Any> = mutableMapOf(
            SEARCH_MODE to searchMode.analyticsValue,
            TAG_NAMES to tagNames.orEmpty()
        )
    ) :
        ParamsEvent(eventName, params)

    data class AlteLorCreditClicked(override val eventName: String = "altelor_credit_clicked") :
        BasicEvent(eventName)

    data class ExistingBabyClicked(override val eventName: String = "existing_baby_clicked") :
        BasicEvent(eventName)

    data class ExistingBabyUpdated(override val eventName: String = "existing_baby_updated") :
        BasicEvent(eventName)

    data class NewBabyAdded(override val eventName: String = "new_baby_added") :
        BasicEvent(eventName)

    /**
     * This event and NextButtonClicked both record the sub-page's name under the same subPage key.
     * Only eventName tells them apart.
     */
    data class SubPageOpened(
        val subPage: SubPageTag,
        override val eventName: String = "sub_page_opened",
        override val params: MutableMap<String, Any> = mutableMapOf(SUB_PAGE to subPage.name),
    ) :
        ParamsEvent(eventName, params)

    data class NextButtonClicked(
        val subPage: SubPageTag,
        override val eventName: String = "next_button_clicked",
        override val params: MutableMap<String, Any> = mutableMapOf(
            SUB_PAGE to subPage.name
        )
    ) :
        ParamsEvent(eventName, params)

    /**
     * Wraps another event, but only the wrapped event's eventName is read, and it is stored under
     * the event key. The map gets nothing else from the wrapped object.
     */
    data class SaveButtonClicked(
        val event: BasicEvent,
        override val eventName: String = "save_button_clicked",
        override val params: MutableMap<String, Any> = mutableMapOf(
            EVENT to event.eventName
        )
    ) :
        ParamsEvent(eventName, params)

    /**
     * The palette here, and the face color and face type in the next two events, are recorded by
     * their name property. Renaming one of those values therefore changes the recorded text.
     */
    data class ColorPaletteClicked(
        val palette: ColorPalette,
        override val eventName: String = "color_palette_clicked",
        override val params: MutableMap<String, Any> = mutableMapOf(
            PALETTE_NAME to palette.name
        )
    ) :
        ParamsEvent(eventName, params)

    data class FaceColorClicked(
        val profileColor: ProfileColor,
        override val eventName: String = "face_color_clicked",
        override val params: MutableMap<String, Any> = mutableMapOf(
            COLOR_NAME to profileColor.name
        )
    ) :
        ParamsEvent(eventName, params)

    data class FaceTypeClicked(
        val profilePicture: ProfilePicture,
        override val eventName: String = "face_type_clicked",
        override val params: MutableMap<String, Any> = mutableMapOf(
            FACE_TYPE to profilePicture.name
        )
    ) :
        ParamsEvent(eventName, params)

    data class BabySettingsCanceled(override val eventName: String = "baby_settings_canceled") :
        BasicEvent(eventName)

    /**
     * Same map shape as AddNewBaby: the screenTag of the page where the deletion happened, under
     * currentScreen.
     */
    data class BabyDeleted(
        val currentScreen: Page,
        override val eventName: String = "baby_deleted",
        override val params: MutableMap<String, Any> = mutableMapOf(
            CURRENT_SCREEN to currentScreen.screenTag
        )
    ) :
        ParamsEvent(eventName, params)

    /**
     * The unit and type change events each record the chosen value's name, under unit and type
     * respectively. LanguageChanged does the same under language.
     */
    data class TemperatureUnitChanged(
        val unit: TemperatureUnitType,
        override val eventName: String = "temperature_unit_changed",
        override val params: MutableMap<String, Any> = mutableMapOf(
            TEMP_UNIT to unit.name
        )
    ) :
        ParamsEvent(eventName, params)

    data class TemperatureTypeChanged(
        val type: TemperatureType,
        override val eventName: String = "temperature_type_changed",
        override val params: MutableMap<String, Any> = mutableMapOf(
            TEMP_TYPE to type.name
        )
    ) :
        ParamsEvent(eventName, params)

    data class LanguageChanged(
        val language: LanguageType,
        override val eventName: String = "language_changed",
        override val params: MutableMap<String, Any> = mutableMapOf(
            LANGUAGE to language.name
        )
    ) :
        ParamsEvent(eventName, params)

    data class LocationsSearchRequest(override val eventName: String = "locations_search_request") :
        BasicEvent(eventName)

    /**
     * This event and the next four location events each carry only the location name under
     * locationName. They share that one key and differ only in eventName.
     */
    data class LocationSearchResultClicked(
        val locationName: String,
        override val eventName: String = "location_search_result_clicked",
        override val params: MutableMap<String, Any> = mutableMapOf(
            LOCATION_NAME to locationName
        )
    ) :
        ParamsEvent(eventName, params)

    data class LocationAdded(
        val locationName: String,
        override val eventName: String = "location_added",
        override val params: MutableMap<String, Any> = mutableMapOf(
            LOCATION_NAME to locationName
        )
    ) :
        ParamsEvent(eventName, params)

    data class LocationClicked(
        val locationName: String,
        override val eventName: String = "location_clicked",
        override val params: MutableMap<String, Any> = mutableMapOf(
            LOCATION_NAME to locationName
        )
    ) :
        ParamsEvent(eventName, params)

    data class AddLocationCanceled(
        val locationName: String,
        override val eventName: String = "add_location_canceled",
        override val params: MutableMap<String, Any> = mutableMapOf(
            LOCATION_NAME to locationName
        )
    ) :
        ParamsEvent(eventName, params)

    data class LocationDeleted(
        val locationName: String,
        override val eventName: String = "location_deleted",
        override val params: MutableMap<String, Any> = mutableMapOf(
            LOCATION_NAME to locationName
        )
    ) :
        ParamsEvent(eventName, params)

    /**
     * The review and feedback events from here on mostly carry no data. Their names all start with
     * app_ and are distinct. The class name and event name do not always match:
     * FeedbackDialogClosed uses app_feedback_dialog_dismissed.
     */
    data class ReviewSnoozed(override val eventName: String = "app_review_snoozed") :
        BasicEvent(eventName)

    data class ReviewDismissed(override val eventName: String = "app_review_dismissed") :
        BasicEvent(eventName)

    data class ReviewAsked(override val eventName: String = "app_review_asked") :
        BasicEvent(eventName)

    data class ReviewStoreOpened(override val eventName: String = "app_review_store_opened") :
        BasicEvent(eventName)

    data class FeedbackDismissed(override val eventName: String = "app_feedback_dismissed") :
        BasicEvent(eventName)

    data class FeedbackDialogOpened(override val eventName: String = "app_feedback_dialog_opened") :
        BasicEvent(eventName)

    data class FeedbackDialogClosed(override val eventName: String = "app_feedback_dialog_dismissed") :
        BasicEvent(eventName)

    data class FeedbackSent(override val eventName: String = "app_feedback_sent") :
        BasicEvent(eventName)

    /**
     * The error message is stored as given under firestoreError. An empty message still produces
     * the entry.
     */
    data class FeedbackError(
        val errorMessage: String,
        override val eventName: String = "app_feedback_error",
        override val params: MutableMap<String, Any> = mutableMapOf(
            FIRESTORE_ERROR to errorMessage
        )
    ) :
        ParamsEvent(eventName, params)

    data class FeedbackErrorEmail(override val eventName: String = "app_feedback_error_email") :
        BasicEvent(eventName)

    /**
     * disclaimerId may be null. Calling toString on a null String? gives the text null, so the
     * entry is always present and the map never holds a null value. DisclaimerSeen below builds
     * the same map.
     */
    data class DisclaimerInteracted(
        val disclaimerId: String?,
        override val eventName: String = "app_disclaimer_interacted",
        override val params: MutableMap<String, Any> = mutableMapOf(
            DISCLAIMER_ID to disclaimerId.toString()
        )
    ) :
        ParamsEvent(eventName, params)

    data class DisclaimerSeen(
        val disclaimerId: String?,
        override val eventName: String = "app_disclaimer_seen",
        override val params: MutableMap<String, Any> = mutableMapOf(
            DISCLAIMER_ID to disclaimerId.toString()
        )
    ) :
        ParamsEvent(eventName, params)

    /**
     * The map mixes value types, which the Any value type allows: analyticsId is a String under
     * option, while clothingSetId and temperature stay Int. Example: analyticsId a, set 3 and
     * temperature 18 give option=a, clothingSetId=3 and temperature=18.
     */
    data class ClothingFeedbackClicked(
        val analyticsId: String,
        val clothingSetId: Int,
        val temperature: Int,
        override val eventName: String = "app_clothing_feedback_clicked",
        override val params: MutableMap<String, Any> = mutableMapOf(
            OPTION to analyticsId,
            CLOTHING_SET_ID to clothingSetId,
            TEMPERATURE to temperature
        )
    ) :
        ParamsEvent(eventName, params)
}
