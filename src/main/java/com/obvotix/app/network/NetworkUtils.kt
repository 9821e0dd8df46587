/*
 * Reports whether the device has a connected network and finds a local address. getIPAddress
 * returns the first non-loopback IPv4 address found across the device's interfaces, or an empty
 * string when none is found or the lookup throws.
 */
package com.obvotix.app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.obvotix.app.bhrigu.ExceptionUtils
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections

object NetworkUtils {
    /**
     * Returns false on a null context, a missing connectivity service, no active network or no
     * capabilities for it; otherwise the answer comes from the legacy active NetworkInfo via
     * checkIfConnected.
     */
    fun isNetworkAvailable(context: Context?): Boolean {
       context ?: return false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        val activeNetwork = connectivityManager.activeNetwork ?: return false
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return checkIfConnected(activeNetworkInfo)
    }

    fun checkIfConnected(activeNetworkInfo: NetworkInfo?): Boolean{
        // A network that is still connecting counts as connected here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }

    fun getIPAddress(): String {
        try{
            // Interfaces are scanned in enumeration order and the first one with a matching
            // address wins; any exception is logged and falls through to the empty result.
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: List<InetAddress> = getInetAddresses(intf)
                val addr = findValidAddress(addrs)
                if (addr != null) {
                    return addr.hostAddress
                }
            }
        }catch (ex: Exception){
            ExceptionUtils.logException(ex)
        }
        return ""
    }

    fun getInetAddresses(networkInterface: NetworkInterface): List<InetAddress> = Collections.list(networkInterface.inetAddresses)


    fun findValidAddress(addresses: List<InetAddress>): InetAddress? {
        for (addr in addresses) {
            if (isValidAddress(addr)) {
                 return addr
            }
        }
        return null //not found
    }

    // Only non-loopback IPv4 addresses are accepted
    fun isValidAddress(address: InetAddress): Boolean {
        return !address.isLoopbackAddress && address.hostAddress.indexOf(':') < 0
    }
}
