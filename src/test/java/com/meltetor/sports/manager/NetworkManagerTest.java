package com.meltetor.sports.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.List;

/** The network manager tells its listeners when the device's network comes and goes. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    @Test
    public void aListenerHearsTheNetworkGoAndComeBack() {
        List<Boolean> heard = new ArrayList<>();
        NetworkManager.getInstance().registerListener(heard::add);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Network wifi = ShadowNetwork.newInstance(1);
        // The system calls the callbacks that are registered with it when the default network is lost and when one is there again.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onLost(wifi);
            callback.onAvailable(wifi);
        }
        assertEquals(List.of(false, true), heard);
    }
}
