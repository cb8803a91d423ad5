/*
 * Classifies the current connection as "WIFI", "GPRS" or "UNKNOWN". getNetworkType first rules out
 * an absent or unavailable active network, then hands off to getNetworkTypeByVersion. That method
 * reads legacy per-type states on API 23 and below, and the active network's transports on later
 * versions.
 */
package app.util2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * APP 网络类型判断工具类
 */
public class NetworkUtils {
    /**
     * 获取当前APP网络类型,分:不可用,WIFI,流量
     */
    public static String getNetworkType(Context context) {
        // Any exception, such as a SecurityException when the network-state permission is missing,
        // is reported as "UNKNOWN" instead of propagating.
        try {
            ConnectivityManager connectivity = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            //获取没有网络时或者未取得权限
            if (connectivity.getActiveNetworkInfo() == null
                    || !connectivity.getActiveNetworkInfo().isAvailable()) {
                return "UNKNOWN";
            }

            return getNetworkTypeByVersion(context, connectivity);
        } catch (Exception e) {
            e.printStackTrace();
            return "UNKNOWN";
        }
    }

    /**
     * 不同版本的SDK进行判断
     */
    public static String getNetworkTypeByVersion(Context context, ConnectivityManager connectivity) {
        String networkType = "UNKNOWN";

        // On both branches the Wi-Fi check runs after the cellular one, so when both are up the
        // result is "WIFI". When neither is up, the result stays "UNKNOWN".
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            NetworkInfo.State gprs = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
            NetworkInfo.State wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

            // CONNECTING counts the same as CONNECTED here, so a link that is still being set up
            // already decides the type.
            if (gprs == NetworkInfo.State.CONNECTED || gprs == NetworkInfo.State.CONNECTING) {
                //手机网络
                networkType = "GPRS";
            }

            if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                //WIFI网络
                networkType = "WIFI";
            }
        } else {
            ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = connectMgr.getActiveNetwork();
            if (network == null) {
                Logger.error("NetWorkUtils", "network is null");
                return networkType;
            }

            NetworkCapabilities networkCapabilities = connectMgr.getNetworkCapabilities(network);
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                //手机网络
                networkType = "GPRS";
            }
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                //WIFI网络
                networkType = "WIFI";
            }
        }

        return networkType;

    }
}
