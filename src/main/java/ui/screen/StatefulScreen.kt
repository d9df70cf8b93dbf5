/*
 * Adds an integer screen id and an AttachmentSource navigator to the screen lifecycle.
 */
package ui.screen

import app.attachment.AttachmentSource

interface StatefulScreen : ScreenLifecycle {
  val screenId: Int

  val navigator: AttachmentSource
}
