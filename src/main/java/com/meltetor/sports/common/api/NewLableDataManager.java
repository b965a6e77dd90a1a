/*
 * Keeps one process-wide list of NewLableBean, persisted as JSON under the "NewLableBeans"
 * preference key. getBeans loads it from storage on first use, and setBeans replaces the in-memory
 * list and writes it back.
 */
package com.meltetor.sports.common.api;

import android.text.TextUtils;

import com.meltetor.sports.common.api.bean.NewLableBean;
import com.meltetor.sports.common.utils.JsonUtil;
import com.meltetor.sports.common.utils.SpUtil;

import java.util.List;

public class NewLableDataManager {
    private  static  NewLableDataManager  instance=new NewLableDataManager();
    private  NewLableDataManager(){

    }

    public static NewLableDataManager getInstance() {

        return  instance;
    }

    private List<NewLableBean>beans;


    public List<NewLableBean>getBeans(){
        // The result is null when nothing is stored or parsing throws. Because beans then stays
        // null, the next call tries storage again.
        if (beans==null){
            String str= SpUtil.getString("NewLableBeans");
            try {
                if (!TextUtils.isEmpty(str)){
                    beans= JsonUtil.parseList(str, NewLableBean.class);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        return  beans;
    }

    public  void  setBeans(List<NewLableBean>beans){
        this.beans=beans;
        try {
            // The in-memory list is assigned before the write, so it is updated even if
            // serialising or storing fails.
            SpUtil.putString("NewLableBeans", JsonUtil.toJson(beans));
        }catch ( Exception e){
            e.printStackTrace();
        }
    }
}
