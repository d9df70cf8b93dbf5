package position

/**
 * Where a collapsed floating view docks: a side of the screen and a height as a fraction of the
 * screen's height (0 is the top, 1 the bottom).
 */
open class PositionConfig(val side: Side?, val verticalFraction: Float) {

    /**
     * A dock given by the side's index (0 is left, 1 is right).
     */
    class Fixed(sideIndex: Int, verticalFraction: Float) :
        PositionConfig(Side.values()[sideIndex], verticalFraction)

    enum class Side(val index: Int) {
        LEFT(0), RIGHT(1)
    }
}
