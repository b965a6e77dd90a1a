/*
 * PlayerTransferIn entries plus a fee and its unit, kept as two strings.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class FootballPlayerTransferRecord implements Serializable {
    public List<PlayerTransferIn> list;
    public String transferFee;
    public String transferFeeUnit;
}
