package app.workspace2

/** A workspace id as the contacts keep it: null for none (an empty id). */
fun getWorkspaceId(workspaceId: String?): String? = workspaceId?.ifEmpty { null }
