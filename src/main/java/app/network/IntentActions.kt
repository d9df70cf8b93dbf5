/*
 * Joins an IntentFilter's actions into one string and forwards actions to a reporting hook.
 */
package app.network

import android.content.IntentFilter

internal fun logAction(action: String) = reportAction(action)

fun describeActions(intentFilter: IntentFilter): String = intentFilter.joinActions()

// Logging hook, intentionally a no-op.
private fun reportAction(action: String) {
}

/**
 * Joins with "|", so actions A and B give "A|B", and no actions give an empty string.
 */
private fun IntentFilter.joinActions(): String {
  val separator = "|"
  val actions = actionsIterator().asSequence().toList()
  return actions
      .reduceOrNull { acc, s -> acc + separator + (s ?: "") }
      .orEmpty()
}
