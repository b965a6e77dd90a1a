/*
 * Defines the app's single Room database of nine entity tables, stored in the file "ballworld.db".
 * getInstance lazily builds one shared instance on first use and returns it on every later call.
 * Callers then reach the tables through the abstract DAO getters, whose implementations Room
 * generates. Converters is registered so that HashMap<String, String> fields are stored as JSON
 * text columns.
 */
package com.meltetor.sports.baselib.dao;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.meltetor.sports.baselib.data.UserInfo;
import com.meltetor.sports.baselib.data.live.ChatMsgBody;
import com.meltetor.sports.baselib.entity.BehaviorEntity;
import com.meltetor.sports.baselib.entity.BehaviorEntityDao;
import com.meltetor.sports.baselib.entity.ChatBlackBean;
import com.meltetor.sports.baselib.entity.ChatBlackBeanDao;
import com.meltetor.sports.baselib.entity.FollowedEntity;
import com.meltetor.sports.baselib.entity.FollowedEntityDao;
import com.meltetor.sports.baselib.entity.MatchExtendsEntity;
import com.meltetor.sports.baselib.entity.MatchExtendsEntityDao;
import com.meltetor.sports.baselib.entity.MatchListItemEntity;
import com.meltetor.sports.baselib.entity.MatchListItemEntityDao;
import com.meltetor.sports.baselib.entity.MatchPeriodAndStatsEntity;
import com.meltetor.sports.baselib.entity.MatchPeriodAndStatsEntityDao;
import com.meltetor.sports.baselib.entity.MatchStaticInfoEntity;
import com.meltetor.sports.baselib.entity.MatchStaticInfoEntityDao;

/**
 * With version 1 and no exported schema, any change to these entities or their fields needs a
 * version bump and a migration, or Room will fail when opening an existing database.
 */
@Database(entities = {
        ChatMsgBody.class,
        ChatBlackBean.class,
        BehaviorEntity.class,
        FollowedEntity.class,
        MatchStaticInfoEntity.class,
        MatchListItemEntity.class,
        MatchPeriodAndStatsEntity.class,
        MatchExtendsEntity.class,
        UserInfo.class}, version = 1, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {
    // Written only inside the synchronized getInstance; volatile makes the finished instance
    // visible to other threads.
    private static volatile AppDatabase instance;

    // Synchronizing the method ensures only one builder ever runs, at the cost of taking a lock on
    // every call; the application context keeps the singleton from holding onto a short-lived
    // Context.
    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            // allowMainThreadQueries stops Room from throwing on UI-thread access, so any DAO call
            // made there blocks that thread until it finishes.
            instance = Room
                    .databaseBuilder(context.getApplicationContext(), AppDatabase.class, "ballworld.db")
                    .allowMainThreadQueries().build();
        }
        return instance;
    }

    // Room generates each getter's body at build time.
    public abstract ChatBlackBeanDao getChatBlackBeanDao();

    public abstract BehaviorEntityDao getBehaviorEntityDao();

    public abstract FollowedEntityDao getFollowedEntityDao();
    public abstract MatchStaticInfoEntityDao getMatchStaticInfoEntityDao();
    public abstract MatchListItemEntityDao getMatchListItemEntityDao();
    public abstract MatchPeriodAndStatsEntityDao getMatchPeriodAndStatsEntityDao();
    public abstract MatchExtendsEntityDao getMatchExtendsEntityDao();
}
