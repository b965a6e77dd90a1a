package com.meltetor.sports.sdty2.entity;

import com.meltetor.sports.baselib.utils.StringParser;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty2.model.entity.LevelLabel;
import com.meltetor.sports.sdty2.model.entity.PlatformLabel;

public class MaterialLabelCreator {
    /** The platform badge for a label code given as text; null when there is none to show. */
    public static MaterialLabel platform(String code) {
        int value = StringParser.parseInt(code);
        if (value <= 0) {
            return null;
        }
        PlatformLabel label = PlatformLabel.getPlatform(value);
        return new MaterialLabel(label.getName(), label.getIcon(), R.drawable.sdty2_label_platform_bg);
    }

    /** The level badge for a level given as text. */
    public static MaterialLabel level(String level) {
        LevelLabel label = LevelLabel.getLevel(StringParser.parseInt(level));
        return new MaterialLabel(label.getName(), label.getIcon(), R.drawable.sdty2_label_level_bg);
    }
}
