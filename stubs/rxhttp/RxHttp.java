// Stand-in for RxHttp (liujingxing): builds a request, sends it through OkHttp, parses with Gson into an Observable.
package rxhttp;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.ResponseListParser;
import rxhttp.wrapper.parse.ResponseParser;
import rxhttp.wrapper.utils.GsonUtil;
import rxhttp.wrapper.utils.LogUtil;

public class RxHttp {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    private static volatile OkHttpClient client;
    private static volatile boolean debug;

    private enum Kind { GET, FORM, JSON }

    private final String method;
    private final Kind kind;
    private final String url;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private JsonElement jsonBody;
    private long connectTimeout = -1;
    private long readTimeout = -1;
    private long writeTimeout = -1;

    private RxHttp(String method, Kind kind, String url) {
        this.method = method;
        this.kind = kind;
        this.url = url;
    }

    /** GET, params go into the query string. */
    public static RxHttp get(String url) {
        return new RxHttp("GET", Kind.GET, url);
    }

    /** POST with a form body (multipart when a file is added). */
    public static RxHttp postForm(String url) {
        return new RxHttp("POST", Kind.FORM, url);
    }

    /** POST with a JSON body. */
    public static RxHttp postJson(String url) {
        return new RxHttp("POST", Kind.JSON, url);
    }

    /** PUT with a JSON body. */
    public static RxHttp putJson(String url) {
        return new RxHttp("PUT", Kind.JSON, url);
    }

    /** Turns request/answer logging on or off. */
    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    /** Sets the listener told about every answer whose business code is not success. */
    public static void setResponseCodeListener(DefaultConfig.ResponseCodeListener listener) {
        DefaultConfig.responseCodeListener = listener;
    }

    /** The set-up that RxHttp's init does: the OkHttpClient to use and the domain that relative urls are sent to. */
    public static void init(OkHttpClient okHttpClient, java.util.concurrent.Callable<String> defaultDomain) {
        client = okHttpClient;
        RxHttp.defaultDomain = defaultDomain;
    }

    private static volatile java.util.concurrent.Callable<String> defaultDomain;

    private static String defaultDomain() {
        try {
            return defaultDomain == null ? null : defaultDomain.call();
        } catch (Exception e) {
            return null;
        }
    }

    private static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (RxHttp.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    // ---- params and headers ----

    /** Adds a param. */
    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RxHttp add(String key, Object value, boolean isAdd) {
        return isAdd ? add(key, value) : this;
    }

    /** Adds all params of the map. */
    public RxHttp addAll(Map<String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    /** Adds the members of a JSON object (or sets a JSON array) as the JSON body. */
    public RxHttp addAll(String json) {
        JsonElement e = JsonParser.parseString(json);
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        } else {
            jsonBody = e;
        }
        return this;
    }

    /** Adds a file part; the form becomes multipart. */
    public RxHttp addFile(String key, File file) {
        files.put(key, file);
        return this;
    }

    /** Adds a header. */
    public RxHttp addHeader(String key, String value) {
        if (key == null || key.isEmpty()) {
            return this; // a header whose name the build hides (blank) can't be sent
        }
        headers.add(key, value == null ? "" : value);
        return this;
    }

    /** Sets a header, replacing any of the same name. */
    public RxHttp setHeader(String key, String value) {
        if (key == null || key.isEmpty()) {
            return this; // a header whose name the build hides (blank) can't be sent
        }
        headers.set(key, value == null ? "" : value);
        return this;
    }

    /** Connect timeout in milliseconds. */
    public RxHttp connectTimeout(long millis) {
        connectTimeout = millis;
        return this;
    }

    /** Read timeout in milliseconds. */
    public RxHttp readTimeout(long millis) {
        readTimeout = millis;
        return this;
    }

    /** Write timeout in milliseconds. */
    public RxHttp writeTimeout(long millis) {
        writeTimeout = millis;
        return this;
    }

    // ---- answers ----

    /** Parses the answer with the given parser. */
    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.fromCallable(() -> {
            okhttp3.Response response = execute();
            try {
                return parser.onParse(response);
            } finally {
                response.close();
            }
        }).subscribeOn(Schedulers.io());
    }

    /** The data of a {code, msg, data} answer as T. */
    public <T> Observable<T> asResponse(Class<T> type) {
        return asParser(new ResponseParser<T>(type));
    }

    /** The data of a {code, msg, data} answer as a List of T. */
    public <T> Observable<List<T>> asResponseList(Class<T> type) {
        return asParser(new ResponseListParser<T>(type));
    }

