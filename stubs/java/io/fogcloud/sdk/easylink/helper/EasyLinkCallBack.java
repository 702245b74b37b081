// Stand-in for MXCHIP's EasyLink library (a vendor jar no registry serves): told how a start or stop went.
package io.fogcloud.sdk.easylink.helper;

public interface EasyLinkCallBack {
    void onSuccess(int code, String message);

    void onFailure(int code, String message);
}
