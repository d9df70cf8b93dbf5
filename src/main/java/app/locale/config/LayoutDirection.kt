package app.locale.config

/**
 * Represents the layout direction of UI elements.
 *
 * This enum is used to determine the direction in which text and other UI elements are laid out,
 * which can be left-to-right (LTR) or right-to-left (RTL).
 */
enum class LayoutDirection {
    /**
     * Order fixes ordinal and compareTo: RTL is 0, LTR is 1.
     */
    RTL,
    LTR
}
