/*
 * Callback for an appointment-list request. It publishes the first appointment that passes the
 * owner's filter to the owner's appointment holder. If none qualifies, or the request fails, it
 * posts an error with code -1 and an empty message.
 */
package com.meltetor.sports.main.vm;

import com.meltetor.sports.baselib.data.live.data.entity.AnchorAppointment;
import com.meltetor.sports.common.callback.ScopeCallback;

import java.util.List;

class LiveOfflineVM$1 extends ScopeCallback<List<AnchorAppointment>> {
    /**
     * The constructor does not set this, so it must be assigned before either callback runs.
     */
    LiveOfflineVM owner;

    @Override
    public void onSuccess(List<AnchorAppointment> result) {
        final AnchorAppointment appointment = this.owner.findValidAppointment(result);
        if (appointment != null) {
            this.owner.appointment.setSuccess(appointment);
        } else {
            onFailed(-1, "没数据");
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        this.owner.appointment.setError(-1, "");
    }

    protected LiveOfflineVM$1() {
        super(null);
    }
}
