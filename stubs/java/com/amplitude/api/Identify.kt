// Stand-in for Amplitude's user property operations (com.amplitude.api): each call adds a property
// under its operation ("\$set").
package com.amplitude.api

import org.json.JSONObject

class Identify {
    val userPropertiesOperations = JSONObject()

    fun set(property: String, value: String?): Identify = operation("\$set", property, value)

    fun set(property: String, value: Boolean): Identify = operation("\$set", property, value)

    fun set(property: String, value: Int): Identify = operation("\$set", property, value)

    private fun operation(operation: String, property: String, value: Any?): Identify = apply {
        val properties = userPropertiesOperations.optJSONObject(operation) ?: JSONObject()
        userPropertiesOperations.put(operation, properties.put(property, value ?: JSONObject.NULL))
    }
}
