/*
 * Feeds an expert's analysis screen. getAnalysisData posts a SpaceAnalysisBean into analysisData.
 * getRecentResult turns a list of result codes into one coloured SpannableStringBuilder and posts
 * it into trendData. setMatchchReuslt builds the coloured summary of the win, draw and lost counts
 * and returns it directly to the caller. All colouring goes through append, which applies one of
 * the three colour constants to the text just added.
 */
package com.meltetor.sports.sdty2.model.vm;

import android.app.Application;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.sdty2.model.api.MaterialApi;
import com.meltetor.sports.sdty2.model.entity.MaterialTrend;
import com.meltetor.sports.sdty2.model.entity.SpaceAnalysisBean;

import java.util.List;

/**
 * An expert's analysis page: statistics of a period and the trend of the latest results.
 */
public class MaterialAnaVM extends BaseViewModel {
    /**
     * These are parsed once when the class loads. The win, draw and lost marks use the same colour
     * in both the trend and the summary.
     */
    private static final int COLOR_WIN = Color.parseColor("#E94B4B");
    private static final int COLOR_DRAW = Color.parseColor("#3B7CF6");
    private static final int COLOR_LOST = Color.parseColor("#333333");

    public MutableLiveData<LiveDataResult<SpaceAnalysisBean>> analysisData = new MutableLiveData<>();
    public MutableLiveData<LiveDataResult<SpannableStringBuilder>> trendData = new MutableLiveData<>();

    private final MaterialApi httpApi = new MaterialApi();

    public MaterialAnaVM(@NonNull Application application) {
        super(application);
    }

    public void getAnalysisData(String userId, String period) {
        onScopeStart(httpApi.getAnalysisData(userId, period, new LiveResultCallback<>(analysisData)));
    }

    /** The latest results as coloured marks: 红 hit, 走 void, 黑 miss. */
    public void getRecentResult(String userId) {
        onScopeStart(httpApi.getRecentResult(userId, new ApiCallback<List<MaterialTrend>>() {
            @Override
            public void onSuccess(List<MaterialTrend> trends) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // A null list still posts a success with an empty builder, and null entries are
                // skipped.
                if (trends != null) {
                    for (MaterialTrend trend : trends) {
                        if (trend == null) continue;
                        // Code 1 becomes the win mark, 2 the lost mark and 3 the draw mark. Marks
                        // are joined with no separator, so codes 1, 3, 2 give 红走黑, and any other
                        // code adds nothing.
                        switch (trend.getProphecyResult()) {
                            case 1:
                                append(builder, "红", COLOR_WIN);
                                break;
                            case 2:
                                append(builder, "黑", COLOR_LOST);
                                break;
                            case 3:
                                append(builder, "走", COLOR_DRAW);
                                break;
                            default:
                                break;
                        }
                    }
                }
                LiveDataResult<SpannableStringBuilder> result = new LiveDataResult<>();
                result.setSuccess(true);
                result.setData(builder);
                trendData.setValue(result);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<SpannableStringBuilder> result = new LiveDataResult<>();
                result.setError(errorCode, errorMsg);
                trendData.setValue(result);
            }
        }));
    }

    /** "3红 1走 2黑" for win, draw and lost counts, each number in its colour. */
    public SpannableStringBuilder setMatchchReuslt(int win, int draw, int lost) {
        // For win 3, draw 1, lost 2, the spans cover "3红" at 0–2, "1走" at 3–5 and "2黑" at 6–8.
        // Each colour covers the count and its character, while the spaces at 2 and 5 stay
        // uncoloured. A two-digit count such as 10 shifts every later span by one.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        append(builder, win + "红", COLOR_WIN);
        builder.append(' ');
        append(builder, draw + "走", COLOR_DRAW);
        builder.append(' ');
        append(builder, lost + "黑", COLOR_LOST);
        return builder;
    }

    /**
     * The length is recorded before appending, so the span covers exactly the new text.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended afterwards, such as the spaces, out of the
     * span.
     */
    private static void append(SpannableStringBuilder builder, String text, int color) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
