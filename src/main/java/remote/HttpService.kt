package remote

/**
 * The server interface that ApiModule.provideHttpService hands out (HttpServiceFactory); no file of the
 * tree calls a member of it, so it declares none.
 */
interface HttpService
