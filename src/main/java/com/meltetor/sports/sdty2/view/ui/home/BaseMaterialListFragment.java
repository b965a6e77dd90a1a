/*
 * Shared base for paged material lists. A subclass supplies a LoadMoreVM through
 * getLoadMoreViewModel, and bindEvent observes that view model's refreshData and loadMoreData
 * streams. Each result goes to handleRefreshResult or handleLoadMoreResult, which stop the refresh
 * layout's animations and then replace or extend the adapter's list. Pull-to-refresh and load-more
 * gestures go to the same view model, so requests and results meet only through LiveData. initVM
 * must run before the subclass builds its view model, because it fills materialParams and
 * anchorUserId from the "params" argument. Bus events for a material purchase or publish reach
 * onDataChanged, which subclasses override to reload.
 */
package com.meltetor.sports.sdty2.view.ui.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meltetor.sports.common.base.BaseRefreshFragment;
import com.meltetor.sports.common.livedata.LiveDataResult;
import com.meltetor.sports.common.presenter.LoadMoreVM;
import com.meltetor.sports.common.utils.StringUtils;
import com.meltetor.sports.sdty1.R;
import com.meltetor.sports.sdty1.data.MaterialParams;
import com.meltetor.sports.sdty1.ui.home.utils.NavigateToDetailUtil;
import com.meltetor.sports.sdty1.ui.personal.view.AccResetPwActivity;
import com.meltetor.sports.sdty2.model.entity.EventMtlBuyBean;
import com.meltetor.sports.sdty2.model.entity.MaterialData;
import com.meltetor.sports.sdty2.model.entity.MaterialPublishSuccessEvent;
import com.meltetor.sports.sdty2.view.ui.adapter.MaterialAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMaterialListFragment extends BaseRefreshFragment {
    /**
     * Stays empty unless the params carry a non-empty anchor user id, which initVM copies here.
     */
    protected String anchorUserId = "";
    /**
     * Never null after initVM, which falls back to a default MaterialParams when the arguments
     * hold none.
     */
    protected MaterialParams materialParams;
    /**
     * Created by the subclass in initView; the result handlers and the click wiring skip their
     * work while it is null.
     */
    protected MaterialAdapter adapter;


    @Override
    protected void onLoadMore() {
        // The null check turns the gesture into a no-op when the subclass has no view model yet.
        if (getLoadMoreViewModel() != null)
            getLoadMoreViewModel().loadMore();
    }

    @Override
    protected void onRefresh() {
        if (getLoadMoreViewModel() != null)
            getLoadMoreViewModel().refresh();

    }

    /**
     * Subclasses override this to show their own text whenever a refresh yields no items.
     */
    protected String getEmptyMessage() {
        return getString(R.string.gy);
    }

    /**
     * Called for each loadMoreData emission. Animations are stopped first, so the footer does not
     * keep spinning even when the result or adapter is null. On success the page is appended to
     * the existing list, or becomes the list if the adapter has none. Failures other than the
     * no-more code are dropped without a message.
     */
    protected void handleLoadMoreResult(LiveDataResult<List<MaterialData>> result) {
        hidePageLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        if (result != null && adapter != null) {
            if (result.isSuccess()) {
                if (adapter.getData() == null)
                    adapter.setNewData(result.getData());
                else {
                    // This changes the adapter's backing list directly, so a full
                    // notifyDataSetChanged is needed for the RecyclerView to show the new rows.
                    adapter.getData().addAll(result.getData());
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (result.getCode() == Integer.MAX_VALUE) {
                    /*没有更多了*/
                    getRefreshLayout().finishLoadMoreWithNoMoreData();
                }

            }
        }
    }

    /**
     * Called for each refreshData emission. resetNoMoreData clears any earlier end-of-list footer
     * so paging can start over. For example, a first page of 0 items shows the empty page and
     * turns load-more off, while 10 items are shown and enable it.
     */
    protected void handleRefreshResult(LiveDataResult<List<MaterialData>> result) {
        hidePageLoading();
        getRefreshLayout().finishLoadMore();
        getRefreshLayout().finishRefresh();
        getRefreshLayout().resetNoMoreData();
        if (result != null && adapter != null) {
            if (result.isSuccess()) {
                List<MaterialData> datas = adapter.getData();
                if (datas != null) {
                    // Clearing and notifying before the add lets the view drop the old rows even
                    // when the new page is empty.
                    adapter.getData().clear();
                    adapter.notifyDataSetChanged();
                } else {
                    datas = new ArrayList<>();
                    adapter.setNewData(datas);
                }
                datas.addAll(result.getData());
                if (!datas.isEmpty()) {
                    adapter.notifyDataSetChanged();
                } else {
                    showPageEmpty(getEmptyMessage());
                }
                // Load-more is allowed only once the first page returned at least one item.
                getRefreshLayout().setEnableLoadMore(!datas.isEmpty());

            } else {
                // On failure the list is wiped and paging disabled, so old rows do not stay under
                // the empty or error page.
                adapter.setNewData(new ArrayList<>());
                getRefreshLayout().setEnableLoadMore(false);
                // Integer.MIN_VALUE is shown as the empty page; any other failure code shows the
                // error text.
                if (result.getCode() == Integer.MIN_VALUE) {
                    showPageEmpty(getEmptyMessage());
                } else {
                    showPageError(getString(R.string.t2));
                }
            }
        }


    }

    /**
     * Hook for the bus events. type is 1 after a purchase event, with its product id or an empty
     * string, and 0 after a publish event, with an empty id. It does nothing here.
     */
    protected void onDataChanged(String proId, int type) {
    }

    /**
     * Looks up the row defensively: a lookup that throws, such as for an out-of-range position, is
     * caught and the click is ignored.
     */
    protected void onItemChildClick(MaterialAdapter adapterParams, View view, int position) {
        MaterialData materialData = null;
        try {
            materialData = adapterParams.getData().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (materialData == null) return;
        // Only the child view with this id reacts; the row's user id is turned into a string and
        // passed along with the fixed value 3.
        if (view.getId() == R.id.fP5) {
            /*个人中心*/
            AccResetPwActivity.launch(getContext(), materialData.getUserId() + "", 3);

        }
    }


    /**
     * Opens the detail screen by the row's id; mContext is cast to Activity, so the fragment must
     * be attached to one.
     */
    protected void onItemClick(MaterialAdapter adapterParams, View view, int position) {
        MaterialData materialData = null;
        try {
            materialData = adapterParams.getData().get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (materialData == null) return;
        NavigateToDetailUtil.navigateToDetail((Activity) mContext, String.valueOf(materialData.getId()));
    }

    /**
     * Every observer here is tied to this fragment's lifecycle. The two view model streams are
     * observed only if the subclass already has a view model at this point.
     */
    @Override
    protected void bindEvent() {
        if (getLoadMoreViewModel() != null) {
            getLoadMoreViewModel().refreshData.observe(this, new Observer<LiveDataResult<List<MaterialData>>>() {
                @Override
                public void onChanged(LiveDataResult<List<MaterialData>> result) {
                    handleRefreshResult(result);
                }
            });


            getLoadMoreViewModel().loadMoreData.observe(this, new Observer<LiveDataResult<List<MaterialData>>>() {
                @Override
                public void onChanged(LiveDataResult<List<MaterialData>> result) {
                    handleLoadMoreResult(result);
                }
            });
        }
        //adapter一般都不为空
        if (adapter != null) {
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapterParams, View view, int position) {
                    // Passes the field adapter rather than the callback's raw adapter, so the
                    // handlers get the typed MaterialAdapter.
                    BaseMaterialListFragment.this.onItemChildClick(adapter, view, position);
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapterParams, View view, int position) {
                    BaseMaterialListFragment.this.onItemClick(adapter, view, position);
                }
            });
        }

        /*通知购买素材更新数据*/
        LiveEventBus.get("KEY_MATERIAL_BUY_SUCCESS", EventMtlBuyBean.class)
                .observe(this, new Observer<EventMtlBuyBean>() {
                    @Override
                    public void onChanged(EventMtlBuyBean eventMtlBuyBean) {
                        // A null event still triggers a reload, just with an empty product id.
                        String proId = "";
                        if (eventMtlBuyBean != null)
                            proId = eventMtlBuyBean.getProId();

                        onDataChanged(proId, 1);
                    }
                });

        /*通知素材发布成功更新数据*/
        LiveEventBus.get("KEY_MATERIAL_PUBLISH_SUCCESS", MaterialPublishSuccessEvent.class)
                .observe(this, new Observer<MaterialPublishSuccessEvent>() {
                    @Override
                    public void onChanged(MaterialPublishSuccessEvent materialPublishSuccessEvent) {
                        onDataChanged("", 0);
                    }
                });


    }

    /**
     * Reads the Serializable stored under "params" by the subclasses' newInstance; a missing or
     * wrongly typed value falls back to a new MaterialParams.
     */
    @Override
    public void initVM() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            Serializable serializable = arguments.getSerializable("params");
            if (null != serializable && serializable instanceof MaterialParams) {
                materialParams = (MaterialParams) serializable;
            }
        }
        if (materialParams == null) {
            materialParams = new MaterialParams();
        }
        if (!StringUtils.isEmpty(materialParams.getAnchorUserId())) {
            anchorUserId = materialParams.getAnchorUserId();
        }
    }

    @Override
    protected void processClick(View view) {
    }


    /**
     * Subclasses return their view model here; a null return makes refresh, load-more and result
     * binding no-ops.
     */
    public abstract LoadMoreVM<MaterialData> getLoadMoreViewModel();


}
