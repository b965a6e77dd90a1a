package com.meltetor.sports.common.im.ry;

import com.meltetor.sports.common.im.ThirdImClient;
import com.meltetor.sports.common.im.UnconnectedImClient;

/** Stand-in for the 融云 IM SDK client, which is not part of this build; see UnconnectedImClient. */
public class RyImClient extends UnconnectedImClient {
    private static final RyImClient INSTANCE = new RyImClient();

    public static RyImClient getInstance() {
        return INSTANCE;
    }

    @Override
    public int getType() {
        return ThirdImClient.RongYunIM;
    }

    @Override
    public String getIMName() {
        return "融云";
    }
}
