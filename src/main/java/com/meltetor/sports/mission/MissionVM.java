/*
 * Loads mission-page data through one FollowedHttpApi instance and publishes each result into its
 * own LiveDataWrap field for observers. Every fetch passes the caller's dialog into a
 * LifecycleCallback, and success or failure lands in the matching field. Mission lists are not
 * published raw: prepareMissionList first folds the cash and consume items into per-group rows
 * through groupItems.
 */
package com.meltetor.sports.mission;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meltetor.sports.anchor.RandomAnchorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.common.data.bean.MissionAuthorBean;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty.data.FollowedHttpApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述: 任务页数据
 */
public class MissionVM extends BaseViewModel {
    /**
     * Created once in the constructor and shared by every fetch method below.
     */
    private FollowedHttpApi api;

    public MissionVM(@NonNull Application application) {
        super(application);
        api = new FollowedHttpApi();
    }

    /**
     * fetchMissions writes type 1 results here and every other type into missionsSecondary.
     */
    public LiveDataWrap<MissionListBean> missionsPrimary = new LiveDataWrap<>();
    public LiveDataWrap<MissionListBean> missionsSecondary = new LiveDataWrap<>();
    /**
     * Receives null data on failure instead of an error, so observers must treat null as a failed
     * add.
     */
    public LiveDataWrap<MissionOtherBean> addFriendResult = new LiveDataWrap<>();
    public LiveDataWrap<RandomAnchorInfo> anchorInfo = new LiveDataWrap<>();
    public LiveDataWrap<List<MissionAuthorBean>> authorMissions = new LiveDataWrap<>();
    public LiveDataWrap<LineServiceData> lineService = new LiveDataWrap<>();

    /**
     * Never returns null: a null response becomes an empty bean, and a null or empty cash or
     * consume list becomes an empty grouped list, so observers can read both grouped lists without
     * null checks.
     */
    private MissionListBean prepareMissionList(MissionListBean data) {
        if (data == null) data = new MissionListBean();

        boolean cashEmpty = (data.getCash() == null || data.getCash().isEmpty());
        if (!cashEmpty) {
            data.setCashList(groupItems(data.getCash()));
        } else {
            data.setCashList(new ArrayList<>());
        }

        boolean consumeEmpty = (data.getConsume() == null || data.getConsume().isEmpty());
        if (!consumeEmpty) {
            data.setConsumeList(groupItems(data.getConsume()));
        } else {
            data.setConsumeList(new ArrayList<>());
        }
        return data;
    }

    /**
     * 将每一项数据分组
     * @param list 原始数据
     * @return 分组的数据
     */
    private List<MissionAdapterUseDataBean> groupItems(List<MissionItemBean> list) {
        // LinkedHashMap keeps the groups in the order each groupType first appears, so the rows
        // follow the server's ordering.
        Map<String, MissionAdapterUseDataBean> temp = new LinkedHashMap<>();
        // Each item must have non-null completed and groupType values, and the first item of a
        // group a non-null taskTypeId, since these are used directly as map keys or with equals.
        for (MissionItemBean item : list) {
            MissionAdapterUseDataBean bean = temp.get(item.getGroupType());
            if (bean != null) {
                bean.getItems().add(item);

                // The reward shown for a group is taken from the latest completed item. For
                // example, items with (completed "0", amount 5) then (completed "1", amount 8)
                // leave the group at amount 8, while a later uncompleted item keeps the earlier
                // value.
                bean.setRewardTypeId((item.getCompleted().equals("1")) ? item.getRewardTypeId() : bean.getRewardTypeId());
                bean.setRewardAmount((item.getCompleted().equals("1")) ? item.getRewardAmount() : bean.getRewardAmount());

                // The group's task type comes from its first item. Groups of type "12" count as
                // one task that is done once any item is completed. Other groups count every item,
                // so completed flags "1", "0", "1" give total 3 and completed 2.
                if (bean.getTaskTypeId().equals("12")) {
                    bean.setCompletedCount((bean.getCompletedCount() == 1 || item.getCompleted().equals("1") ? 1 : 0));
                    bean.setTotalCount(1);
                } else {
                    bean.setTotalCount(bean.getTotalCount() + 1);
                    bean.setCompletedCount((item.getCompleted().equals("1") ? bean.getCompletedCount() + 1 : bean.getCompletedCount()));
                }
                temp.put(item.getGroupType(), bean);
            } else {
                // The first item of a group supplies the group's identity fields and starts the
                // counts at total 1 and completed 0 or 1.
                MissionAdapterUseDataBean md = new MissionAdapterUseDataBean();
                md.setItems(new ArrayList<>());
                md.getItems().add(item);
                md.setCompletedCount(item.getCompleted().equals("1") ? 1 : 0);
                md.setRewardAmount(item.getRewardAmount());

                md.setBusinessTypeId(item.getBusinessTypeId());
                md.setGroupType(item.getGroupType());
                md.setGroupName(item.getGroupName());
                md.setTaskTypeId(item.getTaskTypeId());
                md.setRewardTypeId(item.getRewardTypeId());

                md.setTotalCount(1);

                temp.put(item.getGroupType(), md);
            }
        }
        return new ArrayList<>(temp.values());
    }

