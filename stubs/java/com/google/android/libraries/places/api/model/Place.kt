// Stand-in for the Places SDK's place (com.google.android.libraries.places.api.model): the fields
// that the app asks for; one not asked for is null.
package com.google.android.libraries.places.api.model

class Place(val id: String?, val name: String?, val address: String?) {
    enum class Field { ID, NAME, ADDRESS, LAT_LNG }
}
