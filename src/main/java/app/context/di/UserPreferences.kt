package app.context.di

import android.content.Context
import android.content.SharedPreferences
import app.auth.model.AuthProvider
import app.auth.model.Login
import app.auth.model.Profile
import app.item.HistoryEntry
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.UUID

/**
 * The signed-in user's state, kept in the private "user_preference" file: the session that the
 * app's server calls send as their Authorization header, the profile, and the account's flags.
 * A user is logged in while a session is stored; logOut() and clear() drop it.
 */
class UserPreferences(context: Context) : UserStorage {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("user_preference", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val changes = PublishSubject.create<Unit>()

    private fun edit(block: SharedPreferences.Editor.() -> Unit) {
        preferences.edit().apply(block).apply()
        changes.onNext(Unit)
    }

    private fun flag(key: String) = preferences.getBoolean(key, false)

    private fun setFlag(key: String, value: Boolean) = edit { putBoolean(key, value) }

    private fun text(key: String): String? = preferences.getString(key, null)

    private fun setText(key: String, value: String?) = edit { if (value == null) remove(key) else putString(key, value) }

    /** Made once on first use and kept across sessions. */
    override val deviceId: String
        get() = text(KEY_DEVICE_ID) ?: UUID.randomUUID().toString().also { setText(KEY_DEVICE_ID, it) }

    override var accessToken: String?
        get() = text(KEY_ACCESS_TOKEN)
        set(value) = setText(KEY_ACCESS_TOKEN, value)

    override var refreshToken: String?
        get() = text(KEY_REFRESH_TOKEN)
        set(value) = setText(KEY_REFRESH_TOKEN, value)

    override var businessCardSmsMessage: String?
        get() = text(KEY_BUSINESS_CARD_SMS_MESSAGE)
        set(value) = setText(KEY_BUSINESS_CARD_SMS_MESSAGE, value)

    override var sessionId: String
        get() = text(KEY_SESSION_ID).orEmpty()
        set(value) = setText(KEY_SESSION_ID, value)

    override fun getUserId(): String? = getProfile()?.uuid

    override fun setEmail(email: String?) = setText(KEY_EMAIL, email)

    override fun setNickname(nickname: String?) = setText(KEY_NICKNAME, nickname)

    override fun getNickname(): String? = text(KEY_NICKNAME)

    override fun isLoggedIn(): Boolean = sessionId.isNotBlank()

    /** Active until set otherwise: only a refused SMS permission sets the user inactive. */
    override fun isActive(): Boolean = preferences.getBoolean(KEY_ACTIVE, true)

    override fun setActive(value: Boolean) = setFlag(KEY_ACTIVE, value)

    override fun setAutoLoginEnabled(value: Boolean) = setFlag(KEY_AUTO_LOGIN, value)

    /** Set once the SIM choice is closed (setNewUser), so the main screen offers it no more. */
    override fun isTrialActive(): Boolean = isNewUser()

    /** Set once the permission screen is passed (setNotificationsEnabled, set again after a sign-out): the main screen goes on from it. */
    override fun isPremiumActive(): Boolean = flag(KEY_NOTIFICATIONS_ENABLED)

    override fun setPremiumValue(value: Boolean) = setFlag(KEY_PREMIUM, value)

    override fun isPremium(): Boolean = flag(KEY_PREMIUM)

    override fun setTrialStart(value: Long) = edit { putLong(KEY_TRIAL_START, value) }

    override fun setTrialEnd(value: Long) = edit { putLong(KEY_TRIAL_END, value) }

    override fun getPendingProfileName(): String? = text(KEY_PENDING_NAME)

    override fun setPendingName(value: String?) = setText(KEY_PENDING_NAME, value)

    override fun setSyncEnabled(value: Boolean) = setFlag(KEY_SYNC_ENABLED, value)

    /** On until the user turns it off. */
    override fun isSyncEnabledValue(): Boolean = preferences.getBoolean(KEY_SYNC_ENABLED, true)

    override fun isSyncing(): Boolean = flag(KEY_SYNCING)

    override fun setSyncing(value: Boolean) = setFlag(KEY_SYNCING, value)

    override fun getLastSyncTime(): Long = preferences.getLong(KEY_LAST_SYNC_TIME, 0)

    /** Set once a restore has brought the user's data down (setSyncing): the restore screen then ends at once. */
    override fun isSyncPending(): Boolean = isSyncing()

    override fun setPreferences(value: AuthProvider) = setText(KEY_AUTH_PROVIDER, value.name)

    override fun isOnboarded(): Boolean = flag(KEY_ONBOARDED)

    override fun setOnboarded(value: Boolean) = setFlag(KEY_ONBOARDED, value)

    override fun setAnalyticsEnabled(value: Boolean) = setFlag(KEY_ANALYTICS_ENABLED, value)

    override fun isNewUser(): Boolean = flag(KEY_NEW_USER)

    override fun setNewUser(value: Boolean) = setFlag(KEY_NEW_USER, value)

    override fun setNotificationsEnabled(value: Boolean) = setFlag(KEY_NOTIFICATIONS_ENABLED, value)

    /** The server knows the user's email once it has handed back a profile that has one. */
    override fun isEmailVerified(): Boolean = !getProfile()?.email.isNullOrBlank()

    /** Nothing here verifies a phone number. */
    override fun isPhoneVerified(): Boolean = false

    override fun setLastSyncTime(epochMillis: Long) = edit { putLong(KEY_LAST_SYNC_TIME, epochMillis) }

    override fun getProfile(): Profile? = text(KEY_PROFILE)?.let { gson.fromJson(it, Profile::class.java) }

    override fun setProfile(profile: Profile) = setText(KEY_PROFILE, gson.toJson(profile))

    override fun setSyncVersionValue(value: Int) = edit { putInt(KEY_SYNC_VERSION, value) }

    override fun getSyncVersion(): Int = preferences.getInt(KEY_SYNC_VERSION, 0)

    override fun setProfileVersion(value: Int) = edit { putInt(KEY_PROFILE_VERSION, value) }

    /** Drops everything but the device id. */
    override fun clear() {
        val deviceId = deviceId
        edit { clear().putString(KEY_DEVICE_ID, deviceId) }
    }

    override fun logOut() = clear()

    override fun observeState(): Observable<Unit> = changes

    /** Keeps the user's recent history entries, newest last. */
    override fun saveUser(profile: HistoryEntry) = setText(KEY_HISTORY, (text(KEY_HISTORY)?.let { "$it\n" }.orEmpty()) + gson.toJson(historyFields(profile)))

    /** An entry's fields by name: each subclass's time overrides the base's, a field that Gson would meet twice. */
    private fun historyFields(entry: HistoryEntry) = when (entry) {
        is HistoryEntry.Contact -> mapOf("contactUuid" to entry.contactUuid, "time" to entry.time)
        is HistoryEntry.Query -> mapOf("query" to entry.query, "time" to entry.time)
    }

    override fun clearPendingChanges() = setPendingName(null)

    /** Starts the session that a sign-in hands back: its token, and the user's profile. */
    override fun setSubscription(login: Login) {
        accessToken = login.accessToken
        login.accessToken?.let { sessionId = "Bearer $it" }
        login.profileDC?.let { setProfile(it) }
    }

    private companion object {
        const val KEY_DEVICE_ID = "device_id"
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
        const val KEY_SESSION_ID = "session_id"
        const val KEY_BUSINESS_CARD_SMS_MESSAGE = "business_card_sms_message"
        const val KEY_EMAIL = "email"
        const val KEY_NICKNAME = "nickname"
        const val KEY_ACTIVE = "active"
        const val KEY_AUTO_LOGIN = "auto_login"
        const val KEY_PREMIUM = "premium"
        const val KEY_TRIAL_START = "trial_start"
        const val KEY_TRIAL_END = "trial_end"
        const val KEY_PENDING_NAME = "pending_name"
        const val KEY_SYNC_ENABLED = "sync_enabled"
        const val KEY_SYNCING = "syncing"
        const val KEY_LAST_SYNC_TIME = "last_sync_time"
        const val KEY_AUTH_PROVIDER = "auth_provider"
        const val KEY_ONBOARDED = "onboarded"
        const val KEY_ANALYTICS_ENABLED = "analytics_enabled"
        const val KEY_NEW_USER = "new_user"
        const val KEY_NOTIFICATIONS_ENABLED = "notifications_enabled"
        const val KEY_PROFILE = "profile"
        const val KEY_SYNC_VERSION = "sync_version"
        const val KEY_PROFILE_VERSION = "profile_version"
        const val KEY_HISTORY = "history"
    }
}
