/*
 * Holds one batch's outcome: the accepted entities, the rejected ones and their status codes.
 * partitionResults appends to wrongCodes in step with wrong, so wrongCodes[i] belongs to wrong[i].
 */
package app.sync4

class SyncNetworkResult(
    val success: List<SyncEntity>,
    val wrong: List<SyncEntity>,
    val wrongCodes: List<Int>
) {
    companion object {
        /**
         * This is one shared empty instance that empty() returns each time. Because equality
         * compares values, it equals any other result whose lists are all empty.
         */
        private val EMPTY = SyncNetworkResult(
            success = emptyList(),
            wrong = emptyList(),
            wrongCodes = emptyList()
        )

        fun empty(): SyncNetworkResult = EMPTY
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncNetworkResult) return false

        if (success != other.success) return false
        if (wrong != other.wrong) return false
        if (wrongCodes != other.wrongCodes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = success.hashCode()
        result = 31 * result + wrong.hashCode()
        result = 31 * result + wrongCodes.hashCode()
        return result
    }

    override fun toString(): String {
        return "SyncNetworkResult(success=$success, wrong=$wrong, wrongCodes=$wrongCodes)"
    }
}
