package cc.lormerel.lib.http.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * HttpCallback that turns the envelope's {@code result} into T, the type argument the subclass
 * (or an anonymous subclass of a generic subclass) names.
 */
public abstract class HttpModelCallback<T> extends HttpCallback {

    public abstract void onSuccess(String message, T data);

    @Override
    public void onResponse(String message, JsonElement result) {
        T data;
        try {
            data = new Gson().fromJson(result, resultType());
        } catch (RuntimeException e) {
            onError(e.getMessage(), new HttpException(-1, String.valueOf(e.getMessage())));
            return;
        }
        onSuccess(message, data);
    }

    /**
     * Walks up from the concrete class, resolving each superclass's type arguments, until the
     * argument given to HttpModelCallback's T is known; Object when it stays a bare variable.
     */
    private Type resultType() {
        Map<TypeVariable<?>, Type> resolved = new HashMap<>();
        for (Class<?> c = getClass(); c != HttpModelCallback.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) superType;
                TypeVariable<?>[] vars = ((Class<?>) p.getRawType()).getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = resolved.containsKey(args[i]) ? resolved.get(args[i]) : args[i];
                    resolved.put(vars[i], arg);
                }
            }
        }
        Type type = resolved.get(HttpModelCallback.class.getTypeParameters()[0]);
        return type == null || type instanceof TypeVariable ? Object.class : type;
    }
}
