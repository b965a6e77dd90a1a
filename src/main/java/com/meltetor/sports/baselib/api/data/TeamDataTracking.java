/*
 * Holds only a nested static class, TeamDataTrackingV3, whose single field typeDes has a getter
 * and no setter.
 */
package com.meltetor.sports.baselib.api.data;

import java.io.Serializable;
import java.util.List;

public class TeamDataTracking implements Serializable {

    // NESTED TeamDataTrackingV3
    public static class TeamDataTrackingV3 implements Serializable {
        private String typeDes;

        public String getTypeDes() {
            return typeDes;
        }
    }
    // END TeamDataTrackingV3
}
