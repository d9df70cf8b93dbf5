package app.contacts.copy

import dq.p_2

private fun comparePhoneLists(phones1: List<String>, phones2: List<String>): Boolean {
    // Equal lists return true before the p_2.J0 comparison runs.
    if (phones1 == phones2) return true

    return p_2.J0(phones1) == p_2.J0(phones2)
}

fun List<String>.isSamePhoneList(other: List<String>): Boolean = comparePhoneLists(this, other)
