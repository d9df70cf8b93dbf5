package app.task

import app.tags.TagItem

data class TaskCallerInfo(
    val contactUuid: String,

    /** Ссылка на аватарку звонящего, может отсутствовать */
    val photoUrl: String?,

    /** Имя звонящего, может отсутствовать */
    val name: String?,

    /** Должность звонящего */
    val jobTitle: String?,

    val phoneNumbers: List<String>,

    /** Номер телефона звонящего, для отображения у заметки */
    val formattedPhoneNumber: String,

    /** список тегов звонящего */
    val tagList: List<TagItem>,
    val doNotShow: Boolean = false,
    val deleted: Boolean = false,
) {
    /**
     * Never null: a null or empty name falls back to formattedPhoneNumber, which is non-null.
     */
    val displayName
        get() = if (name.isNullOrEmpty()) formattedPhoneNumber else name
}
