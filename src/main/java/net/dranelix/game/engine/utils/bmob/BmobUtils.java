/*
 * A static REST client for the Bmob cloud. setAppID must run first, because every request built
 * here carries those two ids as headers. Each public call builds a request, sends it through
 * Gdx.net and lets one listener split the outcome: 2xx goes to callback, either as the body text
 * or as the raw response, and everything else goes to error. Cloud-function params are written as
 * JSON, and table queries, uploads and downloads reuse the same headers.
 */
package net.dranelix.game.engine.utils.bmob;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.Map;

import net.dranelix.game.engine.utils.Log;

/**
 * REST client of the ranking cloud (Bmob). Requests go out through Gdx.net, so the callbacks run
 * on its thread, not the GL thread.
 */
public class BmobUtils {
    /**
     * Read by request() each time a request is built, so a request made before setAppID carries
     * null ids.
     */
    private static String appId, restKey;

    public interface BmobCallBackMethod {
        void execute(Object result);
    }

    public static void setAppID(String applicationId, String restApiKey) {
        appId = applicationId;
        restKey = restApiKey;
    }

    /** The cloud's address: the system property bmob.url when set. */
    public static String getBaseUrl() {
        // Lets a run point requests at another server, as the tests do, without changing code.
        return System.getProperty("bmob.url", "https://api.bmob.cn/1");
    }

    /** Calls a cloud function with params as JSON; callback gets the Net.HttpResponse. */
    public static void execCloud(Object params, String func, BmobCallBackMethod callback) {
        execCloud(params, func, callback, null);
    }

    public static void execCloud(Object params, String func, BmobCallBackMethod callback, BmobCallBackMethod error) {
        Json json = new Json(JsonWriter.OutputType.json);
        // Keeps class-name fields out of the JSON, so the body holds only the data.
        json.setTypeName(null);
        Net.HttpRequest request = request(Net.HttpMethods.POST, getBaseUrl() + "/functions/" + func);
        // A Map becomes one JSON object whose keys are the map's keys; any other object goes
        // through toJson field by field.
        if (params instanceof Map) {
            // Written entry by entry with each value's own class, so the values stay plain JSON.
            StringWriter text = new StringWriter();
            json.setWriter(text);
            json.writeObjectStart();
            // String.valueOf turns any key into a name, so key 1 is written as "1".
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) params).entrySet()) json.writeValue(String.valueOf(entry.getKey()), entry.getValue());
            json.writeObjectEnd();
            request.setContent(text.toString());
        } else {
            request.setContent(json.toJson(params));
        }
        send(request, callback, error, false);
    }

    /** Reads a table; callback gets the body text. */
    public static void queryList(String table, String query, BmobCallBackMethod callback) {
        queryList(table, query, callback, null);
    }

    public static void queryList(String table, String query, BmobCallBackMethod callback, BmobCallBackMethod error) {
        // table is appended with no slash and query with no encoding. For example, table
        // "/classes/Score" and query "limit=10" give ".../1/classes/Score?limit=10".
        send(request(Net.HttpMethods.GET, getBaseUrl() + table + "?" + query), callback, error, true);
    }

    /** Uploads a local file; callback gets the Net.HttpResponse whose body holds its url. */
    public static void uploadImg(String localPath, BmobCallBackMethod callback) {
        // Reads the whole file into memory on the caller's thread. libGDX throws
        // GdxRuntimeException there if the file is missing, before any request is sent.
        byte[] bytes = Gdx.files.absolute(localPath).readBytes();
        // The cloud file name is the last segment of the local path.
        Net.HttpRequest request = request(Net.HttpMethods.POST, getBaseUrl() + "/files/" + Gdx.files.absolute(localPath).name());
        request.setContent(new ByteArrayInputStream(bytes), bytes.length);
        send(request, callback, null, false);
    }

    /** Downloads a file; callback gets the Net.HttpResponse with its bytes. */
    public static void loadImageBytes(BmobCallBackMethod callback, String url) {
        // url is used as given, and the Bmob headers are still sent.
        send(request(Net.HttpMethods.GET, url), callback, null, false);
    }

    private static Net.HttpRequest request(String method, String url) {
        // The JSON content type is set on every request, file uploads and GETs included.
        return new HttpRequestBuilder().newRequest().method(method).url(url)
                .header("X-Bmob-Application-Id", appId).header("X-Bmob-REST-API-Key", restKey)
                .header("Content-Type", "application/json").build();
    }

    /**
     * A status other than 2xx, a failed connection or a callback that throws goes to error, or to
     * the log when there is none.
     */
    private static void send(final Net.HttpRequest request, final BmobCallBackMethod callback,
                             final BmobCallBackMethod error, final boolean asText) {
        Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
            @Override
            public void handleHttpResponse(Net.HttpResponse response) {
                int status = response.getStatus().getStatusCode();
                // Only 200 to 299 count as success; a 300 redirect or a 404 goes to failed with
                // the URL, status and body text.
                if (status < HttpStatus.SC_OK || status >= HttpStatus.SC_MULTIPLE_CHOICES) {
                    failed(new GdxRuntimeException(request.getUrl() + ": " + status + " " + response.getResultAsString()));
                } else if (callback != null) {
                    // With asText false, the callback gets the response unread and must read the
                    // body itself.
                    callback.execute(asText ? response.getResultAsString() : response);
                }
            }

            @Override
            public void failed(Throwable t) {
                if (error != null) {
                    error.execute(t);
                } else {
                    // Log.logError prints only in debug, so without an error callback a failure
                    // leaves no trace when debug is off.
                    Log.logError(request.getUrl() + " failed: " + t);
                }
            }

            @Override
            public void cancelled() {
                // A cancel is passed on as a failure, so error hears about it too.
                failed(new GdxRuntimeException(request.getUrl() + " cancelled"));
            }
        });
    }
}
