package com.meltetor.sports.user.data;

import java.util.List;

/**
 * One page of wallet flow records.
 */
public class WalFlowV1 {

    private List<WRDetail> list;
    private int totalPage;

    public List<WRDetail> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
