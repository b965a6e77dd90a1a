/*
 * Backs a topic detail screen: it holds the topic id, an author flag, the sort order and the
 * paging state, and it publishes results through LiveData. reloadComments fetches page 1 and posts
 * the group's parent item to commentsLiveData. loadPosts pages through the group's son list into
 * postsLiveData and tags each post with a view type based on its images or video. totalPage starts
 * at Integer.MIN_VALUE as an unknown marker, which canLoadMore treats as more pages to come.
 * setTopicId must run before any request, because the requests read that field.
 */
package com.meltetor.sports.sdty1.ui.community.presenter;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bfw.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.base.user.bean.AttentionResult;
import com.meltetor.sports.baselib.utils.AppUtils;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.callback.ApiCallback;
import com.meltetor.sports.common.callback.ScopeCallback;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.CommunityPost;
import com.meltetor.sports.sdty1.http.InforMationHttpApi;
import com.meltetor.sports.sdty1.http.PersonalHttpApi;
import com.meltetor.sports.sdty1.ui.community.CommunityHttpApi;
import com.meltetor.sports.sdty1.ui.community.bean.TopicComment;
import com.meltetor.sports.sdty1.ui.community.bean.TopicCommentGroup;
import com.meltetor.sports.sdty1.ui.personal.bean.community.ReportAuthorReason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rxhttp.wrapper.entity.Response;

public class TopicDetailVM extends BaseViewModel {

    private String topicId;
    private boolean isAuthor;
    /** Set from the launch intent: scroll to the comment header once the comments are in. */
    private boolean toFirst;
    private InforMationHttpApi infoApi;
    private CommunityHttpApi communityApi;
    private PersonalHttpApi personalApi;
    /**
     * Receives whatever list fetchReportReasons returns, including null or empty, through
     * postData.
     */
    public LiveDataWrap<List<ReportAuthorReason>> reportReasons;
    private int pageNum = 1;
    private int pageSize = 15;
    /**
     * Sent as the order parameter, always together with orderField created_date; it starts as
     * "desc".
     */
    private String order = "desc";
    /**
     * Integer.MIN_VALUE means the page count is not yet known; loadPosts replaces it with the
     * server's totalPage.
     */
    private int totalPage = Integer.MIN_VALUE;

    public MutableLiveData<LiveDataResult<TopicCommentGroup>> commentsLiveData;

    public MutableLiveData<LiveDataResult<List<CommunityPost>>> postsLiveData;


    public TopicDetailVM(@NonNull Application application) {
        super(application);

        infoApi = new InforMationHttpApi();
        communityApi = new CommunityHttpApi();
        personalApi = new PersonalHttpApi();
        reportReasons = new LiveDataWrap<>();
        commentsLiveData = new MutableLiveData<>();
        postsLiveData = new MutableLiveData<>();


    }

    /**
     * Maps contentTypeOf's 0 (text), 1 (images) and 2 (video) to view types 1, 2 and 3. Any other
     * value falls back to 1, and a null post also gets 1 through contentType 0.
     */
    public static int viewTypeOf(CommunityPost postItem)
    {
        int postType = contentTypeOf(postItem);

        if (postType==0)
        {
            return 1;
        }
        else if (postType==1)
        {
            return 2;
        }
        else if (postType==2)
        {
            return 3;
        }
        return 1;
    }
    /**
     * Every value goes in as a string. For example, page 2 of 15 in "desc" order becomes pageNum
     * "2", pageSize "15", order "desc" and orderField "created_date". topicId is sent as postId,
     * and a null id becomes the text "null".
     */
    private  void requestComments(String topicId, int pageindex, int pageSize, String orderCondition, ScopeCallback<TopicCommentGroup> callback) {
        Map<String, String> action1Map = new HashMap<String, String>();
        action1Map.put("pageNum", "" + pageindex);
        action1Map.put("pageSize", "" + pageSize);
        action1Map.put("postId", "" + topicId);
        action1Map.put("order", orderCondition);
        action1Map.put("orderField", "created_date");

        infoApi.getRequest(InforMationHttpApi.POST_REPLY_V2_URL, action1Map, TopicCommentGroup.class, callback);
    }

    /**
     * A non-empty image list takes priority over a video URL, so a post with both counts as images
     * (1). Null posts and posts with neither count as 0.
     */
    public static int contentTypeOf(CommunityPost postItem) {
        if (postItem==null)
            return 0;
        List<String> lsPicUrl = postItem.getPostImgLists();
        if (lsPicUrl != null && lsPicUrl.isEmpty() == false) {
            return 1; //图片
        }
        if (TextUtils.isEmpty(postItem.getVideoUrl()) == false) {
            return 2; //视频
        }
        return 0; //图文和文字
    }

