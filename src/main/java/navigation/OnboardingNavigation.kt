package navigation

/** Where the onboarding screen (onboarding.OnboardingFragment) sends the user: on to the main screen once signed in, or to the sign-in screen. */
interface OnboardingNavigation {
    fun navigateToMain()
    fun navigateToLogin()
}
