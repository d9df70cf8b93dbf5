package model

/**
 * A link of a board chain: it names itself, the link after it (null for the last) and the contact
 * that it holds.
 */
interface Identifiable {
    val uuid: String
    val nextUuid: String?
    val contactUuid: String
}
