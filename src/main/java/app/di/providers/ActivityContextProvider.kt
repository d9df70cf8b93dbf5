/*
 * Exposes a given activity under its supertypes Activity, Context and AppCompatActivity, returning
 * the same instance each time and creating nothing.
 */
package app.di.providers

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity

abstract class ActivityContextProvider<T : AppCompatActivity> {

    fun asActivity(activity: T): Activity {
        return activity
    }

    fun asContext(activity: T): Context {
        return activity
    }

    fun asAppCompatActivity(activity: T): AppCompatActivity {
        return activity
    }
}
