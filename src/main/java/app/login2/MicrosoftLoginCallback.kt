package app.login2

import app.account2.showMessageToastOptional
import app.di4.NetworkInterceptors.DebugLogger
import app.login.MicrosoftAuthLauncher

/**
 * Implémentation de [MicrosoftAuthLauncher.AuthListener] pour gérer les callbacks de connexion Microsoft dans le fragment de connexion.
 *
 * @property loginHandler Gestionnaire de connexion Microsoft.
 */
class MicrosoftLoginCallback(private val loginHandler: MicrosoftLoginHandler) : MicrosoftAuthLauncher.AuthListener {
  override fun onSuccess(
    accessToken: String,
    accountEmail: String
  ) {
    // on ne log pas le token d'accès
    DebugLogger.instance.logInfo("LoginFragment", "Microsoft: onLoggedIn :: SUCCESS")
    // Token and email go straight to the view model; the log line above holds neither.
    loginHandler.viewModel.signInWithMicrosoft(accessToken, accountEmail)
  }
  
  /**
   * A null exception is still logged and still hides progress, but shows no toast.
   */
  override fun onError(e: Exception?) {
    DebugLogger.instance.logError("LoginFragment", "Microsoft: onLoggedIn :: ERROR:", e)
    if (e != null) {
      // N'afficher que le message, pas toute la stack trace
      val msg = e.message ?: ("Error " + e::class.toString())
      loginHandler.context.showMessageToastOptional(msg)
    }
    loginHandler.viewModel.hideProgress()
  }
}
