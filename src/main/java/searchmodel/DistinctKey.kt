package searchmodel

import app.search3.SearchContactItem

/** What tells two search results apart: the contact they stand for. */
fun distinctKey(item: SearchContactItem): String = item.contactUuid
