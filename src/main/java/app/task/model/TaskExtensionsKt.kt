package app.task.model

/**
 * The task is related to the contact, whether it had no relation or one of another type.
 */
fun Task.withContact(contactUuid: String): Task {
    return copy(
        relation = TaskRelation(
            relationId = contactUuid,
            relationType = "contact"
        )
    )
}

val Task.contactUuid: String?
    get() {
        // Yields null for relations of any other type, so a relation id is not always a contact
        // id.
        return relation?.takeIf {
            it.relationType == "contact"
        }?.relationId
    }
