/*
 * Gson model for the whole mission list. It holds raw cash and consume item lists, lists already
 * shaped for the adapters, and a money string. Only the two adapter-ready lists have setters, so
 * callers can fill or replace them after parsing.
 */
package com.meltetor.sports.mission;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @ClassName: MissionListBean
 * @Describe: 所有任务列表数据
 */
public class MissionListBean {

    @SerializedName("cash")
    private List<MissionItemBean> cash;
    /**
     * Also mapped from JSON, so it is null when the key is absent until setCashList assigns it.
     */
    @SerializedName("cashList")
    private List<MissionAdapterUseDataBean> cashList;
    @SerializedName("consume")
    private List<MissionItemBean> consume;
    @SerializedName("consumeList")
    private List<MissionAdapterUseDataBean> consumeList;
    /**
     * Kept as the raw string from the response.
     */
    @SerializedName("money")
    private String money;


    public List<MissionItemBean> getCash() {
        return cash;
    }

    public List<MissionAdapterUseDataBean> getCashList() {
        return cashList;
    }

    public List<MissionItemBean> getConsume() {
        return consume;
    }

    public List<MissionAdapterUseDataBean> getConsumeList() {
        return consumeList;
    }

    public String getMoney() {
        return money;
    }


    public void setCashList(List<MissionAdapterUseDataBean> cashList) {
        this.cashList = cashList;
    }

    public void setConsumeList(List<MissionAdapterUseDataBean> consumeList) {
        this.consumeList = consumeList;
    }

}
