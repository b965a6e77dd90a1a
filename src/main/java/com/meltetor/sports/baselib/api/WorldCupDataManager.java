/*
 * Eagerly created singleton holding two WorldCupBean lists, each stored as JSON through SpUtil
 * under its own key. The getters parse the stored text on first use, and the setters update memory
 * and then write through. The lookup by league name reads only the in-memory data list, so
 * getDatas or setDatas must run first for it to find anything.
 */
package com.meltetor.sports.baselib.api;

import android.text.TextUtils;

import com.meltetor.sports.baselib.api.data.WorldCupBean;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.common.utils.SpUtil;

import java.util.List;

public class WorldCupDataManager {
    public static WorldCupDataManager getInstance() {
        return instance;
    }

    private static WorldCupDataManager instance = new WorldCupDataManager();
    private WorldCupDataManager(){

    }

    private List<WorldCupBean> materials;
    private List<WorldCupBean> datas;

    /**
     * Returns the first entry whose league name equals the argument, or null when nothing matches
     * or the data has not been loaded yet.
     */
    public WorldCupBean findByLeagueName(String leagueName){
        if (datas != null){
            for (WorldCupBean data : datas) {
                if (data.getLeagueName().equals(leagueName)){
                    return data;
                }
            }
        }
        return null;
    }

    public List<WorldCupBean> getMaterials() {
        // When the stored text is empty or fails to parse, the field stays null, so the next call
        // tries to read it again.
        if (materials == null){
            String data = SpUtil.getString("WorldCupDataMaterials");
            try {
                if (!TextUtils.isEmpty(data)){
                    materials = JsonUtil.parseList(data,WorldCupBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return materials;
    }

    public List<WorldCupBean> getDatas() {
        if (datas == null){
            String data = SpUtil.getString("WorldCupDatas");
            try {
                if (!TextUtils.isEmpty(data)){
                    datas = JsonUtil.parseList(data,WorldCupBean.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return datas;
    }

    public void setMaterials(List<WorldCupBean> materials) {
        // The in-memory list is replaced even if saving it fails, so memory and storage can then
        // disagree until the next successful save.
        this.materials = materials;
        try {
            SpUtil.putString("WorldCupDataMaterials",JsonUtil.toJson(materials));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setDatas(List<WorldCupBean> datas) {
        this.datas = datas;
        try {
            SpUtil.putString("WorldCupDatas",JsonUtil.toJson(datas));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // The names the score home calls these by.
    public WorldCupBean getByLeagueName(String leagueName) {
        return findByLeagueName(leagueName);
    }

    public List<WorldCupBean> getWorldCupList() {
        return getDatas();
    }
}
