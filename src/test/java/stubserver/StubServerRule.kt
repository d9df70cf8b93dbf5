package stubserver

import org.junit.rules.ExternalResource

/** Starts the stub server before each test with the app's `app.server` setting pointed at it, and stops it after. */
class StubServerRule : ExternalResource() {

    lateinit var server: StubServer
        private set

    override fun before() {
        server = StubServer().start()
        System.setProperty("app.server", server.baseUrl())
    }

    override fun after() {
        server.stop()
        System.clearProperty("app.server")
    }
}
