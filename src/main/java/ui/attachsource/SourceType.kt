/*
 * Lists the attachment sources a user can pick in AttachSourceDialog.
 */
package ui.attachsource

enum class SourceType {
    STORAGE, CAMERA, DRIVE
}
