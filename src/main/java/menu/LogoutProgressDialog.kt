/*
 * A progress dialog fragment that shows the logout layout in an AlertDialog with a transparent
 * window background, created and shown through the Factory.
 */
package menu

import ai.sync.call.R
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import app.dialog2.ProgressDialog

class LogoutProgressDialog : ProgressDialog() {
  override val layoutId: Int = R.layout.fragment_logout_progress

  /**
   * The AlertDialog itself is never cancelable, while Factory sets the cancel flag on the
   * fragment.
   */
  override fun createDialog(view: View): Dialog = AlertDialog
    .Builder(requireActivity())
    .setView(view)
    .setCancelable(false)
    .create().apply { window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) }

  companion object Factory {
    fun show(cancelable: Boolean, fm: FragmentManager): LogoutProgressDialog {
      return LogoutProgressDialog().apply {
        setCancelable(cancelable)
        // The fixed tag lets the fragment manager find this dialog later.
        show(fm, "BC-ProgressFragment")
      }
    }
  }
}