    /** The whole answer body as T (String gives the body text). */
    @SuppressWarnings("unchecked")
    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(response -> {
            String body = response.body() == null ? "" : response.body().string();
            return type == String.class ? (T) body : GsonUtil.fromJson(body, type);
        });
    }

    /** The whole answer body as text. */
    public Observable<String> asString() {
        return asClass(String.class);
    }

    /** Downloads the answer to the file at path, reporting progress; the last report carries the path. */
    public Observable<Progress<String>> asDownloadProgress(String path) {
        return Observable.<Progress<String>>create(emitter -> {
            okhttp3.Response response = execute();
            try {
                ResponseBody body = response.body();
                long total = body == null ? -1 : body.contentLength();
                File file = new File(path);
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                long done = 0;
                int lastPercent = -1;
                try (InputStream in = body == null ? null : body.byteStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while (in != null && (n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            emitter.onNext(new Progress<>(percent, null));
                        }
                    }
                }
                emitter.onNext(new Progress<>(100, path));
                emitter.onComplete();
            } finally {
                response.close();
            }
        }).subscribeOn(Schedulers.io());
    }

    // ---- sending ----

    private okhttp3.Response execute() throws IOException {
        Request request = buildRequest();
        if (debug) {
            LogUtil.log("--> " + request.method() + " " + request.url());
        }
        OkHttpClient c = getOkHttpClient();
        if (connectTimeout >= 0 || readTimeout >= 0 || writeTimeout >= 0) {
            OkHttpClient.Builder b = c.newBuilder();
            if (connectTimeout >= 0) b.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
            if (readTimeout >= 0) b.readTimeout(readTimeout, TimeUnit.MILLISECONDS);
            if (writeTimeout >= 0) b.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);
            c = b.build();
        }
        okhttp3.Response response = c.newCall(request).execute();
        if (debug) {
            LogUtil.log("<-- " + response.code() + " " + request.url());
        }
        if (!response.isSuccessful()) {
            try {
                throw new HttpStatusCodeException(response);
            } finally {
                response.close();
            }
        }
        return response;
    }

    /** Joins domain and path with exactly one slash between them, as RxHttp does for relative urls. */
    private static String joinDomain(String domain, String path) {
        if (domain.endsWith("/") && path.startsWith("/")) {
            return domain + path.substring(1);
        }
        if (!domain.endsWith("/") && !path.startsWith("/")) {
            return domain + "/" + path;
        }
        return domain + path;
    }

    private Request buildRequest() {
        String domain = url != null && !url.startsWith("http") ? defaultDomain() : null;
        String full = domain != null ? joinDomain(domain, url) : url;
        HttpUrl httpUrl = full == null ? null : HttpUrl.parse(full);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        Request.Builder builder = new Request.Builder().headers(headers.build());
        switch (kind) {
            case GET: {
                HttpUrl.Builder ub = httpUrl.newBuilder();
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    ub.addQueryParameter(e.getKey(), text(e.getValue()));
                }
                return builder.url(ub.build()).method(method, null).build();
            }
            case FORM:
                return builder.url(httpUrl).method(method, formBody()).build();
            default:
                return builder.url(httpUrl).method(method, RequestBody.create(JSON, jsonText())).build();
        }
    }

    private RequestBody formBody() {
        if (files.isEmpty()) {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                fb.add(e.getKey(), text(e.getValue()));
            }
            return fb.build();
        }
        MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            mb.addFormDataPart(e.getKey(), text(e.getValue()));
        }
        for (Map.Entry<String, File> e : files.entrySet()) {
            File file = e.getValue();
            mb.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(OCTET, file));
        }
        return mb.build();
    }

    private String jsonText() {
        if (jsonBody != null && params.isEmpty()) {
            return jsonBody.toString();
        }
        JsonObject obj = new JsonObject();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            obj.add(e.getKey(), toJson(e.getValue()));
        }
        return obj.toString();
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof org.json.JSONObject || value instanceof org.json.JSONArray) {
            return JsonParser.parseString(value.toString());
        }
        if (value instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : new ArrayList<>((List<?>) value)) {
                array.add(toJson(item));
            }
            return array;
        }
        return GsonUtil.getGson().toJsonTree(value);
    }

    private static String text(Object value) {
        if (value instanceof JsonElement && ((JsonElement) value).isJsonPrimitive()) {
            return ((JsonElement) value).getAsString();
        }
        return String.valueOf(value);
    }
}
