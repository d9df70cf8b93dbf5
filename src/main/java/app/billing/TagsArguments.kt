package app.billing

/**
 * A null contactUuid makes the view model list every workspace tag.
 */
data class TagsArguments(
    val contactUuid: String?
) {
    // The string form names the class "Arguments".
    override fun toString(): String = "Arguments(contactUuid=$contactUuid)"
}
