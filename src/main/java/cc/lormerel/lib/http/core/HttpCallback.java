package cc.lormerel.lib.http.core;

import com.google.gson.JsonElement;

/**
 * Answer of one HttpClient call, always delivered on the main thread.
 */
public abstract class HttpCallback {

    /**
     * The envelope's status was 0: its message and its raw {@code result} (JsonNull when absent).
     */
    public abstract void onResponse(String message, JsonElement result);

    public abstract void onError(String message, HttpException e);
}
