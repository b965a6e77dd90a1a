/*
 * Runnable that serializes data with dataType through ScoreLogUtils.serialize and appends the
 * result, skipping the empty output from unsupported types or failures.
 */
package com.meltetor.sports.sdty.log;

import android.text.TextUtils;

import com.meltetor.sports.common.utils.AppendFile;

//异步序列化数据并记录日志
class ScoreLogUtils$1 implements Runnable {
    Object data;
    String dataType;

    @Override
    public void run() {
        String json = ScoreLogUtils.serialize(dataType, data);
        if (!TextUtils.isEmpty(json)) {
            AppendFile.append(json);
        }

    }
}
