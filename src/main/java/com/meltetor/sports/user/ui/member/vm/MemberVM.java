/*
 * Loads member data for the UI: task lists, level, privileges and their rules, and exchange
 * details, results and history. Each load method builds its URL through MemberConstant.buildUrl
 * and runs the request on the io scheduler. It then hands the parsed result to a private success
 * callback, or the failure to an error handler object, on the main thread. Each callback writes
 * one LiveDataWrap field: setSuccess with the data, or setError with the code and message from
 * ErrorInfo. The handlers call the package-private on...Error methods, so they must stay in this
 * package.
 */
package com.meltetor.sports.user.ui.member.vm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.base.BaseViewModel;
import com.meltetor.sports.common.livedata.LiveDataWrap;
import com.meltetor.sports.common.manager.LoginManager;
import com.meltetor.sports.user.ui.member.bean.MemberDoneTaskBean;
import com.meltetor.sports.user.ui.member.bean.MemberLevelBean;
import com.meltetor.sports.user.ui.member.bean.MemberQiupiaoChangeQiuzuanHistoryiBean;
import com.meltetor.sports.user.ui.member.bean.MemberQiupiaoChangeQiuzuanQuanyiBean;
import com.meltetor.sports.user.ui.member.bean.MemberQiupiaoChangeQiuzuanResultiBean;
import com.meltetor.sports.user.ui.member.bean.MemberQuanRuleAndShuomingBean;
import com.meltetor.sports.user.ui.member.bean.MemberQuanYiBean;
import com.meltetor.sports.user.ui.member.bean.MemberUnDoneTaskBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseListParser;
import rxhttp.wrapper.parse.ResponseParser;

public class MemberVM extends BaseViewModel {

    /**
     * One observable result per endpoint. Each field is written only by its own success and error
     * callbacks, so observers of a field see only that request's outcome, and the last call to
     * finish wins.
     */
    public LiveDataWrap<List<MemberDoneTaskBean>> doneTasks = new LiveDataWrap<>();
    public LiveDataWrap<MemberUnDoneTaskBean> unDoneTask = new LiveDataWrap<>();
    public LiveDataWrap<MemberLevelBean> level = new LiveDataWrap<>();
    public LiveDataWrap<MemberQuanYiBean> quanYi = new LiveDataWrap<>();
    public LiveDataWrap<List<MemberQuanRuleAndShuomingBean>> quanRules = new LiveDataWrap<>();
    public LiveDataWrap<MemberQiupiaoChangeQiuzuanQuanyiBean> qiupiaoChangeQuanYi = new LiveDataWrap<>();
    public LiveDataWrap<MemberQiupiaoChangeQiuzuanResultiBean> qiupiaoChangeResult = new LiveDataWrap<>();
    public LiveDataWrap<MemberQiupiaoChangeQiuzuanHistoryiBean> qiupiaoChangeHistory = new LiveDataWrap<>();

    public MemberVM(@NonNull Application application) {
        super(application);
    }

    //获取球票兑换记录
    public void loadQiupiaoChangeHistory(int pageNum) {
        // pageNum is sent unchanged, with no range check, and the page size is fixed at 20. The
        // empty anonymous ResponseParser subclass keeps its generic type argument readable at
        // runtime, which tells the parser to build a MemberQiupiaoChangeQiuzuanHistoryiBean.
        onScopeStart(getRxHttp(RxHttp.get(MemberConstant.buildUrl(MemberConstant.exchangeHistoryPath)))
                .add("pageNum", pageNum)
                .add("pageSize", 20) //每次20条
                .asParser(new ResponseParser<MemberQiupiaoChangeQiuzuanHistoryiBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQiupiaoChangeHistoryLoaded, new QiupiaoChangeHistoryErrorHandler(this)));
    }

    /**
     * Called on the main thread because of observeOn above, so setSuccess runs on the UI thread.
     * The same holds for every success and error callback in this class.
     */
    private void onQiupiaoChangeHistoryLoaded(MemberQiupiaoChangeQiuzuanHistoryiBean bean) throws Exception {
        qiupiaoChangeHistory.setSuccess(bean);
    }

    /**
     * Package-private so QiupiaoChangeHistoryErrorHandler can reach it. Only the code and message
     * from ErrorInfo reach the LiveDataWrap.
     */
    void onQiupiaoChangeHistoryError(ErrorInfo e) {
        qiupiaoChangeHistory.setError(e.getErrorCode(), e.getErrorMsg());
    }

    //获取球票兑换球钻的结果
    public void loadQiupiaoChangeResult(int exchangeAmount, int isPlatinum) {
        // Posts the two ints as a JSON body, with isPlatinum sent under the key exchangeRate.
        // asResponse takes a plain Class here, which works because the result type has no generic
        // parameter. Each call posts again, so two calls send two exchange requests.
        onScopeStart(getRxHttp(RxHttp.postJson(MemberConstant.buildUrl(MemberConstant.exchangePath)))
                .add("exchangeAmount", exchangeAmount)
                .add("exchangeRate", isPlatinum)
                .asResponse(MemberQiupiaoChangeQiuzuanResultiBean.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQiupiaoChangeResultLoaded, new QiupiaoChangeResultErrorHandler(this)));
    }

