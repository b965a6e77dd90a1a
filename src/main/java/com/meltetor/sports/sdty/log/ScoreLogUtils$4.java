/*
 * Runnable that appends data as Gson JSON after a prefix, in the form "prefix:json". Null data
 * becomes "null", and no type is filtered out.
 */
package com.meltetor.sports.sdty.log;

import com.google.gson.Gson;
import com.meltetor.sports.common.utils.AppendFile;

//异步将数据转为JSON并记录日志
class ScoreLogUtils$4 implements Runnable {
    Object data;
    String prefix;

    @Override
    public void run() {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        AppendFile.append(prefix + ":" + json);
    }
}
