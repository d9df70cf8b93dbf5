package callerinfo

import app.tags.TagItem

/**
 * A contact that a task can be related to, as the relation picker lists it and the task editor
 * shows it.
 */
data class CallerInfo(
    val contactUuid: String,
    val workspaceId: String?,
    val photoUrl: String?,
    val name: String?,
    val jobTitle: String?,
    val phoneNumbers: List<String>,
    /** The first two numbers, formatted for display. */
    val formattedPhone: String,
    val tags: List<TagItem>,
    val archived: Boolean,
    val company: String? = null,
    val email: String? = null,
) {
    /** True when the name or one of the numbers contains [search], ignoring case. */
    fun matches(search: String): Boolean =
        name?.contains(search, ignoreCase = true) == true || phoneNumbers.any { it.contains(search, ignoreCase = true) }
}
