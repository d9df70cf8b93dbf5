package tag.autosave

import app.contacts.device.SystemContactsAccount
import app.tags.Tag

/**
 * Holds the selected contacts account and applies auto-save to tags.
 */
interface AutoSaveView {
    /**
     * Despite its name this holds an account. While it is null, enabling auto-save opens the
     * account picker.
     */
    var selectedTag: SystemContactsAccount?
    fun applyAutoSave(tag: Tag, autoSave: Boolean)
}
