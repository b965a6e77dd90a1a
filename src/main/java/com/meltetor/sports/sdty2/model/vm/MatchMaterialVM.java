/*
 * Pages through the material of one match and checks whether that match has odds. load sends the
 * match id and sport type from materialParams with each page request. getMatchOds parses a JSON
 * answer and posts the flag, plus the start time as the extra, into hasOds.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.MaterialData;

import org.json.JSONObject;

import java.util.Map;

/**
 * Material written for one match, and whether the match has odds to write new material on.
 */
public class MatchMaterialVM extends LoadMoreVM<MaterialData> {
    /** true when the match has odds; the extra holds the time writing opens ("" if not given). */
    public MutableLiveData<LiveDataResult<Boolean>> hasOds = new MutableLiveData<>();

    private final MaterialApi httpApi = new MaterialApi();
    /**
     * Never null: it starts as a new MaterialParams, and setMaterialParams ignores null, so it
     * should be set before the first load.
     */
    private MaterialParams materialParams = new MaterialParams();

    public MatchMaterialVM(@NonNull Application application) {
        super(application);
    }

    public void setMaterialParams(MaterialParams materialParams) {
        if (materialParams != null) {
            this.materialParams = materialParams;
        }
    }

    @Override
    protected void load() {
        Map<String, String> params = getParams();
        // Map.put replaces any value already under these keys, so each load sends the current
        // match id and sport type.
        params.put("matchId", materialParams.getMatchId());
        params.put("sportType", materialParams.getSportType());
        onScopeStart(httpApi.getMatchMaterial(params, getScopeCallback()));
    }

    /** The answer is JSON with "hasOds" and an optional "startTime". */
    public void getMatchOds(String matchId) {
        onScopeStart(httpApi.getMatchOds(matchId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String json) {
                LiveDataResult<Boolean> result = new LiveDataResult<>();
                boolean has = false;
                String startTime = "";
                try {
                    // A null or empty answer is parsed as "{}", which yields hasOds false and
                    // startTime "".
                    JSONObject object = new JSONObject(TextUtils.isEmpty(json) ? "{}" : json);
                    JSONObject data = object.optJSONObject("data");
                    // Both answer shapes are accepted. For {"data":{"hasOds":true}} the fields are
                    // read from the inner object, and for {"hasOds":true} with no data object they
                    // are read from the top level.
                    if (data == null) data = object;
                    has = data.optBoolean("hasOds");
                    // optString returns "" when the key is missing, and optBoolean returns false.
                    startTime = data.optString("startTime");
                } catch (Exception e) {
                    // A parse failure leaves the defaults false and "", and the result below is
                    // still posted as a success.
                    e.printStackTrace();
                }
                result.setSuccess(true);
                result.setData(has);
                result.setExtra(startTime);
                hasOds.setValue(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<Boolean> result = new LiveDataResult<>();
                // A request failure posts the error code and message instead of a flag.
                result.setError(errorCode, errorMsg);
                hasOds.setValue(result);
            }
        }));
    }
}
