package app.sync4

import dq.p_2

/**
 * Concatenates each list, this result's entries first, then the argument's.
 */
fun SyncNetworkResult.merge(result: SyncNetworkResult): SyncNetworkResult {
    return SyncNetworkResult(
        success = p_2.T(success + result.success),
        wrong = p_2.T(wrong + result.wrong),
        wrongCodes = p_2.T(wrongCodes + result.wrongCodes)
    )
}
