/*
 * Holds observable state for an offline live room: the next announced match and the anchor's
 * upcoming appointment. loadNextNotice fetches the match through the shared HTTP API and posts
 * either it or an error to nextNotice. findValidAppointment is the filter that the
 * appointment-list callback uses before it posts to appointment.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.AnchorAppointment;
import com.meltetor.sports.baselib.data.live.data.entity.NextNoticeMatch;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataWrap;

import java.util.List;

public class LiveOfflineVM extends BaseViewModel {

    private LiveHttpApi api = new LiveHttpApi();

    public LiveOfflineVM(@NonNull Application application) {
        super(application);
    }

    public LiveDataWrap<Integer> intResult = new LiveDataWrap<>();
    public LiveDataWrap<AnchorAppointment> appointment = new LiveDataWrap<>();
    public LiveDataWrap<NextNoticeMatch> nextNotice = new LiveDataWrap<>();

    /**
     * Returns the first item whose status is "1" and whose status code is not "40", "41", "42" or
     * "43". Returns null for a null or empty list, or when nothing passes. For example, [status
     * "1"/code "41", status "1"/code "10"] yields the second item.
     */
    final AnchorAppointment findValidAppointment(List<AnchorAppointment> result) {
        if (result == null || result.isEmpty()) {
            return null;
        }

        for (AnchorAppointment item : result) {
            // Null entries are skipped instead of stopping the scan.
            if (item == null || !"1".equals(item.getStatus())) {
                continue;
            }
            String statusCode = item.getStatusCode();
            if ("40".equals(statusCode)
                    || "41".equals(statusCode)
                    || "42".equals(statusCode)
                    || "43".equals(statusCode)) {
                continue;
            }
            return item;
        }
        return null;
    }

    public void loadNextNotice(String roomId) {
        api.getNextNoticeMatch(roomId, new ScopeCallback<NextNoticeMatch>(this) {
            @Override
            public void onSuccess(NextNoticeMatch match) {
                if (match != null) {
                    nextNotice.setSuccess(match);
                } else {
                    // A null body is treated as a failure, so observers see the same error as for
                    // a failed request.
                    onFailed(-1, "没数据");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                // The server's code and message are dropped, so observers always get code -1 and
                // an empty message.
                nextNotice.setError(-1, "");
            }
        });
    }

}
