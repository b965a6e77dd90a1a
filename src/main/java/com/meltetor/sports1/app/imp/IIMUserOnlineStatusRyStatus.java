/*
 * Forwards instant-messaging online-status codes to the feed service, but only when the client's
 * type is the RongYun one; the code is then logged either way. Both collaborators are held weakly.
 * If either has been collected, the call does nothing, including the log.
 */
package com.meltetor.sports1.app.imp;

import com.scorenet.sncomponent.loglib.Logan;
import com.meltetor.sports.common.im.ThirdImClient;
import com.meltetor.sports.common.im.iminterface.IIMUserOnlineStatus;
import com.meltetor.sports1.app.service.SocialFeedService;

import java.lang.ref.WeakReference;

/**
 * Des: 用户上线线下走
 */
public class IIMUserOnlineStatusRyStatus implements IIMUserOnlineStatus {
    /**
     * Weak, so this listener does not keep the IM client alive; it is read through get() on every
     * call.
     */
    WeakReference<ThirdImClient> mThirdImClient ;
    WeakReference<SocialFeedService> imMessageService;
    public IIMUserOnlineStatusRyStatus(ThirdImClient thirdImClient, SocialFeedService imMessageService){
        this.mThirdImClient = new WeakReference<>(thirdImClient);
        this.imMessageService = new WeakReference<>(imMessageService);
    }
    @Override
    public void onimlineStatus(int status) {
        if (this.mThirdImClient !=null&&this.mThirdImClient.get()!=null
                &&this.imMessageService !=null&&this.imMessageService.get()!=null){
            // Other client types skip the service call but still reach the log line below.
            if (this.mThirdImClient.get().getType() == ThirdImClient.RongYunIM ){
                this.imMessageService.get().handleRongYunStatus(status);
            }
            Logan.log("SocialFeedService","user online status code:"+status);
        }
    }
}
