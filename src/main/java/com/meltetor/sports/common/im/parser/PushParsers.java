package com.meltetor.sports.common.im.parser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands each score push to the parser registered for its path (the topic it came on). The sports' score
 * topics get theirs (ScorePushParser) when the push session starts (PsUtils.initPush).
 */
public class PushParsers {
    private static final PushParsers INSTANCE = new PushParsers();

    /** Parses the content of one push. */
    public interface Parser {
        void parse(String content);
    }

    private final Map<String, Parser> parsers = new ConcurrentHashMap<>();

    public static PushParsers getInstance() {
        return INSTANCE;
    }

    public void register(String path, Parser parser) {
        parsers.put(path, parser);
    }

    public void unregister(String path) {
        parsers.remove(path);
    }

    /** True when a parser took the push. */
    public boolean dispatch(String path, String content) {
        Parser parser = path == null ? null : parsers.get(path);
        if (parser == null) {
            return false;
        }
        parser.parse(content);
        return true;
    }
}
