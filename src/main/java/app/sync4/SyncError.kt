/*
 * An Error subclass for sync failures whose equality and hash depend only on type and message, so
 * two separately thrown errors with the same pair compare equal.
 */
package app.sync4

class SyncError(
    private val type: SyncErrorType,
    override val message: String? = null
) : Error(message) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncError) return false

        if (type != other.type) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // A null message hashes as 0.
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SyncError(type=$type, message=$message)"
    }
}
