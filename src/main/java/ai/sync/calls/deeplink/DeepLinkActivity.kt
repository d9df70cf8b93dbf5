/*
 * Entry activity for deep links: it is injected, logs its intent, then passes itself and the
 * intent to the handler.
 */
package ai.sync.calls.deeplink

import android.app.Activity
import android.os.Bundle
import app.deeplink.DeepLinkHandler
import dagger.android.AndroidInjection
import app.di4.DebugLogger

public class DeepLinkActivity : Activity() {
  public lateinit var deepLinkHandler: DeepLinkHandler

  protected override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection has to come first, because reading the lateinit deepLinkHandler before it throws.
    AndroidInjection.inject(this)
    DebugLogger.logInfo("DeepLinkActivity", "onCreate $intent")
    deepLinkHandler.handle(this, intent)
  }
}
