/*
 * Answers whether the device has a Wi-Fi or Ethernet connection, treating Ethernet the same as
 * Wi-Fi throughout. isDownloadAllowed checks only the active network, while the isWifiConnect
 * overloads scan every network the ConnectivityManager reports and stop at the first with either
 * transport.
 */
package com.melvinix.orbiter.application.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

import com.melvinix.orbiter.VitApplication;

public class NetworkUtils {
    /**
     * Checks if any download is allowed with the current connection, depending on whether we want to download only
     * through wifi or also using cellular data.
     * @return True if downloading is allowed, false otherwise.
     */
    public static boolean isDownloadAllowed(Context context, boolean downloadOnlyWithWifi) {
        // No active network means no download, whatever the Wi-Fi setting.
        NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (networkInfo == null)
            return false;
        boolean isWifiConnection = networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET;
        // When Wi-Fi is not required any connection allows downloading; otherwise only Wi-Fi or
        // Ethernet does.
        return !downloadOnlyWithWifi || isWifiConnection;
    }

    public static boolean isWifiConnect(Context context) {
        NetworkCapabilities capabilities;
        ConnectivityManager connectivityManager=(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        Network[] networks = connectivityManager.getAllNetworks();
        for (Network nwk : networks) {
            capabilities = connectivityManager.getNetworkCapabilities(nwk);
            if (capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                     capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {

                return true;

            }

        }

        return false;
    }


    /**
     * Uses the ConnectivityManager held statically on VitApplication, so the result is null while
     * that field is unset.
     */
    public static Network isWifiConnect(){
        return isWifiConnect(VitApplication.connectivityManager);
    }

    /**
     * Returns the first Network with Wi-Fi or Ethernet transport, or null when none matches or no
     * manager is passed.
     */
    public static Network isWifiConnect(ConnectivityManager connectivityManager){
        if(connectivityManager == null)
            return null;
        NetworkCapabilities capabilities;

        Network[] networks = connectivityManager.getAllNetworks();
        for (Network nwk : networks) {
            capabilities = connectivityManager.getNetworkCapabilities(nwk);
            if (capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                     capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
                return nwk;
            }
        }

        return null;
    }

}
