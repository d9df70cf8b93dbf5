package app.task.model

/**
 * Only the id of an existing relation is replaced, so its type is kept; a task with no relation
 * stays without one.
 */
fun Task.withContact(contactUuid: String): Task {
    return copy(
        relation = relation?.copy(
            relationId = contactUuid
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
