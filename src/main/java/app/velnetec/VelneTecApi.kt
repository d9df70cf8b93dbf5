package app.velnetec

/**
 * The server interface that VelneTecDeps hands to VelneTecHandler; none of its calls is made in
 * the app yet, so it declares none.
 */
interface VelneTecApi
