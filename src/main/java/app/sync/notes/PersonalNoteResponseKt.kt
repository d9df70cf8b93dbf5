/*
 * A response counts as successful only for status 200; null fails.
 */
package app.sync.notes

fun PersonalNoteRemoteResponseDTO.isSuccess(): Boolean {
    return status == 200
}
