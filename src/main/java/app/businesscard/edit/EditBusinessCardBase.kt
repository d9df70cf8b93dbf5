/*
 * Ties the activity helper base to EditBusinessCardActivity and adds no members of its own.
 */
package app.businesscard.edit

import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import app.ui.ActivityHelperBase

class EditBusinessCardBase : ActivityHelperBase<EditBusinessCardActivity>() {

}
