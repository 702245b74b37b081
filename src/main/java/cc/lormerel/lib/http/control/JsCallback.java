/*
 * Ties an XJCallback<String> to a lifecycle, forwarding results while the owner is alive and
 * dropping them once it is destroyed. Failures never reach the wrapped callback's onFailure.
 * Instead they are turned into a JSON error payload and delivered through its onSuccess, tagged
 * with the stored callback id and, for an AckException, with its ack id as well.
 */
package cc.lormerel.lib.http.control;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.lormerel.rxcommhttp.control.XJCallback;

import java.util.Objects;

/**
 * WebView 调用，App端对象回调回调
 */
public class JsCallback implements XJCallback<String>, LifecycleObserver {

    private String callbackId;
    private XJCallback<String> callback;

    public static JsCallback from(LifecycleOwner lifecycleOwner, String callbackId, XJCallback<String> callback) {
        return new JsCallback(lifecycleOwner, callbackId, callback);
    }

    /**
     * The constructor registers the object as an observer, so creating it is enough to bind it to
     * the owner. The stored id comes from passing cid through JsonWalker with the key callbackId,
     * not from cid as given.
     */
    private JsCallback(LifecycleOwner lifecycleOwner, String cid, XJCallback<String> cb) {
        this.callbackId = JsonWalker.from(cid).getString("callbackId", "");
        this.callback = Objects.requireNonNull(cb);
        lifecycleOwner.getLifecycle().addObserver(this);
    }

    @Override
    public void onSuccess(String responseText) {
        // The field is read once into a local so that an onDestroy landing between the null check
        // and the call cannot cause a NullPointerException.
        XJCallback<String> callback = this.callback;
        if (callback != null) {
            callback.onSuccess(responseText);
        }
    }

    @Override
    public void onFailure(Exception error) {
        XJCallback<String> callback = this.callback;
        if (callback != null) {
            // An AckException adds msgId, giving for example
            // {"callbackId":id,"msgId":ack,"isSucceed":false,"error":{"msg":text}}; any other
            // exception produces the same shape without msgId.
            if (error instanceof AckException) {
                callback.onSuccess(
                    JsonBuilder.forObject()
                        .with("callbackId", callbackId)
                        .with("msgId", ((AckException) error).getAckId())
                        .with("isSucceed", false)
                        .with("error", JsonBuilder.forObject()
                            .with("msg", error.getMessage())
                            .toJsonObject()
                        )
                        .build()
                );
            } else {
                callback.onSuccess(
                    JsonBuilder.forObject()
                        .with("callbackId", callbackId)
                        .with("isSucceed", false)
                        .with("error", JsonBuilder.forObject()
                            .with("msg", error.getMessage())
                            .toJsonObject()
                        )
                        .build()
                );
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Clearing the reference releases the wrapped callback and turns any later onSuccess or
        // onFailure into a no-op.
        this.callback = null;
    }
}
