package ai.sync.calls.stream.workspace.data.web

/** The names under which the sync storage mappers know the stream's classes. */
typealias StreamItemDC = app.workspace.StreamItemDC

typealias TagBoardEntry = app.talvimex.TagBoardEntry

typealias WorkspaceDC = app.workspace.WorkspaceDC
