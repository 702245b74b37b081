/*
 * Carries a login-gated target (an activity class name and its extras) so that it can be opened
 * once the user is logged in. LoginInterceptor opens it at once when a token is stored, and
 * otherwise puts it on the LoginActivity intent under LoginInterceptor.INVOKER.
 */
package com.gartara.jhome.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class LoginCarrier implements Parcelable {
    private final String target;
    private final Bundle bundle;

    public LoginCarrier(String target, Bundle bundle) {
        this.target = target;
        this.bundle = bundle;
    }

    public void invoke(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(context, target));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    protected LoginCarrier(Parcel in) {
        target = in.readString();
        bundle = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(target);
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LoginCarrier> CREATOR = new Creator<LoginCarrier>() {
        @Override
        public LoginCarrier createFromParcel(Parcel in) {
            return new LoginCarrier(in);
        }

        @Override
        public LoginCarrier[] newArray(int size) {
            return new LoginCarrier[size];
        }
    };
}
