// Stand-in for the maker's dplib DataReturnConfig: the shared parameters sent with every data report.
package com.dplib.updata.config;

import java.util.HashMap;
import java.util.Map;

public class DataReturnConfig {

    private static final Map<String, String> PARAMS = new HashMap<>();

    public static Map<String, String> getParams() {
        return PARAMS;
    }
}
