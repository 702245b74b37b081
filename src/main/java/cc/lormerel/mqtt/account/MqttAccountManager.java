/*
 * Singleton that holds the host app's account configuration and gates MQTT startup on it. init
 * must run first, as Mqtt.init does, because every getter dereferences the stored config. login
 * checks isLogin, then has MQTTManager connect and turns its result into onCompleted. logout stops
 * the data service.
 */
package cc.lormerel.mqtt.account;

import android.content.Context;

import cc.lormerel.mqtt.config.MQTTManager;
import cc.lormerel.mqtt.config.MqttActionCallback;

import com.orhanobut.logger.Logger;

public class MqttAccountManager {

    /**
     * Created eagerly when the class loads, so every caller shares one instance.
     */
    private static final MqttAccountManager ourInstance = new MqttAccountManager();

    public static MqttAccountManager getInstance() {
        return ourInstance;
    }

    private MqttAccountConfig mqttAccountConfig;

    private MqttAccountManager(){

    }

    /**
     * Replaces any earlier config; later getters read whichever was set last.
     */
    public void init(MqttAccountConfig mqttAccountConfig){
        this.mqttAccountConfig = mqttAccountConfig;
    }

    public void login(final MqttAccountCallback callback) {

        // getInstance() is this same object, so this reads the stored config.
        if(!getInstance().isLogin()){
            Logger.d("get mqttAccountConfig isLogin=false");
            // Like the connect callbacks below, this path null-checks the callback.
            if(callback != null){
                callback.onCompleted(false, "need login");
            }
            return;
        }else {
            Logger.d("start iotkit http...");
            // The result comes back through MqttActionCallback: at once if a client is already
            // connected, otherwise when the connect attempt finishes.
            MQTTManager.getInstance().startDataService(new MqttActionCallback() {
                @Override
                public void onSuccess() {
                    if(callback != null){
                        callback.onCompleted(true, "success");
                    }
                }

                @Override
                public void onFailure(String msg) {
                    if(callback != null){
                        callback.onCompleted(false, msg);
                    }
                }
            });
        }
    }

    @Deprecated
    public void logout(MqttAccountCallback callback) {
        MQTTManager.getInstance().stopDataService();
        // Reports success right after the stop call, whether or not stopDataService hit an
        // exception.
        callback.onCompleted(true, "success");
    }

    public void logout() {
        MQTTManager.getInstance().stopDataService();
    }

    public String getAppSource(){
        return mqttAccountConfig.getAppSource();
    }

    public String getXJUserId(){
        return mqttAccountConfig.getXJUserId();
    }

    public String getUserKey(){
        return mqttAccountConfig.getUserKey();
    }

    public String getUserSecret(){
        return mqttAccountConfig.getUserSecret();
    }

    public boolean isLogin(){
        return mqttAccountConfig.isLogin();
    }

    public Context getContext() {
        return mqttAccountConfig.getApplicationContext();
    }

    private void checkArg(MqttAccountCallback callback){
        if(callback == null){
            throw new IllegalArgumentException("MqttAccountCallback is null");
        }
    }
}
