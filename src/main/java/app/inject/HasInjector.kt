package app.inject

import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector

/** A screen that hands out the injector of its children under injector(); Dagger reads it as HasAndroidInjector. */
interface HasInjector : HasAndroidInjector {

    fun injector(): AndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = injector()
}
