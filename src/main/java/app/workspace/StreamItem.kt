package app.workspace

/**
 * The stream's wrapper of one changed entity, as the sync mappers and the server's update stream
 * name it: the same class as [StreamItemDC].
 */
typealias StreamItem = StreamItemDC
