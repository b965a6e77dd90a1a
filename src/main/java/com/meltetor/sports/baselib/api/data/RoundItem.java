/*
 * A round name with its boList of Strings, both public fields.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class RoundItem implements Serializable {
    public String round;
    public List<String> boList;
}