    private void onQiupiaoChangeResultLoaded(MemberQiupiaoChangeQiuzuanResultiBean bean) throws Exception {
        qiupiaoChangeResult.setSuccess(bean);
    }

    void onQiupiaoChangeResultError(ErrorInfo e) {
        qiupiaoChangeResult.setError(e.getErrorCode(), e.getErrorMsg());
    }

    //获取未完成任务
    public void loadUnDoneTask() {
        // Takes no parameters. The reply is one MemberUnDoneTaskBean, not a list, and is stored
        // whole in unDoneTask.
        onScopeStart(getRxHttp(RxHttp.get(MemberConstant.buildUrl(MemberConstant.unfinishedTaskPath)))
                .asParser(new ResponseParser<MemberUnDoneTaskBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUnDoneTaskLoaded, new UnDoneTaskErrorHandler(this)));
    }

    private void onUnDoneTaskLoaded(MemberUnDoneTaskBean bean) throws Exception {
        unDoneTask.setSuccess(bean);
    }

    void onUnDoneTaskError(ErrorInfo e) {
        unDoneTask.setError(e.getErrorCode(), e.getErrorMsg());
    }

    //获取球票兑换球钻权益详情
    public void loadQiupiaoChangeQuanYi() {
        // Same pipeline as loadUnDoneTask, differing only in the path, the result type and the
        // error handler passed.
        onScopeStart(getRxHttp(RxHttp.get(MemberConstant.buildUrl(MemberConstant.exchangePrivilegeDetailPath)))
                .asParser(new ResponseParser<MemberQiupiaoChangeQiuzuanQuanyiBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQiupiaoChangeQuanYiLoaded, new QiupiaoChangeQuanYiErrorHandler(this)));
    }

    private void onQiupiaoChangeQuanYiLoaded(MemberQiupiaoChangeQiuzuanQuanyiBean bean) throws Exception {
        qiupiaoChangeQuanYi.setSuccess(bean);
    }

    void onQiupiaoChangeQuanYiError(ErrorInfo e) {
        qiupiaoChangeQuanYi.setError(e.getErrorCode(), e.getErrorMsg());
    }

    //获取等级信息
    public void loadLevel() {
        // When no user is logged in, the method returns before any request. level then gets
        // neither success nor error, and its observers keep whatever it held.
        if (!LoginManager.isLoggedIn()) {
            return;
        }

        onScopeStart(getRxHttp(RxHttp.get(MemberConstant.buildUrl(MemberConstant.levelPath)))
                .asParser(new ResponseParser<MemberLevelBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLevelLoaded, new LevelErrorHandler(this)));
    }

    private void onLevelLoaded(MemberLevelBean bean) throws Exception {
        level.setSuccess(bean);
    }

    void onLevelError(ErrorInfo e) {
        level.setError(e.getErrorCode(), e.getErrorMsg());
    }

    //获取已做的任务
    public void loadDoneTasks() {
        // ResponseListParser yields a List, which matches the type of doneTasks. The success
        // callback stores that list as received.
        onScopeStart(getRxHttp(RxHttp.get(MemberConstant.buildUrl(MemberConstant.finishedTaskPath)))
                .asParser(new ResponseListParser<MemberDoneTaskBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDoneTasksLoaded, new DoneTasksErrorHandler(this)));
    }

    private void onDoneTasksLoaded(List<MemberDoneTaskBean> beans) throws Exception {
        doneTasks.setSuccess(beans);
    }

    void onDoneTasksError(ErrorInfo e) {
        doneTasks.setError(e.getErrorCode(), e.getErrorMsg());
    }


    //获取权益信息
    public void loadQuanYi() {
        onScopeStart(getRxHttp(RxHttp.get(MemberConstant.buildUrl(MemberConstant.privilegePath)))
                .asParser(new ResponseParser<MemberQuanYiBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuanYiLoaded, new QuanYiErrorHandler(this)));
    }

    private void onQuanYiLoaded(MemberQuanYiBean bean) throws Exception {
        quanYi.setSuccess(bean);
    }

    void onQuanYiError(ErrorInfo e) {
        quanYi.setError(e.getErrorCode(), e.getErrorMsg());
    }


    //获取权益规则和说明
    public void loadQuanRules() {
        // Like loadDoneTasks, this uses the list parser, so quanRules receives the whole list in a
        // single setSuccess.
        onScopeStart(getRxHttp(RxHttp.get(MemberConstant.buildUrl(MemberConstant.privilegeDescriptionPath)))
                .asParser(new ResponseListParser<MemberQuanRuleAndShuomingBean>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuanRulesLoaded, new QuanRulesErrorHandler(this)));
    }

    private void onQuanRulesLoaded(List<MemberQuanRuleAndShuomingBean> beans) throws Exception {
        quanRules.setSuccess(beans);
    }

    void onQuanRulesError(ErrorInfo e) {
        quanRules.setError(e.getErrorCode(), e.getErrorMsg());
    }

}
