package onboarding

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The onboarding's service, whose injector contract is ServiceInjector; nothing starts or binds it and its callers use none of its members. */
class OnboardingService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
