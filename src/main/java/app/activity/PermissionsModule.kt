/*
 * Dagger module that creates a new RxPermissions for the injected activity on each request.
 */
package app.activity

import androidx.appcompat.app.AppCompatActivity
import dagger.Module
import dagger.Provides
import com.tbruyelle.rxpermissions2.RxPermissions

@Module
class PermissionsModule {

    @Provides
    fun createRxPermissions(activity: AppCompatActivity) = RxPermissions(activity)
}
