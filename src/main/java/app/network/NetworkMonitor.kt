/*
 * Reports, as an Observable<Boolean>, when networks with validated, unrestricted internet become
 * available (true) or are lost (false). observeConnectivity creates the stream, and
 * subscribeNetwork registers one ConnectivityManager callback per subscriber and removes it on
 * disposal through unregisterCallback. Subscription and delivery both happen on the Android main
 * thread.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers

object NetworkMonitor {

  private fun subscribeNetwork(
    context: Context,
    emitter: ObservableEmitter<Boolean>
  ) {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Each event concerns a single network, so several qualifying networks produce several true
    // values.
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) {
        emitter.onNext(true)
      }

      override fun onLost(network: Network) {
        emitter.onNext(false)
      }
    }
    // Only networks that have all three capabilities reach this callback.
    connectivityManager.registerNetworkCallback(
        NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            .build(),
        networkCallback
    )
    // Unregisters the callback when the subscriber disposes, so each subscription holds exactly
    // one callback.
    emitter.setCancellable {
      unregisterCallback(
          connectivityManager,
          networkCallback
      )
    }
  }

  private fun unregisterCallback(
    connectivityManager: ConnectivityManager,
    networkCallback: ConnectivityManager.NetworkCallback
  ) {
    connectivityManager.unregisterNetworkCallback(networkCallback)
  }

  fun observeConnectivity(context: Context): Observable<Boolean> {
    return Observable.create<Boolean> { emitter -> subscribeNetwork(context, emitter) }
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
  }
}
