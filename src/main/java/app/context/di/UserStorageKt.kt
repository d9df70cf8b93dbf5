package app.context.di

fun UserStorage.getEmail(): String? = getProfile()?.email

/**
 * The pending name replaces fullName in the returned copy only and is not saved. A missing profile
 * yields null.
 */
fun UserStorage.applyPendingName() =
    if (getPendingProfileName() != null) {
        getProfile()?.copy(fullName = getPendingProfileName())
    } else {
        getProfile()
    }

fun UserStorage.isProfileComplete() = isLoggedIn() && isEmailVerified() && isPhoneVerified()

fun UserStorage.setProfileName(name: String) {
    getProfile()?.copy(fullName = name)?.let { setProfile(it) }
    // Runs even when there is no profile, so the pending name is dropped in that case.
    setPendingName(null)
}

/**
 * A signed-in user whose account is active; work for the account runs only then.
 */
fun UserStorage.isUserActive() = isLoggedIn() && isActive()
