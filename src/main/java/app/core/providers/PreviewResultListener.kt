/*
 * Callback that receives the mode of a card once it has been saved.
 */
package app.core.providers

import ai.sync.calls.businesscard.data.Mode

public fun interface PreviewResultListener {

    public fun onResult(mode: Mode)
}
