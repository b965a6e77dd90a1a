/*
 * Error listener tied to one string key; onFailed hands that key and the error to
 * FollowedHttpApi.handleKeyedError.
 */
package com.meltetor.sports.sdty.data;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;

public final class KeyedErrorHandler implements OnError {
    public final String tag;
    public KeyedErrorHandler(String key) { this.tag = key; }
    @Override public final void onFailed(ErrorInfo info) { FollowedHttpApi.handleKeyedError(tag,info); }
}
