// Stand-in for RxHttp's ResponseParser: reads {code, msg, data}, checks the code, returns data as T.
package rxhttp.wrapper.parse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rxhttp.DefaultConfig;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.utils.GsonUtil;

public class ResponseParser<T> implements Parser<T> {

    /** The business code of a successful answer. */
    public static final int SUCCESS_CODE = 200;

    private Type type;

    /** For subclasses, anonymous or named: T is read from the subclass's declaration. */
    protected ResponseParser() {
    }

    public ResponseParser(Type type) {
        this.type = type;
    }

    protected Type dataType() {
        if (type == null) {
            type = typeArgument(getClass(), ResponseParser.class);
        }
        return type;
    }

    static Type typeArgument(Class<?> cls, Class<?> base) {
        Class<?> c = cls;
        while (c != null && c != Object.class) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == base) {
                return ((ParameterizedType) sup).getActualTypeArguments()[0];
            }
            c = c.getSuperclass();
        }
        return Object.class;
    }

    @Override
    public T onParse(okhttp3.Response response) throws IOException {
        String body = response.body() == null ? "" : response.body().string();
        return parseBody(body);
    }

    @SuppressWarnings("unchecked")
    public T parseBody(String body) throws IOException {
        Type dataType = dataType();
        JsonElement root;
        try {
            root = JsonParser.parseString(body);
        } catch (RuntimeException e) {
            root = null;
        }
        // A body that is not a JSON object comes back whole when T is String and otherwise gives
        // ParseException "-1". The RxHttp sample parser runs the whole body through Gson instead,
        // so such a body fails there with a Gson error.
        if (root == null || !root.isJsonObject()) {
            if (dataType == String.class) {
                return (T) body;
            }
            throw new ParseException("-1", "not a response object: " + body);
        }
        JsonObject obj = root.getAsJsonObject();
        // A missing or null "code" counts as 200, so {"data":5} succeeds here. RxHttp's Response
        // would keep code 0 and throw ParseException.
        int code = obj.has("code") && !obj.get("code").isJsonNull() ? obj.get("code").getAsInt() : SUCCESS_CODE;
        String msg = text(obj, "msg");
        if (msg == null) {
            msg = text(obj, "message");
        }
        if (code != SUCCESS_CODE) {
            DefaultConfig.ResponseCodeListener listener = DefaultConfig.getResponseCodeListener();
            if (listener != null) {
                listener.onResult(code, msg);
            }
            throw new ParseException(String.valueOf(code), msg);
        }
        JsonElement data = obj.get("data");
        if (data == null || data.isJsonNull()) {
            if (dataType == String.class) {
                return (T) (msg == null ? "" : msg);
            }
            throw new ParseException("-1", msg);
        }
        if (dataType == String.class) {
            return (T) (data.isJsonPrimitive() ? data.getAsString() : data.toString());
        }
        T value = GsonUtil.fromJson(data.toString(), dataType);
        if (value == null) {
            throw new ParseException("-1", msg);
        }
        return value;
    }

    private static String text(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
