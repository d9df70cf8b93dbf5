/*
 * Implements AppFlags, plus a few extra first-open and migration flags, on top of one private
 * SharedPreferences file. Each flag is a SharedPreference wrapper built from a key constant in the
 * companion, a Boolean converter and a default. Each public property holds no value of its own and
 * forwards its getter and setter to its wrapper. Permission, promo and confirmation flags default
 * to false, while the first-open, migration and new-mark flags default to true.
 */
package app.context.di

import android.content.Context
import preference.BooleanConverter
import preference.PreferenceValue
import preference.SharedPreference

class AppPreferences(
    private val context: Context,
) : AppFlags {

    /**
     * Must stay declared before every wrapper field, because Kotlin runs property initializers in
     * declaration order and each wrapper reads preferences while the object is being built; placed
     * later, the lazy would still be uninitialized. MODE_PRIVATE makes the app_preference file
     * readable only by this app.
     */
    private val preferenceLazy = lazy {
        context.getSharedPreferences("app_preference", Context.MODE_PRIVATE)
    }

    /**
     * Resolves the lazy on first read, and the wrapper initializers below read it, so the file is
     * opened while AppPreferences is constructed.
     */
    private val preferences
        get() = preferenceLazy.value

    /**
     * Each wrapper pairs one key with a default that is returned while nothing is stored under
     * that key; here a fresh install reports caller ID as not granted.
     */
    private val callerIdPermissionPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_CALLER_ID_PERMISSION,
        converter = BooleanConverter(),
        defaultValue = false
    )

    private val basePermissionAskedPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_BASE_PERMISSION_ASKED,
        converter = BooleanConverter(),
        defaultValue = false
    )

    private val overlayPermissionPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_OVERLAY_PERMISSION,
        converter = BooleanConverter(),
        defaultValue = false
    )

    private val autoStartPermissionPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_AUTO_START_PERMISSION,
        converter = BooleanConverter(),
        defaultValue = false
    )

    private val specialPermissionPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_SPECIAL_PERMISSION,
        converter = BooleanConverter(),
        defaultValue = false
    )

    private val autoMessagesTutorialShownPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_AUTO_MESSAGES_TUTORIAL_SHOWN,
        converter = BooleanConverter(),
        defaultValue = false
    )

    private val boardBusinessCardPromoShownPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_BOARD_BUSINESS_CARD_PROMO_SHOWN,
        converter = BooleanConverter(),
        defaultValue = false
    )

    private val boardBusinessCardSecondPromoShownPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_BOARD_BUSINESS_CARD_SECOND_PROMO_SHOWN,
        converter = BooleanConverter(),
        defaultValue = false
    )

    private val leaderContactListShownPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_LEADER_CONTACT_LIST_SHOWN,
        converter = BooleanConverter(),
        defaultValue = false
    )

    private val needToShowRateUsDialogPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_NEED_TO_SHOW_RATE_US_AND_GET_PRO_FOR_2_MONTH_DIALOG,
        converter = BooleanConverter(),
        defaultValue = false
    )

    private val isOldLeaderUserPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_IS_OLD_LEADER_USER,
        converter = BooleanConverter(),
        defaultValue = false
    )

    private val boardBusinessCardCreateShownPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_BOARD_BUSINESS_CARD_CREATE_SHOWN,
        converter = BooleanConverter(),
        defaultValue = false
    )

    /**
     * Defaults to true, so isFirstTimeOpen reads true until a caller sets it to false.
     */
    private val firstTimeOpenPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_FIRST_TIME_OPEN,
        converter = BooleanConverter(),
        defaultValue = true
    )

    private val firstTimeLeaderOpenPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_FIRST_TIME_LEADER_OPEN,
        converter = BooleanConverter(),
        defaultValue = true
    )

    private val firstTimeCollabLeaderOpenPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_FIRST_TIME_COLLAB_LEADER_OPEN,
        converter = BooleanConverter(),
        defaultValue = true
    )

    private val firstTime32LeaderOpenPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_FIRST_TIME_32_LEADER_OPEN,
        converter = BooleanConverter(),
        defaultValue = true
    )

    private val firstTime35LeaderOpenPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_FIRST_TIME_35_LEADER_OPEN,
        converter = BooleanConverter(),
        defaultValue = true
    )

    private val firstTime36LeaderOpenPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_FIRST_TIME_36_LEADER_OPEN,
        converter = BooleanConverter(),
        defaultValue = true
    )

    private val firstTimeFilesOpenPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_FIRST_TIME_FILES_OPEN,
        converter = BooleanConverter(),
        defaultValue = true
    )

    private val migrate46Pref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_MIGRATE_4_6,
        converter = BooleanConverter(),
        defaultValue = true
    )

    /**
     * Unlike the promo flags this defaults to true, so showNewBusinessCardMark reads true until it
     * is set to false.
     */
    private val showNewBusinessCardMarkPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_SHOW_NEW_BUSINESS_CARD_MARK,
        converter = BooleanConverter(),
        defaultValue = true
    )

    override var showNewBusinessCardMark: Boolean
        get() = showNewBusinessCardMarkPref.get()
        set(value) {
            showNewBusinessCardMarkPref.set(value)
        }

    private val doNotShowPersonalContactConfirmationPref: PreferenceValue<Boolean> = SharedPreference(
        preferences,
        key = KEY_DO_NOT_SHOW_PERSONAL_CONTACT_CONFIRMATION,
        converter = BooleanConverter(),
        defaultValue = false
    )

    /**
     * Read-only through this class: no setter is offered, so it reports what is stored under its
     * key, or false if nothing is.
     */
    override val doNotShowPersonalContactConfirmation: Boolean
        get() = doNotShowPersonalContactConfirmationPref.get()

    /** Stores the 4.6 migration flag. */
    fun useMigrate46(value: Boolean) {
        // The wrapper defaults to true, so the stored flag stays true until this is called with
        // false.
        migrate46Pref.set(value)
    }

    /**
     * This and the special, auto-start and overlay properties feed hasFullAccess: on a fresh
     * install all four read false, so it returns false, and it turns true only once each of the
     * four has been set to true.
     */
    override var callerIdPermission: Boolean
        get() = callerIdPermissionPref.get()
        set(value) {
            callerIdPermissionPref.set(value)
        }

    override var overlayPermission: Boolean
        get() = overlayPermissionPref.get()
        set(value) {
            overlayPermissionPref.set(value)
        }

    override var basePermissionAsked: Boolean
        get() = basePermissionAskedPref.get()
        set(value) {
            basePermissionAskedPref.set(value)
        }

    override var autoStartPermission: Boolean
        get() = autoStartPermissionPref.get()
        set(value) {
            autoStartPermissionPref.set(value)
        }

    /**
     * hasFullAccess tests this first with short-circuit &&, so while it reads false the other
     * three wrappers are not read for that call.
     */
    override var specialPermission: Boolean
        get() = specialPermissionPref.get()
        set(value) {
            specialPermissionPref.set(value)
        }

    override val leaderContactListShown: Boolean
        get() = leaderContactListShownPref.get()

    /**
     * The three business-card board flags default to false and are stored under separate keys, so
     * marking the first promo shown leaves the second promo and the create flag unchanged.
     */
    override var boardBusinessCardPromoShown: Boolean
        get() = boardBusinessCardPromoShownPref.get()
        set(value) {
            boardBusinessCardPromoShownPref.set(value)
        }

    override var boardBusinessCardCreateShown: Boolean
        get() = boardBusinessCardCreateShownPref.get()
        set(value) {
            boardBusinessCardCreateShownPref.set(value)
        }

    override var boardBusinessCardSecondPromoShown: Boolean
        get() = boardBusinessCardSecondPromoShownPref.get()
        set(value) {
            boardBusinessCardSecondPromoShownPref.set(value)
        }

    /**
     * Not part of AppFlags, so code holding only the interface cannot reach it and needs
     * AppPreferences itself.
     */
    var isFirstTimeOpen: Boolean
        get() = firstTimeOpenPref.get()
        set(value) {
            firstTimeOpenPref.set(value)
        }

    /**
     * Stored under its own key apart from isFirstTimeOpen, so each reads true until it is cleared
     * on its own.
     */
    var isFirstTimeLeaderOpen: Boolean
        get() = firstTimeLeaderOpenPref.get()
        set(value) {
            firstTimeLeaderOpenPref.set(value)
        }

    /**
     * These strings are the entry names in the app_preference file; renaming one makes its flag
     * read the default again, because the old entry is no longer looked up.
     */
    companion object {
        private const val KEY_CALLER_ID_PERMISSION = "KEY_CALLER_ID_PERMISSION"
        private const val KEY_OVERLAY_PERMISSION = "KEY_OVERLAY_PERMISSION"
        private const val KEY_BASE_PERMISSION_ASKED = "KEY_BASE_PERMISSION_ASKED"
        private const val KEY_AUTO_START_PERMISSION = "KEY_AUTO_START_PERMISSION"
        private const val KEY_SPECIAL_PERMISSION = "KEY_SPECIAL_PERMISSION"
        private const val KEY_AUTO_MESSAGES_TUTORIAL_SHOWN = "KEY_AUTO_MESSAGES_TUTORIAL_SHOWN"
        private const val KEY_BOARD_BUSINESS_CARD_PROMO_SHOWN =
            "KEY_BOARD_BUSINESS_CARD_PROMO_SHOWN"
        private const val KEY_BOARD_BUSINESS_CARD_SECOND_PROMO_SHOWN =
            "KEY_BOARD_BUSINESS_CARD_SECOND_PROMO_SHOWN"
        private const val KEY_BOARD_BUSINESS_CARD_CREATE_SHOWN =
            "KEY_BOARD_BUSINESS_CARD_CREATE_SHOWN"
        private const val KEY_LEADER_CONTACT_LIST_SHOWN = "KEY_LEADER_CONTACT_LIST_SHOWN"
        private const val KEY_NEED_TO_SHOW_RATE_US_AND_GET_PRO_FOR_2_MONTH_DIALOG =
            "KEY_NEED_TO_SHOW_RATE_US_AND_GET_PRO_FOR_2_MONTH_DIALOG"
        private const val KEY_IS_OLD_LEADER_USER = "KEY_IS_OLD_LEADER_USER"

        /**
         * Keys for the first-time flags, whose wrappers all default to true.
         */
        private const val KEY_FIRST_TIME_OPEN = "KEY_FIRST_TIME_OPEN"
        private const val KEY_FIRST_TIME_LEADER_OPEN = "KEY_FIRST_TIME_LEADER_OPEN"
        private const val KEY_FIRST_TIME_COLLAB_LEADER_OPEN = "KEY_FIRST_TIME_COLLAB_LEADER_OPEN"
        private const val KEY_FIRST_TIME_32_LEADER_OPEN = "KEY_FIRST_TIME_32_LEADER_OPEN"
        private const val KEY_FIRST_TIME_35_LEADER_OPEN = "KEY_FIRST_TIME_35_LEADER_OPEN"
        private const val KEY_FIRST_TIME_36_LEADER_OPEN = "KEY_FIRST_TIME_36_LEADER_OPEN"
        private const val KEY_FIRST_TIME_FILES_OPEN = "KEY_FIRST_TIME_FILES_OPEN"

        private const val KEY_MIGRATE_4_6 = "KEY_MIGRATE_4_6"
        private const val KEY_SHOW_NEW_BUSINESS_CARD_MARK = "KEY_SHOW_NEW_BUSINESS_CARD_MARK"
        private const val KEY_DO_NOT_SHOW_PERSONAL_CONTACT_CONFIRMATION =
            "KEY_DO_NOT_SHOW_PERSONAL_CONTACT_CONFIRMATION"
    }
}
