package ai.sync.purchases

/**
 * Exception whose fixed message says subscriptions are not supported.
 */
class SubscriptionsNotSupportedException : Exception("Subscriptions are not supported ")
