// Stand-in for RxHttp's ParseException: a business error; getLocalizedMessage() is the code, getMessage() the message.
package rxhttp.wrapper.exception;

import java.io.IOException;

public class ParseException extends IOException {

    private final String errorCode;

    public ParseException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getLocalizedMessage() {
        return errorCode;
    }
}
