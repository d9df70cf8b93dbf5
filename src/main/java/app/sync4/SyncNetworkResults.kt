package app.sync4


/**
 * Concatenates each list, this result's entries first, then the argument's.
 */
fun SyncNetworkResult.merge(result: SyncNetworkResult): SyncNetworkResult {
    return SyncNetworkResult(
        success = (success + result.success).filterNotNull(),
        wrong = (wrong + result.wrong).filterNotNull(),
        wrongCodes = (wrongCodes + result.wrongCodes).filterNotNull()
    )
}

/**
 * Every entity that the server returned counts as a success.
 */
fun List<SyncEntity>.toNetworkResult(): SyncNetworkResult = SyncNetworkResult(this, emptyList(), emptyList())
