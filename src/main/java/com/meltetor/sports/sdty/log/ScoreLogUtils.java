/*
 * Turns PsScore, FootballScore, MatchIndex and PsStatus objects into JSON, and appends log content
 * to files off the calling thread. serialize handles those four types and returns an empty string
 * for anything else. The two async methods queue file appends on one shared executor.
 */
package com.meltetor.sports.sdty.log;

import com.google.gson.Gson;
import com.meltetor.sports.common.im.entity.FootballScore;
import com.meltetor.sports.common.im.entity.PsScore;
import com.meltetor.sports.common.im.entity.PsStatus;
import com.meltetor.sports.common.utils.AppendFile;
import com.meltetor.sports.sdty.data.MatchIndex;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ScoreLogUtils {

    /**
     * One worker with an unbounded queue: tasks run one at a time in submission order, so appends
     * queued here never overlap, and execute never rejects a task for lack of capacity.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    public static String serialize(String dataType, Object data) {
        try {
            String json;
            // dataType is written onto the caller's own object before serializing, which is a side
            // effect the caller can see. MatchIndex is the only one of the four types serialized
            // without it. Null data matches no branch and yields an empty string.
            if (data instanceof PsScore) {
                PsScore predictPsScore = (PsScore) data;
                predictPsScore.dataType = dataType;
                json = new Gson().toJson(predictPsScore);
            } else if (data instanceof FootballScore) {
                FootballScore footballScore = (FootballScore) data;
                footballScore.dataType = dataType;
                json = new Gson().toJson(footballScore);
            } else if (data instanceof MatchIndex) {
                MatchIndex index = (MatchIndex) data;
                json = new Gson().toJson(index);
            } else if (data instanceof PsStatus) {
                PsStatus psStatus = (PsStatus) data;
                psStatus.dataType = dataType;
                json = new Gson().toJson(psStatus);
            } else {
                return "";
            }
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将数据记录到指定文件
     *
     * @param fileName 文件名
     * @param content  记录内容
     */
    public static void appendLogAsync(final String fileName, final String content) {
        // Returns at once; the write happens later on the executor thread, after every task queued
        // before it.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AppendFile.append(fileName, content);
            }
        });
    }

    /**
     * 将数据记录到指定文件
     *
     * @param fileName 文件名
     * @param content  记录内容
     */
    public static void appendRecordAsync(final String fileName, final String content) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                AppendFile.append(fileName, content);
            }
        });
    }

}
