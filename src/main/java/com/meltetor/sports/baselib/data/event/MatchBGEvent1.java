/*
 * An empty serializable event type with no fields; only its class tells a receiver what it stands
 * for.
 */
package com.meltetor.sports.baselib.data.event;

import java.io.Serializable;
import java.util.List;

public class MatchBGEvent1 implements Serializable {
}
