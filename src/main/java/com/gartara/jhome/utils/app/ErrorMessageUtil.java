/*
 * Turns a numeric server error code into a short toast using a string resource named after that
 * code. Anything unknown falls back to a generic operation-error message. It only shows the
 * message and returns nothing, so callers keep handling the failure themselves. The context is
 * used only to resolve the strings, which follow the current locale's resources.
 */
package com.gartara.jhome.utils.app;

import android.content.Context;

import com.gartara.jhome.R;
import com.gartara.jhome.utils.ToastUtils;

public class ErrorMessageUtil {
    /**
     * Each known code needs both a branch here and a matching error_<code> string resource. Adding
     * a code to only one of the two leaves it unused or uncompiled. The branches test distinct
     * values, so their order does not change which message is shown.
     */
    public  static  void showError(Context context, int errorCode){
        // 1000 is checked first, but since every value is distinct, moving it would change
        // nothing.
        if (errorCode == 1000) {
            ToastUtils.showShort(context.getString(R.string.error_1000));
        } else if (errorCode == 400) {
            ToastUtils.showShort(context.getString(R.string.error_400));
        } else if (errorCode == 1001) {
            ToastUtils.showShort(context.getString(R.string.error_1001));
        } else if (errorCode == 1002) {
            ToastUtils.showShort(context.getString(R.string.error_1002));
        } else if (errorCode == 1003) {
            ToastUtils.showShort(context.getString(R.string.error_1003));
        } else if (errorCode == 1004) {
            ToastUtils.showShort(context.getString(R.string.error_1004));
        } else if (errorCode == 1005) {
            ToastUtils.showShort(context.getString(R.string.error_1005));
        } else if (errorCode == 1006) {
            ToastUtils.showShort(context.getString(R.string.error_1006));
        } else if (errorCode == 1007) {
            ToastUtils.showShort(context.getString(R.string.error_1007));
        } else if (errorCode == 1008) {
            ToastUtils.showShort(context.getString(R.string.error_1008));
        } else if (errorCode == 1009) {
            ToastUtils.showShort(context.getString(R.string.error_1009));
        } else if (errorCode == 1010) {
            ToastUtils.showShort(context.getString(R.string.error_1010));
        } else if (errorCode == 1011) {
            ToastUtils.showShort(context.getString(R.string.error_1011));
        } else if (errorCode == 1012) {
            ToastUtils.showShort(context.getString(R.string.error_1012));
        } else if (errorCode == 1013) {
            ToastUtils.showShort(context.getString(R.string.error_1013));
        } else if (errorCode == 1014) {
            ToastUtils.showShort(context.getString(R.string.error_1014));
        } else if (errorCode == 1015) {
            ToastUtils.showShort(context.getString(R.string.error_1015));
        } else if (errorCode == 1016) {
            ToastUtils.showShort(context.getString(R.string.error_1016));
        } else if (errorCode == 1017) {
            ToastUtils.showShort(context.getString(R.string.error_1017));
        } else if (errorCode == 1018) {
            ToastUtils.showShort(context.getString(R.string.error_1018));
        } else if (errorCode == 1019) {
            ToastUtils.showShort(context.getString(R.string.error_1019));
        } else if (errorCode == 1020) {
            ToastUtils.showShort(context.getString(R.string.error_1020));
        } else if (errorCode == 1021) {
            ToastUtils.showShort(context.getString(R.string.error_1021));
        } else if (errorCode == 1022) {
            ToastUtils.showShort(context.getString(R.string.error_1022));
        } else if (errorCode == 1023) {
            ToastUtils.showShort(context.getString(R.string.error_1023));
        } else if (errorCode == 1024) {
            ToastUtils.showShort(context.getString(R.string.error_1024));
        } else if (errorCode == 1025) {
            ToastUtils.showShort(context.getString(R.string.error_1025));
        } else if (errorCode == 1026) {
            ToastUtils.showShort(context.getString(R.string.error_1026));
        } else if (errorCode == 1027) {
            ToastUtils.showShort(context.getString(R.string.error_1027));
        } else if (errorCode == 2001) {
            ToastUtils.showShort(context.getString(R.string.error_2001));
        } else if (errorCode == 2002) {
            ToastUtils.showShort(context.getString(R.string.error_2002));
        } else if (errorCode == 2003) {
            ToastUtils.showShort(context.getString(R.string.error_2003));
        } else if (errorCode == 2004) {
            ToastUtils.showShort(context.getString(R.string.error_2004));
        } else if (errorCode == 2005) {
            ToastUtils.showShort(context.getString(R.string.error_2005));
        } else if (errorCode == 2006) {
            ToastUtils.showShort(context.getString(R.string.error_2006));
        } else if (errorCode == 2007) {
            ToastUtils.showShort(context.getString(R.string.error_2007));
        } else if (errorCode == 2008) {
            ToastUtils.showShort(context.getString(R.string.error_2008));
        } else if (errorCode == 2009) {
            ToastUtils.showShort(context.getString(R.string.error_2009));
        } else if (errorCode == 2010) {
            ToastUtils.showShort(context.getString(R.string.error_2010));
        } else if (errorCode == 2011) {
            ToastUtils.showShort(context.getString(R.string.error_2011));
        } else if (errorCode == 2012) {
            ToastUtils.showShort(context.getString(R.string.error_2012));
        } else if (errorCode == 2013) {
            ToastUtils.showShort(context.getString(R.string.error_2013));
        } else if (errorCode == 2014) {
            ToastUtils.showShort(context.getString(R.string.error_2014));
        } else if (errorCode == 2015) {
            ToastUtils.showShort(context.getString(R.string.error_2015));
        } else if (errorCode == 2016) {
            ToastUtils.showShort(context.getString(R.string.error_2016));
        } else if (errorCode == 2017) {
            ToastUtils.showShort(context.getString(R.string.error_2017));
        }else if (errorCode == 2018) {
            ToastUtils.showShort(context.getString(R.string.error_2018));
        }else if (errorCode == 4001) {
            ToastUtils.showShort(context.getString(R.string.error_4001));
        }else if (errorCode == 4002) {
            ToastUtils.showShort(context.getString(R.string.error_4002));
        }else if (errorCode == 4003) {
            ToastUtils.showShort(context.getString(R.string.error_4003));
        }else if (errorCode == 4004) {
            ToastUtils.showShort(context.getString(R.string.error_4004));
        }else if (errorCode == 4005) {
            ToastUtils.showShort(context.getString(R.string.error_4005));
        }else if (errorCode == 4006) {
            ToastUtils.showShort(context.getString(R.string.error_4006));
        }else if (errorCode == 4007) {
            ToastUtils.showShort(context.getString(R.string.error_4007));
        }else if (errorCode == 4008) {
            ToastUtils.showShort(context.getString(R.string.error_4008));
        }else if (errorCode == 4009) {
            ToastUtils.showShort(context.getString(R.string.error_4009));
        }else if (errorCode == 4010) {
            ToastUtils.showShort(context.getString(R.string.error_4010));
        }else if (errorCode == 4011) {
            ToastUtils.showShort(context.getString(R.string.error_4011));
        }else if (errorCode == 4012) {
            ToastUtils.showShort(context.getString(R.string.error_4012));
        }else if (errorCode == 4013) {
            ToastUtils.showShort(context.getString(R.string.error_4013));
        }else if (errorCode == 4014) {
            ToastUtils.showShort(context.getString(R.string.error_4014));
        }else if (errorCode == 4015) {
            ToastUtils.showShort(context.getString(R.string.error_4015));
        }else if (errorCode == 4016) {
            ToastUtils.showShort(context.getString(R.string.error_4016));
        }else if (errorCode == 4017) {
            ToastUtils.showShort(context.getString(R.string.error_4017));
        }else if (errorCode == 4018) {
            ToastUtils.showShort(context.getString(R.string.error_4018));
        }else if (errorCode == 4019) {
            ToastUtils.showShort(context.getString(R.string.error_4019));
        }else if (errorCode == 4020) {
            ToastUtils.showShort(context.getString(R.string.error_4020));
        }else if (errorCode == 4021) {
            ToastUtils.showShort(context.getString(R.string.error_4021));
        }else if (errorCode == 4022) {
            ToastUtils.showShort(context.getString(R.string.error_4022));
        }else if (errorCode == 4023) {
            ToastUtils.showShort(context.getString(R.string.error_4023));
        }else if (errorCode == 4024) {
            ToastUtils.showShort(context.getString(R.string.error_4024));
        }else if (errorCode == 4025) {
            ToastUtils.showShort(context.getString(R.string.error_4025));
        }else if (errorCode == 4026) {
            ToastUtils.showShort(context.getString(R.string.error_4026));
        }else if (errorCode == 4027) {
            ToastUtils.showShort(context.getString(R.string.error_4027));
        }else if (errorCode == 4028) {
            ToastUtils.showShort(context.getString(R.string.error_4028));
        }else if (errorCode == 4029) {
            ToastUtils.showShort(context.getString(R.string.error_4029));
        }else if (errorCode == 4030) {
            ToastUtils.showShort(context.getString(R.string.error_4030));
        }else if (errorCode == 4031) {
            ToastUtils.showShort(context.getString(R.string.error_4031));
        }else if (errorCode == 4032) {
            ToastUtils.showShort(context.getString(R.string.error_4032));
        }else if (errorCode == 4033) {
            ToastUtils.showShort(context.getString(R.string.error_4033));
        }else if (errorCode == 4444) {
            ToastUtils.showShort(context.getString(R.string.error_4444));
        }else if (errorCode == 7000) {
            ToastUtils.showShort(context.getString(R.string.error_7000));
        } else {
            // The fallback covers every unlisted value, including 0, negative numbers and codes
            // between the listed series. So the user always sees some toast for any code passed
            // in.
            ToastUtils.showShort(context.getString(R.string.operation_error));
        }
    }
}
