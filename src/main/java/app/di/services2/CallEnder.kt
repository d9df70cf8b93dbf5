/*
 * Ends the current phone call and reports with a Boolean whether the request was made. On Android
 * 9 (API 28) and later it goes through TelecomManager; on older versions it reaches the internal
 * telephony service by reflection.
 */
package app.di.services2

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.telecom.TelecomManager
import androidx.core.content.ContextCompat

class CallEnder(private val context: Context) {

    @SuppressLint("PrivateApi")
    fun endCall(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            // Without ANSWER_PHONE_CALLS nothing is attempted and false comes back; the Boolean
            // from telecomManager.endCall() is not read, so true only means the request was
            // issued.
            return if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ANSWER_PHONE_CALLS
                ) == PERMISSION_GRANTED
            ) {
                telecomManager.endCall()
                true
            } else false
        } else {
            try {
                // Any missing class or method, or an exception thrown inside an invoked method,
                // lands in the catch below and gives false.
                val telephonyClass = Class.forName("com.android.internal.telephony.ITelephony")
                // The first nested class is taken as the stub that provides asInterface for the
                // phone binder.
                val telephonyStub = telephonyClass.classes[0]
                val serviceManagerClass = Class.forName("android.os.ServiceManager")
                val serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative")
                val getService =
                    serviceManagerClass.getMethod("getService", String::class.java)
                val tempInterfaceMethod =
                    serviceManagerNativeClass.getMethod("asInterface", IBinder::class.java)
                val binder = Binder()
                binder.attachInterface(null, "fake")
                val serviceManagerObject = tempInterfaceMethod.invoke(null, binder)
                val retbinder = getService.invoke(serviceManagerObject, "phone") as IBinder
                val serviceMethod =
                    telephonyStub.getMethod("asInterface", IBinder::class.java)
                val telephonyObject = serviceMethod.invoke(null, retbinder)
                telephonyClass.getMethod("endCall").invoke(telephonyObject)

            } catch (ex: java.lang.Exception) {
                ex.printStackTrace()
                return false
            }
            return true
        }

    }
}
