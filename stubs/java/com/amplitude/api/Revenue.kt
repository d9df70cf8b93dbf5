// Stand-in for Amplitude's revenue event (com.amplitude.api).
package com.amplitude.api

class Revenue {
    private var productId: String? = null

    fun setProductId(productId: String?): Revenue = apply { this.productId = productId }
}
