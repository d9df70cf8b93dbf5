package ai.sync.fullreport.common.di

/**
 * Resources that the reports take from the app.
 */
interface ICommonResources {
    /** The background colours of the avatars that show initials. */
    val AVATAR_BACKGROUND_COLORS: IntArray
}
