package com.meltetor.sports.common.im.nim;

import com.meltetor.sports.common.im.ThirdImClient;
import com.meltetor.sports.common.im.UnconnectedImClient;

/** Stand-in for the 云信 IM SDK client, which is not part of this build; see UnconnectedImClient. */
public class NimClient extends UnconnectedImClient {
    private static final NimClient INSTANCE = new NimClient();

    public static NimClient getInstance() {
        return INSTANCE;
    }

    @Override
    public int getType() {
        return ThirdImClient.NIM;
    }

    @Override
    public String getIMName() {
        return "云信";
    }
}
