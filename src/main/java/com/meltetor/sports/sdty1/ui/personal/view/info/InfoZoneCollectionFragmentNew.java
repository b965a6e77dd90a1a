/*
 * Shows the same paged collection list as InfoZoneCollectionFragment, but with
 * InfoZoneCollectionAdapterNew for its rows and with a "featured" flag added to every page request
 * before the parent's request runs. newInstance fills the arguments through the parent's withArgs.
 */
package com.meltetor.sports.sdty1.ui.personal.view.info;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.sdty1.data.InfoNews;
import com.meltetor.sports.sdty1.ui.personal.adapter.info.InfoZoneCollectionAdapterNew;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * Collected (featured) articles of a user, paged; an empty user id lists the featured articles.
 */
public class InfoZoneCollectionFragmentNew extends InfoZoneCollectionFragment {

    public static InfoZoneCollectionFragmentNew newInstance(String userId, boolean featured, int index, int parentHashCode) {
        return withArgs(new InfoZoneCollectionFragmentNew(), userId, featured, index, parentHashCode);
    }

    @Override
    protected BaseQuickAdapter createAdapter(List<InfoNews> data) {
        return new InfoZoneCollectionAdapterNew(getContext(), data, userId());
    }

    @Override
    protected Disposable request(Map<String, String> params, ScopeCallback<List<InfoNews>> callback) {
        // The flag is "false" when the fragment has no arguments or no stored "featured" boolean.
        // Otherwise it is the stored value, as the text "true" or "false".
        params.put("featured", String.valueOf(getArguments() != null && getArguments().getBoolean("featured")));
        return super.request(params, callback);
    }
}
