/*
 * Pages an anchor's appointment list and reserves or cancels single appointments. load is called
 * through the LoadMoreVM base; it requests appointments for the stored anchorId and posts a
 * LiveDataResult to the inherited refreshData. setAnchorId has to run before load or a
 * cancellation, because both send that field.
 */
package com.meltetor.sports.main.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.baselib.data.live.data.entity.AnchorAppointment;
import com.meltetor.sports.common.api.httpapi.LiveHttpApi;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.presenter.LoadMoreVM;

import java.util.ArrayList;
import java.util.List;

public class AnchorReservationVM extends LoadMoreVM<AnchorAppointment> {
    public AnchorReservationVM(@NonNull Application application) {
        super(application);
    }

    private LiveHttpApi liveApi = new LiveHttpApi();
    private String anchorId;

    /**
     * The caller's ApiCallback goes straight to the API, so the outcome reaches the caller rather
     * than any LiveData here. A reservation sends only the appointment id, while a cancellation
     * also sends the stored anchorId.
     */
    public void reserveOrCancel(boolean reserve, String appointmentId, ApiCallback<String> callback) {
        if (reserve) {
            onScopeStart(
                    liveApi.reserveAppointment(appointmentId, callback)
            );
        } else {
            onScopeStart(
                    liveApi.cancelAppointment(appointmentId, anchorId, callback)
            );
        }
    }


    public void setAnchorId(String anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    protected void load() {
        onScopeStart(
                liveApi.getAppointments(anchorId, new ApiCallback<List<AnchorAppointment>>() {
                    @Override
                    public void onSuccess(List<AnchorAppointment> anchorAppointments) {
                        LiveDataResult<List<AnchorAppointment>> result = new LiveDataResult<>();
                        // A null list is replaced by an empty one, so a successful result always
                        // carries a non-null list.
                        if (anchorAppointments != null) {
                            result.setData(anchorAppointments);
                        } else {
                            result.setData(new ArrayList<>());
                        }
                        refreshData.setValue(result);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        // Failure is wrapped in a fresh LiveDataResult and posted to the same
                        // refreshData as success, so observers tell the two apart by the result's
                        // state.
                        LiveDataResult<List<AnchorAppointment>> result = new LiveDataResult<>();
                        result.setFailed(errCode, errMsg);
                        refreshData.setValue(result);
                    }
                })
        );
    }
}
