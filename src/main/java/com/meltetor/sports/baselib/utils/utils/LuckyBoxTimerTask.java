/*
 * Abstract TimerTask adding nothing; subclasses supply run().
 */
package com.meltetor.sports.baselib.utils.utils;

import java.util.TimerTask;

public abstract class LuckyBoxTimerTask extends TimerTask {
}
