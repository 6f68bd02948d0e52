/*
 * Shows an indefinite snackbar while the device reports no connection and hides it once a
 * connection is found. The snackbar is created lazily by SnackbarFactory on first access, not when
 * the activity is constructed. Its "Check Again" action runs the same check again. Subclasses call
 * refreshConnectionSnackbar and can branch on the returned connection state.
 */
package app.ui.snackbar

import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.core.resource.ResourceProvider
import common.BaseActivity
import com.google.android.material.snackbar.Snackbar
import com.inventory.atdev.R

open class NoInternetSnackbarActivity : BaseActivity() {

    private val snackbar by lazy(SnackbarFactory())

    private fun onCheckAgainClick(view: View) {
        refreshConnectionSnackbar()
    }

    protected fun refreshConnectionSnackbar(): Boolean {
        val hasConnection = app.data.ConnectivityChecker.isConnected()
        if (!hasConnection) {
            snackbar.show()
        } else {
            snackbar.dismiss()
        }
        return hasConnection
    }

    private inner class SnackbarFactory : () -> Snackbar {
        override fun invoke(): Snackbar {
            return Snackbar.make(
                findViewById<View>(android.R.id.content)!!,
                ResourceProvider.getString(R.string.make_sure_internet_connection),
                Snackbar.LENGTH_INDEFINITE
            )
                .setAction("Check Again", ::onCheckAgainClick)
                .also {
                    val textView = it.view.findViewById<TextView>(
                        com.google.android.material.R.id.snackbar_text
                    )
                    // Forces white message text whatever the theme's snackbar colour is.
                    textView!!.setTextColor(Color.WHITE)
                }
        }
    }
}
