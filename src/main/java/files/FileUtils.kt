package files

import java.io.File

object FileUtils {

    /** Deletes [directory] with all it holds. */
    @JvmStatic
    fun deleteDirectory(directory: File) {
        directory.deleteRecursively()
    }
}
