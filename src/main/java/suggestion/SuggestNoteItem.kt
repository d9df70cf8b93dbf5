/*
 * Note row data; only isDividerVisible is mutable, defaulting to true.
 */
package suggestion

import app.link.Link

data class SuggestNoteItem(
  val noteUuid: String,
  val contactUuid: String,
  val phoneNumber: String,
  val icon: Link,
  val title: String,
  val content: String,
  var isDividerVisible: Boolean = true
)
