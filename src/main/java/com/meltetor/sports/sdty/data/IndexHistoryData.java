/*
 * Plain Serializable holder: result counts as ints and their rates as strings, each with a getter
 * and a setter.
 */
package com.meltetor.sports.sdty.data;

import java.io.Serializable;

/** Summary of the past matches that had the same odds: results and rates. */
public class IndexHistoryData implements Serializable {
    /**
     * Counts default to 0, so an empty history and an unset one look alike.
     */
    public int win;
    public int draw;
    public int lose;
    /**
     * Rates are text as received; nothing here checks that they match the counts or add up.
     */
    public String wRate;
    public String drawRate;
    public String loseRate;
    /**
     * value0, valuex and value1 are kept as text too and stay null until set.
     */
    public String value0;
    public String valuex;
    public String value1;

    public int getWin() { return win; }
    public void setWin(int win) { this.win = win; }
    public int getDraw() { return draw; }
    public void setDraw(int draw) { this.draw = draw; }
    public int getLose() { return lose; }
    public void setLose(int lose) { this.lose = lose; }
    public String getWRate() { return wRate; }
    public void setWRate(String wRate) { this.wRate = wRate; }
    public String getDrawRate() { return drawRate; }
    public void setDrawRate(String drawRate) { this.drawRate = drawRate; }
    public String getLoseRate() { return loseRate; }
    public void setLoseRate(String loseRate) { this.loseRate = loseRate; }
    public String getValue0() { return value0; }
    public void setValue0(String value0) { this.value0 = value0; }
    public String getValuex() { return valuex; }
    public void setValuex(String valuex) { this.valuex = valuex; }
    public String getValue1() { return value1; }
    public void setValue1(String value1) { this.value1 = value1; }
}

