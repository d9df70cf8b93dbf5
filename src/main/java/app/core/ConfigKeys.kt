package app.core

import app.text.StringDecoder

class ConfigKeys {
    /**
     * A failed decode fails the whole companion's initialization. Java callers reach these through
     * ConfigKeysAccessor.
     */
    companion object ConfigKeysAccessor {
        /**
         * Plain numbers used as they are, with no decoding.
         */
        val primaryId           = 360016041597L
        val secondaryId         = 360002997294L

        // Values are stored encoded and decoded on first use of the class.
        val keyOne              = StringDecoder.decode(-2180672056L)
        val keyTwo              = StringDecoder.decode(-169684396600L)
        val keyThree            = StringDecoder.decode(-380137794104L)
        val keyFour             = StringDecoder.decode(-500396878392L)
        val keyFive             = StringDecoder.decode(-672195570232L)
        val keySix              = StringDecoder.decode(-758094916152L)
        val keySeven            = StringDecoder.decode(-899828836920L)
        val keyEight            = StringDecoder.decode(-998613084728L)
        val keyNine             = StringDecoder.decode(-1157526874680L)

        // No analytics key here: Amplitude and AppsFlyer are outside services with stand-ins.
        val AMPLITUDE_KEY       = ""
        val APPS_FLYER_KEY      = ""
    }
}
