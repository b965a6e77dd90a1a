/*
 * Builds platform badges. getPlatform maps a label code to a name and an icon resource, and
 * because the constructor is private, that method is the only way to get an instance.
 */
package com.meltetor.sports.sdty2.model.entity;

import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.sdty1.R;
import java.io.Serializable;

public class PlatformLabel implements Serializable {
    private String name;
    private int icon;
    private int code;

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public int getCode() {
        return code;
    }
    private PlatformLabel(int code, String name, int icon) {
        this.code = code;
        this.name = name;
        this.icon = icon;
    }

    /** The platform badge of an expert by its label code (1 and up); unknown codes get a plain badge. */
    public static PlatformLabel getPlatform(int code) {
        // Each call makes a new object and reads the name string at call time. Codes 1 and 2 get
        // their own strings, while 0, 3 or any other code reaches default with an empty name. All
        // three branches share one icon.
        switch (code) {
            case 1:
                return new PlatformLabel(code, AppUtils.getStringById(R.string.sdty2_platform_1), R.drawable.sdty2_label_platform);
            case 2:
                return new PlatformLabel(code, AppUtils.getStringById(R.string.sdty2_platform_2), R.drawable.sdty2_label_platform);
            default:
                return new PlatformLabel(code, "", R.drawable.sdty2_label_platform);
        }
    }
}
