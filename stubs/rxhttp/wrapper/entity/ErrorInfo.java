// Stand-in for RxHttp sample's ErrorInfo: a failure as code and message.
package rxhttp.wrapper.entity;

import rxhttp.wrapper.exception.ExceptionHelper;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public class ErrorInfo {

    private int errorCode;
    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        this.errorMsg = ExceptionHelper.a(throwable);
        if (throwable instanceof HttpStatusCodeException || throwable instanceof ParseException) {
            try {
                errorCode = Integer.parseInt(throwable.getLocalizedMessage());
            } catch (NumberFormatException ignored) {
                // not a numeric code
            }
        }
    }

    /** The error code (0 when there is none). */
    public int a() {
        return errorCode;
    }

    /** The error message. */
    public String b() {
        return errorMsg;
    }
}
