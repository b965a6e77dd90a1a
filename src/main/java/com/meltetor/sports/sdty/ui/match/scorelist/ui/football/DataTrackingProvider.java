package com.meltetor.sports.sdty.ui.match.scorelist.ui.football;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meltetor.sports.baselib.api.data.TeamDataTracking;

import java.util.ArrayList;
import java.util.Map;

/** Turns a data-tracking answer into the list of tracking lines the score home shows. */
public class DataTrackingProvider {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** Every tracking line the answer holds, in the order sent (its lists one after another). */
        public ArrayList<TeamDataTracking.TeamDataTrackingV3> toTrackingList(TeamDataTracking tracking) {
            ArrayList<TeamDataTracking.TeamDataTrackingV3> list = new ArrayList<>();
            if (tracking == null) {
                return list;
            }
            Gson gson = new Gson();
            JsonElement tree = gson.toJsonTree(tracking);
            if (!tree.isJsonObject()) {
                return list;
            }
            for (Map.Entry<String, JsonElement> e : ((JsonObject) tree).entrySet()) {
                if (!e.getValue().isJsonArray()) {
                    continue;
                }
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        list.add(gson.fromJson(item, TeamDataTracking.TeamDataTrackingV3.class));
                    }
                }
            }
            return list;
        }
    }
}
