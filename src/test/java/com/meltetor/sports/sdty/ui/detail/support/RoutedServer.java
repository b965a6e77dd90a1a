package com.meltetor.sports.sdty.ui.detail.support;

import com.meltetor.sports1.app.support.LocalServer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A LocalServer for the detail tests: answers a request with the body of the first rule whose text its
 * request line contains, else with the fallback body.
 */
public class RoutedServer extends LocalServer {

    private final Map<String, String> rules = new LinkedHashMap<>();

    public RoutedServer(String fallback) throws Exception {
        super(fallback);
    }

    public RoutedServer when(String part, String body) {
        rules.put(part, body);
        return this;
    }

    @Override
    protected String bodyFor(String line) {
        for (Map.Entry<String, String> rule : rules.entrySet()) {
            if (line != null && line.contains(rule.getKey())) {
                return rule.getValue();
            }
        }
        return super.bodyFor(line);
    }
}
