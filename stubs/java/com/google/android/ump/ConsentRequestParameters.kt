// Stand-in for Google's User Messaging Platform request parameters (com.google.android.ump).
package com.google.android.ump

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}
