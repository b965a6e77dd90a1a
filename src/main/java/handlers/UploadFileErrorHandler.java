package handlers;

import com.meltetor.sports.common.api.ErrorInfo;
import com.meltetor.sports.common.api.OnError;
import com.meltetor.sports.common.callback.LifecycleCallback;
import com.meltetor.sports.user.service.UserHttpApi;

/**
 * Forwards a failed request to UserHttpApi.onUploadFileError, which hands code and message to the callback.
 */
public final class UploadFileErrorHandler implements OnError {

    public final LifecycleCallback callback;

    public UploadFileErrorHandler(LifecycleCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailed(ErrorInfo info) {
        UserHttpApi.onUploadFileError(callback, info);
    }

}
