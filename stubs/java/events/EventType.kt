package events

/** Stand-in for the customer messaging SDK's kind of a tracked event (see app.tags.ui.DIGraph): an event or a screen view. */
enum class EventType { EVENT, SCREEN }
