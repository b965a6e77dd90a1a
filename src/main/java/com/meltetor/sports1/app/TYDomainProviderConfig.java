package com.meltetor.sports1.app;

import android.app.Application;

import com.bfw.tydomain.provider.TYDomainProviderSDK;
import com.bfw.tydomain.provider.callback.Callback;
import com.meltetor.sports1.app.service.HandlerTimerService;

/**
 * 域名提供者: on start, refreshes the domain list and then pings for the domain DomainCacheManager caches.
 */
public class TYDomainProviderConfig {

    public static void init(Application application) {
        TYDomainProviderSDK.refreshDomains(new Callback<Void>() {
            @Override
            public void onCallback(Void aVoid) {
                HandlerTimerService.updateDomain();
            }
        });
    }
}
