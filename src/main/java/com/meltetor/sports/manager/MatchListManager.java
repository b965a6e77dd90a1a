/*
 * Keeps the followed matches of each enabled e-sports game in memory and refreshes them. init()
 * picks game codes from config flags, creates the shared state, and subscribes to a periodic timer
 * event and a collection-change event. Each event, like init itself, fetches the follows list for
 * every game code. A fetched response is flattened into one list per game, and a per-game
 * count-change event is posted. getMatches returns the live list, which later fetches clear and
 * refill.
 */
package com.meltetor.sports.manager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import capture.utils.SchedulersUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.baselib.constant.CommonHttpConstant;
import com.meltetor.sports.baselib.data.MatchEnum;
import com.meltetor.sports.baselib.data.MatchItem;
import com.meltetor.sports.baselib.data.MatchRes;
import com.meltetor.sports.common.api.BaseHttpApi;
import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.config.match.MatchESportConfig;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rxhttp.RxHttp;
import rxhttp.wrapper.parse.ResponseParser;

// 赛事数据管理器
public class MatchListManager {

    private static MatchListManager instance;
    private Map<Integer,Map<Integer,List<MatchItem>>> matchCache;
    /**
     * Maps a game code to its going, upcoming and finished matches in one list; the list object
     * for each code is kept and reused.
     */
    private Map<Integer,List<MatchItem>> matchesByGame;
    /**
     * Filled once in init; refreshAll needs init to have run first.
     */
    private Set<Integer> gameCodes;
    /**
     * Null until init; fetchCollection does nothing while it is null.
     */
    private CompositeDisposable disposables;
    private Observer<Boolean> timerObserver;
    private Observer<Boolean> collectionObserver;

    private MatchListManager() {
    }

    public static MatchListManager getInstance() {
        if (instance == null) {
            synchronized (MatchListManager.class) {
                if (instance == null) {
                    instance = new MatchListManager();
                }
            }
        }
        return instance;
    }

    private static void logCollectionError(ErrorInfo errorInfo) throws Exception {
        
        Logan.logObject("getCollectionList",errorInfo);
    }


    private void onTimerPost(Boolean aBoolean) {
        refreshAll();
    }

    private void onCollectionChanged(Boolean aBoolean) {
        refreshAll();
    }

    private void onCollectionLoaded(int gameCode, MatchRes matchRes) throws Exception {
        Logan.logObject("getCollectionList",matchRes);

        // A null response changes nothing and posts no event.
        if(matchRes==null) {

        }else {
            storeMatches(gameCode, matchRes);
            // The key carries the code, so game code 3 gives MATCH_COLLECTION_NUM_CHANGE3 and
            // listeners can follow one game.
            LiveEventBus.get("MATCH_COLLECTION_NUM_CHANGE"+gameCode, Boolean.class).post(true);
        }
    }

    private void refreshAll() {
        for(Integer i:gameCodes){
            fetchCollection(i);
        }
    }

    private void fetchCollection(int gameCode){
        if(disposables==null){
            return ;
        }
        // The one-slot array lets doFinally reach the Disposable, which exists only once subscribe
        // returns.
        final Disposable[] holder=new Disposable[1];
        Disposable disposable=new BaseHttpApi().getApi(RxHttp.get(CommonHttpConstant.buildScoreUrl("/data/api/v1/match/follows"))).add("game", gameCode).asParser(new ResponseParser<MatchRes>() {})
                .subscribeOn(SchedulersUtils.applySchedulers()).doFinally(() -> {
                    if(holder[0]!=null) disposables.delete(holder[0]);
                }).subscribe(matchRes -> {
                    onCollectionLoaded(gameCode,matchRes);
                }, (OnError) error -> {
                    logCollectionError(error);
                });
        holder[0]=disposable;
        disposables.add(disposable);
        // If the request ended during subscribe, doFinally ran while holder[0] was still null, so
        // the finished disposable is removed here instead of staying in the composite.
        if(disposable.isDisposed()) disposables.delete(disposable);
    }

    private synchronized void storeMatches(int gameCode, MatchRes matchRes) {
        List<MatchItem> going,uncoming,finish;
        if(matchRes==null){
            return ;
        }
        going=matchRes.getGoing();
        uncoming=matchRes.getUncoming();
        finish=matchRes.getFinish();
        if(matchesByGame == null){
            matchesByGame=new HashMap<>();
        }
        List<MatchItem> list=matchesByGame.get(gameCode);
        if(list==null){
            list=new ArrayList<>();
            matchesByGame.put(gameCode,list);
        }
        // The list is cleared and refilled in place, so a list already handed out by getMatches
        // sees the new data. For example, 2 going, 1 upcoming and 3 finished matches give 6 items
        // in that order.
        list.clear();
        if(going!=null) list.addAll(going);
        if(uncoming!=null) list.addAll(uncoming);
        if(finish!=null) list.addAll(finish);

    }

    @NonNull
    public List<MatchItem> getMatches(int gameCode) {
        // Never returns null: an unknown code gets a new empty list stored under it, which
        // storeMatches later fills.
        if(matchesByGame == null){
            matchesByGame=new HashMap<>();
        }
        List<MatchItem> list=matchesByGame.get(gameCode);
        if(list==null){
            list=new ArrayList<>();
            matchesByGame.put(gameCode,list);
        }

        return list;
    }

    public void init(){
        if(matchCache==null){
            matchCache=new HashMap<>();
        }
        if(matchesByGame==null){
            matchesByGame=new HashMap<>();
        }
        if(gameCodes==null){
            gameCodes=new HashSet<>();
            if(MatchESportConfig.isESportFlag21()){
                gameCodes.add(MatchEnum.DOTA.code);
            }
            if(MatchESportConfig.isESportFlag20()) {
                gameCodes.add(MatchEnum.CS.code);
            }
            if(MatchESportConfig.isESportFlag23()) {
                gameCodes.add(MatchEnum.LOL.code);
            }
            if(MatchESportConfig.isESportFlag22()) {
                gameCodes.add(MatchEnum.KOG.code);
            }
        }
        if(disposables==null){
            disposables=new CompositeDisposable();
        }
        if(timerObserver==null){
            timerObserver = this::onTimerPost;
        }
        if(collectionObserver==null){
            collectionObserver = this::onCollectionChanged;
        }
        // These subscriptions are made on every init call; the observer fields are created once,
        // so each call passes the same instances.
        LiveEventBus.get("COMMON_TIMER_POST_30",Boolean.class).observeForever(timerObserver);
        LiveEventBus.get("MATCH_COLLECTION_ADD_CHANGE",Boolean.class).observeForever(collectionObserver);
        refreshAll();
    }
}
