/*
 * Pairs a tag of type T with an integer count; TagRepository.getTagInfos emits lists of these.
 */
package contacts3

import app.tags.Tag

data class TagInfo<T : Tag>(
    val tag: T,
    val count: Int
)
