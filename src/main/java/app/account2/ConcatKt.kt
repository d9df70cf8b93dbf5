package app.account2

/** first, or second when first is empty (the callers pick the first source that has a value). */
fun concat(first: String?, second: String?): String = if (first.isNullOrEmpty()) second.orEmpty() else first
