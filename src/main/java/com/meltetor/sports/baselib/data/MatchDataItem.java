/*
 * One match entry: follow flag, id, logo, name, start and end times, prize pool and city, all in
 * public fields.
 */
package com.meltetor.sports.baselib.data;

import java.io.Serializable;
import java.util.List;

public class MatchDataItem implements Serializable {
    public int isFollow;
    public String id;
    public String logoUrl;
    public String cnName;
    public String startTime;
    public String endTime;
    public String pricePool;
    public String cityName;
}
