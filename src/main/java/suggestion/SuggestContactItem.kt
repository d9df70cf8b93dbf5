/*
 * Suggested contact row data whose diff identity is its contactUuid.
 */
package suggestion

import adapter.diff.Identifiable
import app.link.Link

class SuggestContactItem(
  val contactUuid: String,
  val icon: Link,
  val name: String
) : Identifiable {

  override val id: String get() {
    return contactUuid
  }
}