    /**
     * 添加好友
     *
     * @param rewardId 任务id
     * @param userId 好友id
     * @param dialog 进度条
     */
    public void addFriend(int rewardId, String userId, EMatRActivityDialog dialog) {
        // On failure, null is published rather than an error code or message.
        api.getMissionAddFriend(rewardId, userId, new LifecycleCallback<MissionOtherBean>(dialog) {
            @Override
            public void onSuccess(MissionOtherBean data) {
                addFriendResult.setData(data);
            }

            @Override
            public void onFailed(int code, String text) {
                addFriendResult.setData(null);
            }
        });
    }

    /**
     * 获取客服的链接
     *
     * @param dialog 加载框
     */
    public void fetchServiceLine(EMatRActivityDialog dialog) {
        api.getEchatUrl(new LifecycleCallback<LineServiceData>(dialog) {
            @Override
            public void onSuccess(LineServiceData data) {
                // A null body is routed through onFailed with code -1 and empty text, so observers
                // get the default message.
                if (data != null) {
                    lineService.setData(data);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String text) {
                lineService.setError(code, TextUtils.isEmpty(text) ? "网络出小差，连接失败～" : text);
            }
        });
    }

    /**
     * 获取作者的任务列表
     * @param userId 作者id
     * @param dialog 加载框
     */
    public void fetchAuthorMissions(String userId, EMatRActivityDialog dialog) {
        api.getAuthorMissionList(userId, new LifecycleCallback<List<MissionAuthorBean>>(dialog) {
            @Override
            public void onSuccess(List<MissionAuthorBean> data) {
                // An empty author list counts as a failure, the same as a null one.
                if (data != null && !data.isEmpty()) {
                    authorMissions.setData(data);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String text) {
                authorMissions.setError(code, TextUtils.isEmpty(text) ? "网络出了小差，连接失败~" : text);
            }
        });
    }

    /**
     * 获取任务列表
     * 类型为1时结果写入 missionsPrimary，其它写入 missionsSecondary
     *
     * @param type   类型
     * @param dialog 加载框
     */
    public void fetchMissions(int type, EMatRActivityDialog dialog) {
        api.getMissionList(type, new LifecycleCallback<MissionListBean>(dialog) {
            @Override
            public void onSuccess(MissionListBean data) {
                // Both branches run prepareMissionList, so a successful null body still publishes
                // an empty bean.
                if (type == 1) missionsPrimary.setData(prepareMissionList(data));
                else missionsSecondary.setData(prepareMissionList(data));
            }

            @Override
            public void onFailed(int code, String text) {
                // Failure clears the matching field with null data rather than an error.
                if (type == 1) missionsPrimary.setData(null);
                else missionsSecondary.setData(null);
            }
        });
    }

    /**
     * 获取主播引导信息
     *
     * @param dialog 加载框
     */
    public void fetchAnchorGuide(EMatRActivityDialog dialog) {
        api.getAnchorHomeGuidInfo1(new LifecycleCallback<RandomAnchorInfo>(dialog) {
            @Override
            public void onSuccess(RandomAnchorInfo data) {
                if (data != null) {
                    // Builds the LiveDataResult directly and sets it as the field's value instead
                    // of calling setData.
                    LiveDataResult<RandomAnchorInfo> r = new LiveDataResult<>();
                    r.setData(data);
                    anchorInfo.setValue(r);
                } else {
                    onFailed(-1, "");
                }
            }

            @Override
            public void onFailed(int code, String text) {
                // The default message is used only when the failure text is empty.
                LiveDataResult<RandomAnchorInfo> r = new LiveDataResult<>();
                r.setError(code, TextUtils.isEmpty(text) ? "网络出了小差，连接失败~" : text);
                anchorInfo.setValue(r);
            }
        });
    }

}
