/*
 * Reports whether the device currently has usable internet, returning false for a null context.
 */
package app.telephony

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.os.Build
import com.quavidex.client.support.logging.Logger

object NetworkConnectivity {

    @Suppress("DEPRECATION", "MemberVisibilityCanPrivate")
    @SuppressLint("NewApi")
    fun isNetworkConnected(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // Below API 23, the deprecated NetworkInfo check counts a network that is still connecting
        // as connected. From API 23 on, the active network must have both the internet and
        // validated capabilities.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            cm.activeNetworkInfo?.run { isConnectedOrConnecting } == true
        } else {
            val net: Network? = cm.activeNetwork
            // A failure in the capabilities lookup is logged and treated as no connection.
            val netC = try {
                cm.getNetworkCapabilities(net)
            } catch (t: Throwable) {
                Logger.e("NetworkUtil", t)
                null
            }
            netC?.run { hasCapability(NET_CAPABILITY_VALIDATED) && hasCapability(NET_CAPABILITY_INTERNET) } == true
        }
    }
}
