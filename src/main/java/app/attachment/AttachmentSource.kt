/*
 * Enumerates the four kinds of source an attachment can come from.
 */
package app.attachment

enum class AttachmentSource {
    CAMERA,
    GALLERY,
    STORAGE,
    DRIVE
}
