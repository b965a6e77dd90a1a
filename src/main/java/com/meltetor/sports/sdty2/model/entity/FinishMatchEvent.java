/*
 * Serializable carrier of one boolean flag, which reads false on a new instance until
 * setFinishMatch(true) is called.
 */
package com.meltetor.sports.sdty2.model.entity;

import java.io.Serializable;

public class FinishMatchEvent implements Serializable {
    private boolean finishMatch;

    public boolean isFinishMatch() {
        return finishMatch;
    }

    public void setFinishMatch(boolean finishMatch) {
        this.finishMatch = finishMatch;
    }
}
