/*
 * A plain event record with public fields and no methods: callers read and write eventId,
 * occurTime, content, scores and the rest directly.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class MatchPhraseEventBean implements Serializable {
    public long eventId;
    public int occurTime;
    public String content;
    public String statusName;
    public String team;
    public String scores;
    public String overTime;
    public int goalType;
    public int typeId;
}
