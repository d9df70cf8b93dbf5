package app.board.view

/**
 * AvatarIcon - Icon state for an avatar: no icon, an initial, or an image URL
 */
sealed class AvatarIcon {
    /**
     * NoIcon is a single instance. Initial and UrlIcon compare by value.
     */
    object NoIcon : AvatarIcon()
    data class Initial(val initial: String) : AvatarIcon()
    data class UrlIcon(val url: String) : AvatarIcon()
}
