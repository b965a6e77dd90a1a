/*
 * Keeps a list of listeners and tells them whether the default network is connected. The
 * singleton's constructor registers a ConnectivityManager default-network callback. Its available,
 * lost and unavailable events reach every listener through notifyNetworkChanged, while capability
 * changes are only logged.
 */
package com.meltetor.sports.manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.scorenet.sncomponent.loglib.Logan;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态管理器
 */
public class NetworkManager {

    private List<OnNetworkChangeListener> listeners;
    private static NetworkManager instance=null;

    private NetworkManager() {
        listeners=new ArrayList<>();
        // The callback follows the default network; registerDefaultNetworkCallback needs Android 7.0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Below Android 7.0 nothing is registered, so the system never triggers the listeners.
            ConnectivityManager connectivityManager = (ConnectivityManager) AppUtils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.registerDefaultNetworkCallback(new NetworkStatusImpl());
        }
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public interface OnNetworkChangeListener{
        void onNetworkChanged(boolean isConnected);
    }

    public void notifyNetworkChanged(boolean isConnected){
        // The constructor always sets listeners, so this check is only a guard; listeners are
        // called in registration order on the calling thread.
        if(listeners!=null){
            for (OnNetworkChangeListener listener:listeners) {
                listener.onNetworkChanged(isConnected);
            }
        }
    }

    public void registerListener(OnNetworkChangeListener listener){
        if(listeners!=null){
            // There is no duplicate check, so a listener added twice is called twice per change.
            listeners.add(listener);
        }
    }

    public void unRegisterListener(OnNetworkChangeListener listener){
        if(listeners!=null){
            // Removes one occurrence, matched by equals; removing a listener that was never added
            // does nothing.
            listeners.remove(listener);
        }
    }

    private static class NetworkStatusImpl extends ConnectivityManager.NetworkCallback{

        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            Logan.d("onAvailable");
            // Goes through getInstance because this static callback class holds no manager
            // reference.
            NetworkManager.getInstance().notifyNetworkChanged(true);
        }

        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            Logan.d("onCapabilitiesChanged");
            // The transport is only logged, so listeners hear nothing about a switch between wifi
            // and cellular.
            if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                Logan.d( "onCapabilitiesChanged: 网络类型为WIFI");
            } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                Logan.d("onCapabilitiesChanged: 蜂窝网络");
            } else {
                Logan.d("onCapabilitiesChanged: 其他网络");
            }
        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            Logan.d("onLost");
            // Lost and unavailable both report false to listeners.
            NetworkManager.getInstance().notifyNetworkChanged(false);
        }

        @Override
        public void onUnavailable() {
            super.onUnavailable();
            Logan.d("onUnavailable");
            NetworkManager.getInstance().notifyNetworkChanged(false);
        }
    }
}
