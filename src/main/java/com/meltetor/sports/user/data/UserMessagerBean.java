package com.meltetor.sports.user.data;

import java.util.List;

/**
 * One page of message types.
 */
public class UserMessagerBean {

    private List<MesTypeListBeen> records;

    public List<MesTypeListBeen> getRecords() {
        return records;
    }
}
