/*
 * Shows the maps of a CS match as rows of three text columns plus the map logo. load asks the
 * shared detailVM for the maps by match id, and observeData hands its maps LiveData to the base
 * class's list observer.
 */
package com.meltetor.sports.sdty3.ui.fragment.cs;

import com.meltetor.sports.baselib.utils.DefaultV;
import com.meltetor.sports.common.data.bean.MatchInfo;
import com.meltetor.sports.sdty3.model.cs.CsMap;

/** The maps of a CS match: map, the team that picked it and the map score. */
public class CsMapESportsFragment extends BaseCsESportsFragment<CsMap> {

    public static CsMapESportsFragment newInstance(MatchInfo info) {
        CsMapESportsFragment fragment = new CsMapESportsFragment();
        fragment.setArguments(buildArgs(info));
        return fragment;
    }

    @Override
    protected String[] columns(CsMap item) {
        // The score column joins the host and away scores around " - ", so 16 and 12 give "16 -
        // 12". Each side goes through DefaultV.orEmpty first.
        return new String[]{item.getMapName(), item.getTeamName(), DefaultV.orEmpty(item.getHostScore()) + " - " + DefaultV.orEmpty(item.getAwayScore())};
    }

    @Override
    protected String logo(CsMap item) {
        return item.getMapLogo();
    }

    @Override
    protected void load(String matchId) {
        detailVM.loadMaps(matchId);
    }

    @Override
    protected void observeData() {
        detailVM.maps.observe(this, listObserver());
    }
}
