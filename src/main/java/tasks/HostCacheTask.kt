package tasks

import android.util.Log

import callfilter.network.CallFilterHelper

import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Refreshes one backend host's cached address (CallFilterHelper.initialize): once the date under
 * dateKey has passed, the host is looked up again and its address kept under ipKey for a week, as
 * CallFilterHelper.resolveHost reads them. While callfilter.hosts points the hosts at this machine
 * there is nothing to look up.
 */
class HostCacheTask(val global: CallFilterHelper, val dateKey: String, val ipKey: String, val host: String, completion: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        val settings = global.context!!.getSharedPreferences("Settings", 0)
        // A date of 0 (never stored) has always passed, so the first run does the lookup.
        if (System.getProperty("callfilter.hosts") != null || System.currentTimeMillis() < settings.getLong(dateKey, 0)) return Unit
        try {
            val address = InetAddress.getByName(host)
            // 604800000 ms is 7 days: 7 × 24 × 3600 × 1000.
            settings.edit().putLong(dateKey, System.currentTimeMillis() + 604800000).putString(ipKey, address.hostAddress).apply()
        } catch (e: UnknownHostException) {
            // The stored date is left as it was, so the next run tries the lookup again.
            Log.d("CallFilter", "DNS refresh failed: $host")
        }
        return Unit
    }
}
