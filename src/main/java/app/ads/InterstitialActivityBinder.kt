/*
 * Specializes ActivityContextProvider to InterstitialActivity without adding any members.
 */
package app.ads

import ai.sync.calls.ads.InterstitialActivity
import app.di.providers.ActivityContextProvider

class InterstitialActivityBinder : ActivityContextProvider<InterstitialActivity>()
