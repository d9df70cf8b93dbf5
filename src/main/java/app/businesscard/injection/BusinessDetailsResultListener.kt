package app.businesscard.injection

/** Takes the business description that the business details screen returns. */
interface BusinessDetailsResultListener {
    fun returnDescription(description: String?)
}
