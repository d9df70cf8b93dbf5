package app.analytics.events

/** The screens whose events Analytics logs. */
enum class AnalyticsCategory {
    BUSINESS_CARD
}
