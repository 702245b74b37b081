/*
 * Hands out one IPreferenceClient per store name from a process-wide singleton, wrapping each
 * PreferenceClient in a dynamic proxy that forwards every interface call to it by reflection.
 */
package com.gartara.jhome.activity.ble.preference;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class PreferenceManager {
    private static final PreferenceManager instance = new PreferenceManager();

    public static PreferenceManager getInstance() {
        return instance;
    }

    private final Map<String,IPreferenceClient> clientMap = new HashMap<>();

    private PreferenceManager(){

    }

    /**
     * Synchronized so that concurrent first calls for the same name create a single client; later
     * calls return the cached proxy.
     */
    public synchronized IPreferenceClient getClient(String name) {
        IPreferenceClient client = clientMap.get(name);
        if (client == null) {
            client = createClientProxy(new PreferenceClient(name));
            clientMap.put(name,client);
        }
        return client;
    }

    private static IPreferenceClient createClientProxy(final IPreferenceClient client) {

        InvocationHandler handle = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // An exception thrown by the target arrives wrapped in InvocationTargetException,
                // so callers see an UndeclaredThrowableException instead of the original
                // exception.
                return method.invoke(client, args);
            }
        };

        return (IPreferenceClient)Proxy.newProxyInstance(PreferenceManager.class.getClassLoader(),new Class[]{IPreferenceClient.class},handle);
    }
}
