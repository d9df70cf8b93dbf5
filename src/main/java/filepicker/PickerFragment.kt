/*
 * Holds a PickersDelegate built from this fragment and an RxPermissions bound to it, and passes
 * lifecycle events on to it: setup once the activity exists, activity results, saved state and
 * view teardown.
 */
package filepicker

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tbruyelle.rxpermissions2.RxPermissions
import app.util2.newLazy

class PickerFragment : Fragment() {

    private val delegate = newLazy { PickersDelegate(this, RxPermissions(this)) }
    private fun getDelegate() = delegate.value

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        delegate.value.onCreate(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // If one of the delegate's pickers claims the result, the fragment's own result handling
        // is skipped.
        if (getDelegate().onActivityResult(requestCode, resultCode, data)) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        delegate.value.dispose()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        delegate.value.onSaveInstanceState(outState)
    }

    companion object {
    }
}
