// Stand-in for VasDolly's ChannelReaderUtil: the channel written into the APK; an APK built here carries none.
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {

    /** The channel of the installed APK, or null when it carries none. */
    public static String getChannel(Context context) {
        return null;
    }
}
