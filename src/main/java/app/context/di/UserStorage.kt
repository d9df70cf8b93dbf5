package app.context.di

import app.auth.model.AuthProvider
import app.auth.model.Login
import app.auth.model.Profile
import app.item.HistoryEntry
import io.reactivex.Observable

/**
 * Holds auth, profile, premium and sync state for the signed-in user.
 */
interface UserStorage {

    val deviceId: String

    /**
     * The access token may be null and can be replaced. The refresh token holds the personal
     * stream's update token (PersonalUpdateToken) and is null until the first sync stores one.
     */
    var accessToken: String?
    var refreshToken: String?

    /** The text that the user last sent with the business card; null until the first send. */
    var businessCardSmsMessage: String?

    fun getUserId(): String?
    fun setEmail(email: String?)
    fun setNickname(nickname: String?)

    fun isLoggedIn(): Boolean
    fun isActive(): Boolean
    fun setActive(value: Boolean)
    fun setAutoLoginEnabled(value: Boolean)
    fun isTrialActive(): Boolean
    fun isPremiumActive(): Boolean
    fun setPremiumValue(value: Boolean)
    fun isPremium(): Boolean
    fun getNickname(): String?
    fun setTrialStart(value: Long)
    fun setTrialEnd(value: Long)
    /**
     * The pending name is what applyPendingName and setProfileName read and clear.
     */
    fun getPendingProfileName(): String?
    fun setPendingName(value: String?)
    fun setSyncEnabled(value: Boolean)
    fun isSyncEnabledValue(): Boolean
    fun isSyncing(): Boolean
    fun setSyncing(value: Boolean)
    fun getLastSyncTime(): Long
    fun isSyncPending(): Boolean
    fun setPreferences(value: AuthProvider)
    fun isOnboarded(): Boolean
    fun setOnboarded(value: Boolean)
    fun setAnalyticsEnabled(value: Boolean)
    fun isNewUser(): Boolean
    fun setNewUser(value: Boolean)
    fun setNotificationsEnabled(value: Boolean)
    fun isEmailVerified(): Boolean
    /**
     * Takes the time in epoch milliseconds.
     */
    fun setLastSyncTime(epochMillis: Long)
    fun isPhoneVerified(): Boolean
    fun getProfile(): Profile?
    fun setProfile(profile: Profile)
    var sessionId: String
    fun setSyncVersionValue(value: Int)
    fun getSyncVersion(): Int
    fun setProfileVersion(value: Int)
    fun clear()
    fun logOut()

    /**
     * Emits Unit as a bare change signal, so subscribers have to re-read the values they need.
     */
    fun observeState(): Observable<Unit>
    fun saveUser(profile: HistoryEntry)
    fun clearPendingChanges()
    fun setSubscription(login: Login)
}
