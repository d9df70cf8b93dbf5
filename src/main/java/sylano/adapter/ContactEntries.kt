package sylano.adapter

/** The selected entries' contact uuids, blank ones left out. */
fun getAliases(entries: List<ContactEntry>): List<String> =
    entries.mapNotNull { it.alias?.takeIf(String::isNotBlank) }

/** The selected entries' e-mail addresses, blank ones left out. */
fun getEmails(entries: List<ContactEntry>): List<String> =
    entries.mapNotNull { it.email?.takeIf(String::isNotBlank) }
