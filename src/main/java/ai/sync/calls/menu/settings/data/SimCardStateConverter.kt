package ai.sync.calls.menu.settings.data

import app.account2.JsonConverter
import app.sim.SimCardState
import com.google.gson.reflect.TypeToken

/**
 * Writes the SIM cards' states as JSON, and reads them back; text that is not such JSON reads as
 * null.
 */
class SimCardStateConverter(private val jsonConverter: JsonConverter) {

    private val type = object : TypeToken<List<SimCardState>>() {}

    fun toJson(cards: List<SimCardState>): String? = jsonConverter.toJson(cards, type)

    fun fromJson(json: String?): List<SimCardState>? = jsonConverter.fromJson(json, type)
}
