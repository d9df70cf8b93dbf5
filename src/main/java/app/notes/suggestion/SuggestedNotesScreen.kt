/*
 * Activity helper typed to SuggestedNotesActivity that adds nothing to what ActivityHelperBase
 * provides.
 */
package app.notes.suggestion

import ai.sync.calls.search.suggestion.notes.SuggestedNotesActivity
import app.ui.ActivityHelperBase

class SuggestedNotesScreen : ActivityHelperBase<SuggestedNotesActivity>()
