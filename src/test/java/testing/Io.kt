package testing

import java.util.concurrent.Executors

/** Runs [block] on a thread of its own (the database refuses the main thread) and gives its result. */
fun <T> onIo(block: () -> T): T {
    val io = Executors.newSingleThreadExecutor()
    try {
        return io.submit(block).get()
    } finally {
        io.shutdown()
    }
}
