/*
 * Gives screens lifecycle hooks, where only activity-result handling must be implemented.
 */
package ui.screen

import android.content.Intent
import android.os.Bundle

interface ScreenLifecycle {
  fun onCreate(savedInstanceState: Bundle?) {}

  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

  fun onSaveInstanceState(outState: Bundle) {}
}
