/*
 * Builds per-match lists of host and guest events from caret-separated lines. parse() runs
 * parseResponse over the stored lines. Each line gives a matchId and a comma list of events; the
 * events are split into host and guest lists, sorted by time and stored on a MatchEventBean keyed
 * by matchId. Any exception aborts the whole batch, and parse() then returns null.
 */
package com.meltetor.sports.sdty.ui.match.parser;

import com.meltetor.sports.baselib.data.match.MatchEventBean;
import com.meltetor.sports.sdty.ui.match.scorelist.bean.MatchEventListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MatchEventsStringStreamParser {

    private List<String> rawLines;

    public MatchEventsStringStreamParser(List<String> rawLines) {
        this.rawLines = rawLines;
    }

    private MatchEventListResponse parseResponse(List<String> lines) {

        HashMap<Integer, MatchEventBean> dataList = new HashMap<>();

        for (String line : lines) {
            MatchEventBean bean = new MatchEventBean();

            String[] temp = ParserUtil.split(line, "\\^");
            if (temp == null) {
                continue;
            }

            if (temp.length > 0) {
                bean.matchId = ParserUtil.parseInt(temp[0]);
            }

            List<MatchEventBean.EventBean> hostEventBeanList = new ArrayList<>();
            List<MatchEventBean.EventBean> guestEventBeanList = new ArrayList<>();

            if (temp.length > 1) {
                String events = temp[1];

                // Each event is "side|eventId|time". Side 1 goes to the host list, side 2 goes to
                // the guest list, and any other side value is dropped. A missing eventId or time
                // stays at the EventBean default.
                String eventArray[] = ParserUtil.split(events, ",");
                if (eventArray != null && eventArray.length > 0) {

                    for (String event : eventArray) {

                        String eventsDetail[] = ParserUtil.split(event, "\\|");

                        if (eventsDetail.length > 0) {
                            int hgId = ParserUtil.parseInt(eventsDetail[0]);

                            MatchEventBean.EventBean eb = new MatchEventBean.EventBean();
                            if (eventsDetail.length > 1) {
                                eb.eventId = ParserUtil.parseInt(eventsDetail[1]);
                            }
                            if (eventsDetail.length > 2) {
                                eb.time = ParserUtil.parseInt(eventsDetail[2]);
                            }
                            if (hgId == 1) {
                                hostEventBeanList.add(eb);
                            } else if (hgId == 2) {
                                guestEventBeanList.add(eb);
                            }
                        }
                    }
                }
            }

            bean.hostEvents = hostEventBeanList;
            bean.guestEvents = guestEventBeanList;

            // The bean holds these same list objects, so sorting them here also orders
            // bean.hostEvents and bean.guestEvents. Example: "101^1|5|30,2|7|12,1|3|10" ends with
            // host events 3 (time 10) then 5 (time 30), and guest event 7 (time 12).
            sortByTime(hostEventBeanList);
            sortByTime(bean.guestEvents);

            dataList.put(bean.matchId, bean);
        }

        return new MatchEventListResponse(dataList);
    }

    /**
     * Sorts the list in place by ascending time. Collections.sort is stable, so events with equal
     * times keep their input order.
     */
    private void sortByTime(List<MatchEventBean.EventBean> eventList) {

        if (eventList == null) {
            return;
        }

        Collections.sort(eventList, new Comparator<MatchEventBean.EventBean>() {

            @Override
            public int compare(MatchEventBean.EventBean a, MatchEventBean.EventBean b) {
                return (a.time - b.time);
            }
        });
    }
    public MatchEventListResponse parse() {

        MatchEventListResponse response = null;
        try {
            response = parseResponse(rawLines);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
