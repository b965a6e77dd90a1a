/*
 * Parses a match-event JSON body on a background thread into MatchPhraseBean items, then hands the
 * list to the callback on the UI thread. Each element of the "events" array goes through Gson into
 * a MatchPhraseEventBean. It is mapped to a bean with formatted time, scores and a period code
 * derived from the status name. An element that fails to parse is logged and skipped. A failure
 * outside the loop, such as a missing "events" key, is printed, and whatever was gathered is
 * returned. Unless sportType is 1, the result is ordered by period code descending, then by
 * occurTime ascending.
 */
package com.meltetor.sports.baselib.api;

import android.util.Log;

import com.google.gson.Gson;
import com.meltetor.sports.baselib.api.data.MatchPhraseBean;
import com.meltetor.sports.baselib.api.data.MatchPhraseEventBean;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.rxjava.task.RxAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

class MatchPhraseParseTask extends RxAsyncTask<String, List<MatchPhraseBean>> {
    final ScopeCallback callback;
    final int sportType;
    /**
     * Stored by the constructor; nothing in this class reads it.
     */
    final MatchHttpApi matchHttpApi;
    MatchPhraseParseTask(MatchHttpApi matchHttpApi, String input, ScopeCallback callback, int mType) {
        super(input);
        this.matchHttpApi = matchHttpApi;
        this.callback = callback;
        this.sportType = mType;
    }

    @Override
    public List<MatchPhraseBean> doInThread(String body) {
        List<MatchPhraseBean> result = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(body);
            // A body without an "events" array throws here, so the caller receives an empty list.
            int eventNum = obj.getJSONArray("events").length();
            for (int i = 0; i < eventNum; i++) {
                try {

                    MatchPhraseEventBean temp = new Gson().fromJson(obj.getJSONArray("events").get(i).toString(), MatchPhraseEventBean.class);
                    MatchPhraseBean bean = new MatchPhraseBean();

                    bean.setId((int) temp.eventId);
                    int occurTime = temp.occurTime;
                    // occurTime is in seconds. For 125, min is 2 and second is 5, giving "02:05"
                    // when sportType is 2 and "2" otherwise.
                    int min = occurTime / 60;
                    int second = occurTime - min * 60;
                    if (sportType == 2) {
                        bean.setTime((min < 10 ? "0" + min : "" + min) + ":" + (second < 10 ? "0" + second : "" + second));
                    } else {
                        bean.setTime(String.valueOf(min));
                    }
                    bean.setOccurTime(temp.occurTime);
                    bean.setCnText(temp.content);
                    bean.setSection(temp.statusName);
                    bean.setTeam(temp.team);
                    if (temp.scores != null) {
                        // "3-1" gives host "3" and guest "1". "3-" splits to a single element, so
                        // both scores become "0". When scores is null, neither score is set.
                        String[] scores = temp.scores.split("-");
                        if (scores.length > 1) {
                            bean.setHostScore(scores[0]);
                            bean.setGuestScore(scores[1]);
                        } else {
                            bean.setHostScore("0");
                            bean.setGuestScore("0");
                        }
                    }
                    bean.setOverTime(temp.overTime);
                    bean.setGoalType(String.valueOf(temp.goalType));
                    bean.setTypeId(String.valueOf(temp.typeId));
                    // Events without a status name are skipped
                    if (temp.statusName != null) {
                        // The first matching check wins. The numbered overtime checks come before
                        // the bare 加时 check, because "加时1" also contains "加时" and would otherwise
                        // map to 7. Names that match nothing get 0.
                        if (temp.statusName.contains("一")) {
                            bean.setPeriod(1);
                        } else if (temp.statusName.contains("二")) {
                            bean.setPeriod(2);
                        } else if (temp.statusName.contains("三")) {
                            bean.setPeriod(3);
                        } else if (temp.statusName.contains("四")) {
                            bean.setPeriod(4);
                        } else if (temp.statusName.contains("上半场")) {
                            bean.setPeriod(5);
                        } else if (temp.statusName.contains("下半场")) {
                            bean.setPeriod(6);
                        } else if (temp.statusName.contains("加时1")) {
                            bean.setPeriod(7);
                        } else if (temp.statusName.contains("加时2")) {
                            bean.setPeriod(8);
                        } else if (temp.statusName.contains("加时3")) {
                            bean.setPeriod(9);
                        } else if (temp.statusName.contains("加时4")) {
                            bean.setPeriod(10);
                        } else if (temp.statusName.contains("加时")) {
                            bean.setPeriod(7);
                        } else if (temp.statusName.contains("完场")) {
                            bean.setPeriod(101);
                        } else {
                            bean.setPeriod(0);
                        }

                        result.add(bean);
                    }
                } catch (Exception e) {
                    Log.d("MatchEventParse", String.valueOf(e.getMessage()));
                }
            }
            // Collections.sort is stable, so returning 0 for sportType 1 keeps the events in array
            // order.
            Collections.sort(result,  (o1, o2) -> {
                if (sportType == 1) {
                    return 0;
                }
                // A higher period code sorts first, so a period of 101 leads, then 10 down to 0.
                // Within one period the earlier occurTime comes first.
                if (o1.getPeriod() > o2.getPeriod()) {
                    return -1;
                } else if (o1.getPeriod() < o2.getPeriod()) {
                    return 1;
                } else {
                    if (o1.getOccurTime() > o2.getOccurTime()) {
                        return 1;
                    } else if (o1.getOccurTime() < o2.getOccurTime()) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        } catch (Exception e) {
            // The result is still returned, possibly partial and unsorted if the failure came
            // before sorting.
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void doInUIThread(List<MatchPhraseBean> data) {
        // The callback receives an empty list, never null, when nothing parsed.
        callback.onSuccess(data);
    }
}
