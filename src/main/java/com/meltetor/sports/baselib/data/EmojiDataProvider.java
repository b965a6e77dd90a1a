package com.meltetor.sports.baselib.data;

import java.util.ArrayList;
import java.util.List;

/** The emoji offered by the emoji panels: the Unicode faces block U+1F600 to U+1F64F. */
public class EmojiDataProvider {

    private EmojiDataProvider() {
    }

    public static List<String> providerEmoji() {
        List<String> list = new ArrayList<>();
        for (int cp = 0x1F600; cp <= 0x1F64F; cp++) {
            list.add(new String(Character.toChars(cp)));
        }
        return list;
    }
}
