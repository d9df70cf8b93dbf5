package app.entity

/** The name under which the sync5 entities know [app.common.Identifiable]. */
typealias Identifiable = app.common.Identifiable
