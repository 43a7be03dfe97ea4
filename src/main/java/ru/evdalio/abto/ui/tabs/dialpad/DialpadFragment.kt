package ru.evdalio.abto.ui.tabs.dialpad

import android.util.Log
import androidx.fragment.app.Fragment

/**
 * Of this screen only its permission callback is in the tree: [SipCallbackRouter][ru.evdalio.abto.sip.SipCallbackRouter]
 * routes the results of its permission request here.
 */
class DialpadFragment : Fragment() {
    companion object {
        private const val TAG = "DialpadFragment"

        /** Logs each permission that the user refused. */
        @JvmStatic
        fun onResult(result: Map<*, *>) {
            for ((permission, granted) in result) {
                if (granted != true) Log.w(TAG, "$permission denied")
            }
        }
    }
}
