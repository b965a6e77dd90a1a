// Stand-in for the maker's TYDomain domain-provider SDK: keeps the domains pushed to it and pings them for a reachable one.
package com.bfw.tydomain.provider;

import android.os.Handler;
import android.os.Looper;

import com.bfw.tydomain.provider.bean.DomainBean;
import com.bfw.tydomain.provider.bean.PingResultBean;
import com.bfw.tydomain.provider.callback.Callback;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

public class TYDomainProviderSDK {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<DomainBean> DOMAINS = new ArrayList<>();

    /** Takes a domain list pushed as JSON (one DomainBean or an array of them). */
    public static void setDomain(String content) {
        JsonElement json = JsonParser.parseString(content);
        Gson gson = new Gson();
        List<DomainBean> parsed = new ArrayList<>();
        if (json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) {
                parsed.add(gson.fromJson(e, DomainBean.class));
            }
        } else if (json.isJsonObject()) {
            parsed.add(gson.fromJson(json, DomainBean.class));
        }
        synchronized (DOMAINS) {
            DOMAINS.clear();
            DOMAINS.addAll(parsed);
        }
    }

    /** Refreshes the list (there is no remote list here; the pushed one stays) and calls back. */
    public static void refreshDomains(Callback<Void> done) {
        MAIN.post(() -> done.onCallback(null));
    }

    /** Tries each known domain; success gets the first reachable one, failure is told when none is. */
    public static void ping(Callback<PingResultBean> success, Callback<Void> failure) {
        List<DomainBean> domains;
        synchronized (DOMAINS) {
            domains = new ArrayList<>(DOMAINS);
        }
        new Thread(() -> {
            for (DomainBean domain : domains) {
                if (reachable(domain.getDomain())) {
                    PingResultBean result = new PingResultBean(true, domain);
                    MAIN.post(() -> success.onCallback(result));
                    return;
                }
            }
            MAIN.post(() -> failure.onCallback(null));
        }, "tydomain-ping").start();
    }

    public static void clearCache() {
        synchronized (DOMAINS) {
            DOMAINS.clear();
        }
    }

    private static boolean reachable(String domain) {
        if (domain == null || domain.isEmpty()) {
            return false;
        }
        try {
            URI uri = URI.create(domain.contains("://") ? domain : "http://" + domain);
            int port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), 2000);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
