// Stand-in for the Places SDK's place answer (com.google.android.libraries.places.api.net).
package com.google.android.libraries.places.api.net

import com.google.android.libraries.places.api.model.Place

class FetchPlaceResponse(val place: Place)
