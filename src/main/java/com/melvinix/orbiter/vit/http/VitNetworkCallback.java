/*
 * Listens for system connectivity events and republishes them as two LiveData streams: the usable
 * network (or null when none is available) and a changed/lost flag. When a network appears,
 * AppHttp is given it first, and only then is it posted to observers. Capability changes are
 * debounced, while a loss is reported at once.
 */
package com.melvinix.orbiter.vit.http;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.melvinix.orbiter.VitApplication;
import com.melvinix.orbiter.tools.L;

public class VitNetworkCallback extends ConnectivityManager.NetworkCallback {
    private final Handler handler;
    private final MutableLiveData<Boolean> liveNetworkChange;
    private final MutableLiveData<Network> liveAvailable;

    public VitNetworkCallback() {
        // This main-looper handler holds at most one pending delayed notice, because each use
        // clears it first.
        this.handler = new Handler(Looper.getMainLooper());
        this.liveNetworkChange = new MutableLiveData<>();
        this.liveAvailable = new MutableLiveData<>();
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        AppHttp.getInstance().setClient(network);
        L.v("=== 监听网络变化 onAvailable ===");
        // 将进程绑定到可用网络
        VitApplication.connectivityManager.bindProcessToNetwork(network);
        liveAvailable.postValue(network);
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        L.v("=== 监听网络变化 onUnavailable ===");
        liveAvailable.postValue(null);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);
        // Each change cancels the pending notice and restarts a 500 ms wait, so changes at 0, 200
        // and 450 ms produce a single true at about 950 ms.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            L.v("=== 监听网络变化 onCapabilitiesChanged ===");
            liveNetworkChange.postValue(true);
        }, 500);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        L.v("=== 监听网络变化 onLost ===");
        // Dropping any pending true here means a loss is not followed by a stale change notice.
        handler.removeCallbacksAndMessages(null);
        liveNetworkChange.postValue(false);
    }

    public MutableLiveData<Boolean> getLiveNetworkChange() {
        return liveNetworkChange;
    }

    public MutableLiveData<Network> getLiveAvailable() {
        return liveAvailable;
    }
}
