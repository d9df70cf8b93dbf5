package app.workspace

/**
 * The names under which the sync mappers, SyncEntityType and the server's update stream know the
 * stream's classes.
 */

/** The stream's wrapper of one changed entity. */
typealias StreamItem = StreamItemDC

typealias Workspace = WorkspaceDC

typealias TagBoardColumn = app.talvimex.TagBoardColumn

typealias TagBoardEntry = app.talvimex.TagBoardEntry