    /**
     * actionUp true follows the post, and false unfollows it.
     */
    public void attentionAction(int postId, boolean actionUp
            , ApiCallback<AttentionResult> callback)
    {
        if (actionUp)
        {
            infoApi.followPost(postId, callback);
        }else{
            infoApi.unfollowPost(postId, callback);
        }
    }
    public void deletePost(String topicId, ApiCallback<String> callback) {
        // The caller's callback is wrapped, so every failure reaches it as error code 0 with a
        // fixed resource message. A blank body, a JSON code other than "200", a parse error and a
        // network failure all end there. Code "200" passes the success resource string instead,
        // and a null callback is skipped.
        infoApi.deletePost(topicId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String strJson) {
               try
               {
                   if (callback==null)
                       return;
                   if (TextUtils.isEmpty(strJson))
                   {
                       callback.onFailed(0, AppUtils.getStringById(R.string.mi));
                   }
                   else{
                       JSONObject jsonObject = new JSONObject(strJson);

                       // optString also turns a numeric code into text, so a code of 200 given as
                       // a number still matches "200".
                       String code = jsonObject.optString("code", "");
                       if ("200".equals(code))
                       {
                           callback.onSuccess(AppUtils.getStringById(R.string.m5));
                       }
                       else{
                           callback.onFailed(0, AppUtils.getStringById(R.string.mi));
                       }
                   }

               }
               catch(Exception e)
               {
                   callback.onFailed(0, AppUtils.getStringById(R.string.mi));
                   e.printStackTrace();
               }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (callback!=null)callback.onFailed(0,AppUtils.getStringById(R.string.mi));
            }
        });

    }
    public String getOrder() {
        return order;
    }

    public void loadReasons() {
        personalApi.fetchReportReasons(new ApiCallback<List<ReportAuthorReason>>() {
            @Override
            public void onSuccess(List<ReportAuthorReason> value) {
                reportReasons.postData(value);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    public void reloadComments() {
        // Paging restarts here, so a following loadPosts begins at page 1 with the page count
        // unknown again.
        pageNum = 1;
        this.totalPage = Integer.MIN_VALUE;
        requestComments(topicId, 1, pageSize, order, new ScopeCallback<TopicCommentGroup>(this) {
            @Override
            public void onSuccess(TopicCommentGroup value) {
                LiveDataResult<TopicCommentGroup> liveDataResult = new LiveDataResult<>();
                if (value != null && value.getParent() != null) {
                    // The parent item gets view type 0. A null group or a missing parent is posted
                    // as an error whose code is Integer.MIN_VALUE.
                    value.getParent().setItemViewType(0);
                    liveDataResult.setData(value);
                } else {
                    liveDataResult.setError(Integer.MIN_VALUE, AppUtils.getStringById(R.string.gy));
                }
                commentsLiveData.postValue(liveDataResult);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<TopicCommentGroup> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(errorCode, (errorMsg == null ? AppUtils.getStringById(R.string.gr) : errorMsg));
                commentsLiveData.postValue(liveDataResult);
            }
        });
    }

    /**
     * A non-null topicComment, such as a group already fetched, goes straight to the same success
     * handler instead of a request. It still sets totalPage and advances pageNum. Nothing runs
     * once canLoadMore is false.
     */
    public void loadPosts(TopicCommentGroup topicComment) {
        if (!canLoadMore())
            return;

        ScopeCallback<TopicCommentGroup> callback = new ScopeCallback<TopicCommentGroup>(this) {
            @Override
            public void onSuccess(TopicCommentGroup value) {
                LiveDataResult<List<CommunityPost>> liveDataResult = new LiveDataResult<>();

                if (value == null || value.getSon() == null) {
                    liveDataResult.setError(Integer.MIN_VALUE, AppUtils.getStringById(R.string.gy));
                }
                else
                {
                    TopicComment dataObject = value.getSon();
                    // With totalPage 3, a successful load of page 3 moves pageNum to 4.
                    // canLoadMore then computes 3 + 1 > 4, which is false, so paging stops.
                    totalPage = dataObject.getTotalPage();
                    pageNum++;
                    List<CommunityPost> lsContent = dataObject.getList();

                    if (lsContent!=null && lsContent.isEmpty()==false)
                    {
                        for ( CommunityPost item: lsContent
                        ) {
                            if (item==null)
                                continue;
                            int viewType = viewTypeOf(item);
                            item.setItemViewType(viewType);
                        }
                    }
                    // The list is posted as it came, so a null or empty son list counts as
                    // successful data rather than an error.
                    liveDataResult.setData(dataObject.getList());
                }
                postsLiveData.postValue(liveDataResult);
            }
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                LiveDataResult<List<CommunityPost>> liveDataResult = new LiveDataResult<>();
                liveDataResult.setError(errorCode, (errorMsg == null ? AppUtils.getStringById(R.string.gr) : errorMsg));
                postsLiveData.postValue(liveDataResult);
            }
        };

        if (topicComment != null) {
            callback.onSuccess(topicComment);
        } else {
            requestComments(topicId, pageNum, pageSize, order, callback);
        }
    }

    public String getTopicId() {
        return topicId;
    }


    public boolean canLoadMore() {
        // Loading stays allowed while pageNum is at most totalPage, or before any page count has
        // arrived. With totalPage 3, pageNum 3 still passes and pageNum 4 does not.
        return this.totalPage == Integer.MIN_VALUE || (this.totalPage + 1) > pageNum;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public void likePost(final int postId) {

        // The like request's return value goes to onScopeStart. On success the post id is posted
        // as a string on "KEY_TOPIC_LIKE", and failures are silent.
        onScopeStart(personalApi.likeTopic(postId, new ApiCallback<String>() {
            @Override
            public void onSuccess(String value) {
                LiveEventBus.get("KEY_TOPIC_LIKE", String.class).post(postId + "");
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        }));
    }

    public void reportPost(ReportAuthorReason reason, int postId, int type) {
        // reason must be non-null. The toast shows only when value.getCode() equals 200, and other
        // results stay silent.
        personalApi.reportContent(reason.getReason(), String.valueOf(postId), reason.getId(), type, new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response value) {
                if (value.getCode() == 200) {
                    ToastUtils.show(  "已举报");
                }
            }

            // Unlike non-200 codes, network failures do show a resource toast.
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.show(AppUtils.getStringById(R.string.gr));
            }
        });
    }

    /**
     * Resets to page 1 and an unknown page count, as reloadComments does, but sends no request.
     */
    public void resetPaging() {
        this.pageNum = 1;
        this.totalPage = Integer.MIN_VALUE;
    }

    public boolean isToFirst() {
        return toFirst;
    }

    public void setToFirst(boolean toFirst) {
        this.toFirst = toFirst;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
