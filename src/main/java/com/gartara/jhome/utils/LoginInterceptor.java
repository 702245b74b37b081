/*
 * Gates navigation behind login. A non-empty stored token lets the target open at once through
 * LoginCarrier. Otherwise a toast is shown and an activity is started; by default this is
 * LoginActivity carrying that LoginCarrier under the INVOKER extra.
 */
package com.gartara.jhome.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.user.LoginActivity;

public class LoginInterceptor {
    public static final String INVOKER = "invoker";

    public static boolean getLogin() {
        String token = SharedPrefUtils.getToken();
        // Logged in means only that the stored token is some non-empty string; its content is not
        // checked.
        return !token.equals("");
    }

    public static void interceptor(Context context, String targetPath, Bundle bundle, Intent intent) {
        // A null or empty target path makes the whole call do nothing, including the login check.
        if (targetPath != null && targetPath.length() > 0) {
            LoginCarrier invoker = new LoginCarrier(targetPath, bundle);

            if (getLogin()){
                invoker.invoke(context);
            } else {
                ToastUtils.showShort(context.getString(R.string.login_regain));

                // A caller-supplied intent is used as it is and gets no INVOKER extra; only the
                // default LoginActivity intent carries the carrier.
                if (intent == null) {
                    intent = new Intent(context, LoginActivity.class);
                    intent.putExtra(INVOKER, invoker);
                }

                // SINGLE_TOP with CLEAR_TOP reuses an instance of the target activity already in
                // the task and removes the screens above it, rather than stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        }
    }

    public static void interceptor(Context context,
                                 Class<? extends Activity> clazz, Bundle bundle) {
        // The activity's fully qualified class name serves as the target path.
        interceptor(context, clazz.getName(), bundle, null);
    }
}
