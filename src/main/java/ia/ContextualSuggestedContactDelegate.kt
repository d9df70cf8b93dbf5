/*
 * A suggested-contact row delegate built with a context; it inherits all binding and click
 * handling from its parent.
 */
package ia

import android.content.Context
import app.account2.createAppMarker

class ContextualSuggestedContactDelegate(private val context: Context, delegate: SuggestedContactListener) :
    SuggestedContactDelegate(delegate) {

    private val contactRenderer = createAppMarker(context)
}
