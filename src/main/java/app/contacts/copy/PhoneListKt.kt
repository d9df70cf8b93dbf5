package app.contacts.copy


private fun comparePhoneLists(phones1: List<String>, phones2: List<String>): Boolean {
    // Equal lists return true before the toHashSet comparison runs.
    if (phones1 == phones2) return true

    return phones1.toHashSet() == phones2.toHashSet()
}

fun List<String>.isSamePhoneList(other: List<String>): Boolean = comparePhoneLists(this, other)
