/*
 * What the edit screen needs: dialog navigation, observable texts, adding.
 */
package app.di.core

import androidx.lifecycle.MutableLiveData
import app.message2.MessageActions

interface MessagesHandler {

    var navigation: MessageActions?
    val messages: MutableLiveData<List<String>>

    fun onAddClick()
}
