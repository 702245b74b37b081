/*
 * Turns the numeric code of a backend business error into one short toast. The code is compared
 * against a fixed set of values, and each match shows the string resource whose name ends with
 * that same number, so code 1015 shows R.string.error_1015. Any code outside the set shows
 * R.string.unknown_error, so each call shows exactly one toast.
 */
package com.lormerel.rxcommhttp.http;

import com.lormerel.rxcommhttp.R;
import com.lormerel.rxcommhttp.util.ToastUtils;

/**
 * Has one static method and no fields, so it keeps no state between calls; adding a code needs
 * both a new branch below and a string resource of the matching name, since each branch refers to
 * its resource by name at compile time.
 */
public class ErrorUtil {

    /**
     * 处理后台业务错误
     */
    public static void showError(Throwable e) {
        // No instanceof check guards this cast, so a Throwable of any other type throws
        // ClassCastException before a toast; CommonObserver calls this only after its own
        // instanceof ApiException test, and other callers need the same check.
        ApiException mApiException = (ApiException) e;

        // Each condition calls getCode again and the checks run top to bottom, so 1000 matches on
        // the first comparison, 7000 on the eighty-second, and an unlisted code such as 3000
        // reaches the else branch after all eighty-two.
        if (mApiException.getCode() == 1000) {
            // Matching stops at the first true condition, so only one showShort call runs per
            // invocation.
            ToastUtils.showShort(R.string.error_1000);
        }else if (mApiException.getCode() == 400) {
            ToastUtils.showShort(R.string.error_400);
        }else if (mApiException.getCode() == 1001) {
            ToastUtils.showShort(R.string.error_1001);
        }else if (mApiException.getCode() == 1002) {
            ToastUtils.showShort(R.string.error_1002);
        }else if (mApiException.getCode() == 1003) {
            ToastUtils.showShort(R.string.error_1003);
        }else if (mApiException.getCode() == 1004) {
            ToastUtils.showShort(R.string.error_1004);
        }else if (mApiException.getCode() == 1005) {
            ToastUtils.showShort(R.string.error_1005);
        }else if (mApiException.getCode() == 1006) {
            ToastUtils.showShort(R.string.error_1006);
        }else if (mApiException.getCode() == 1007) {
            ToastUtils.showShort(R.string.error_1007);
        }else if (mApiException.getCode() == 1008) {
            ToastUtils.showShort(R.string.error_1008);
        }else if (mApiException.getCode() == 1009) {
            ToastUtils.showShort(R.string.error_1009);
        }else if (mApiException.getCode() == 1010) {
            ToastUtils.showShort(R.string.error_1010);
        }else if (mApiException.getCode() == 1011) {
            ToastUtils.showShort(R.string.error_1011);
        }else if (mApiException.getCode() == 1012) {
            ToastUtils.showShort(R.string.error_1012);
        }else if (mApiException.getCode() == 1013) {
            ToastUtils.showShort(R.string.error_1013);
        }else if (mApiException.getCode() == 1014) {
            ToastUtils.showShort(R.string.error_1014);
        }else if (mApiException.getCode() == 1015) {
            ToastUtils.showShort(R.string.error_1015);
        }else if (mApiException.getCode() == 1016) {
            ToastUtils.showShort(R.string.error_1016);
        }else if (mApiException.getCode() == 1017) {
            ToastUtils.showShort(R.string.error_1017);
        }else if (mApiException.getCode() == 1018) {
            ToastUtils.showShort(R.string.error_1018);
        }else if (mApiException.getCode() == 1019) {
            ToastUtils.showShort(R.string.error_1019);
        }else if (mApiException.getCode() == 1020) {
            ToastUtils.showShort(R.string.error_1020);
        }else if (mApiException.getCode() == 1021) {
            ToastUtils.showShort(R.string.error_1021);
        }else if (mApiException.getCode() == 1022) {
            ToastUtils.showShort(R.string.error_1022);
        }else if (mApiException.getCode() == 1023) {
            ToastUtils.showShort(R.string.error_1023);
        }else if (mApiException.getCode() == 1024) {
            ToastUtils.showShort(R.string.error_1024);
        }else if (mApiException.getCode() == 1025) {
            ToastUtils.showShort(R.string.error_1025);
        }else if (mApiException.getCode() == 1026) {
            ToastUtils.showShort(R.string.error_1026);
        }else if (mApiException.getCode() == 1027) {
            ToastUtils.showShort(R.string.error_1027);
        }else if (mApiException.getCode() == 2001) {
            ToastUtils.showShort(R.string.error_2001);
        }else if (mApiException.getCode() == 2002) {
            ToastUtils.showShort(R.string.error_2002);
        }else if (mApiException.getCode() == 2003) {
            ToastUtils.showShort(R.string.error_2003);
        }else if (mApiException.getCode() == 2004) {
            ToastUtils.showShort(R.string.error_2004);
        }else if (mApiException.getCode() == 2005) {
            ToastUtils.showShort(R.string.error_2005);
        }else if (mApiException.getCode() == 2006) {
            ToastUtils.showShort(R.string.error_2006);
        }else if (mApiException.getCode() == 2007) {
            ToastUtils.showShort(R.string.error_2007);
        }else if (mApiException.getCode() == 2008) {
            ToastUtils.showShort(R.string.error_2008);
        }else if (mApiException.getCode() == 2009) {
            ToastUtils.showShort(R.string.error_2009);
        }else if (mApiException.getCode() == 2010) {
            ToastUtils.showShort(R.string.error_2010);
        }else if (mApiException.getCode() == 2011) {
            ToastUtils.showShort(R.string.error_2011);
        }else if (mApiException.getCode() == 2012) {
            ToastUtils.showShort(R.string.error_2012);
        }else if (mApiException.getCode() == 2013) {
            ToastUtils.showShort(R.string.error_2013);
        }else if (mApiException.getCode() == 2014) {
            ToastUtils.showShort(R.string.error_2014);
        }else if (mApiException.getCode() == 2015) {
            ToastUtils.showShort(R.string.error_2015);
        }else if (mApiException.getCode() == 2016) {
            ToastUtils.showShort(R.string.error_2016);
        }else if (mApiException.getCode() == 2017) {
            ToastUtils.showShort(R.string.error_2017);
        }else if (mApiException.getCode() == 2018) {
            ToastUtils.showShort(R.string.error_2018);
        }else if (mApiException.getCode() == 4001) {
            ToastUtils.showShort(R.string.error_4001);
        }else if (mApiException.getCode() == 4002) {
            ToastUtils.showShort(R.string.error_4002);
        }else if (mApiException.getCode() == 4003) {
            ToastUtils.showShort(R.string.error_4003);
        }else if (mApiException.getCode() == 4004) {
            ToastUtils.showShort(R.string.error_4004);
        }else if (mApiException.getCode() == 4005) {
            ToastUtils.showShort(R.string.error_4005);
        }else if (mApiException.getCode() == 4006) {
            ToastUtils.showShort(R.string.error_4006);
        }else if (mApiException.getCode() == 4007) {
            ToastUtils.showShort(R.string.error_4007);
        }else if (mApiException.getCode() == 4008) {
            ToastUtils.showShort(R.string.error_4008);
        }else if (mApiException.getCode() == 4009) {
            ToastUtils.showShort(R.string.error_4009);
        }else if (mApiException.getCode() == 4010) {
            ToastUtils.showShort(R.string.error_4010);
        }else if (mApiException.getCode() == 4011) {
            ToastUtils.showShort(R.string.error_4011);
        }else if (mApiException.getCode() == 4012) {
            ToastUtils.showShort(R.string.error_4012);
        }else if (mApiException.getCode() == 4013) {
            ToastUtils.showShort(R.string.error_4013);
        }else if (mApiException.getCode() == 4014) {
            ToastUtils.showShort(R.string.error_4014);
        }else if (mApiException.getCode() == 4015) {
            ToastUtils.showShort(R.string.error_4015);
        }else if (mApiException.getCode() == 4016) {
            ToastUtils.showShort(R.string.error_4016);
        }else if (mApiException.getCode() == 4017) {
            ToastUtils.showShort(R.string.error_4017);
        }else if (mApiException.getCode() == 4018) {
            ToastUtils.showShort(R.string.error_4018);
        }else if (mApiException.getCode() == 4019) {
            ToastUtils.showShort(R.string.error_4019);
        }else if (mApiException.getCode() == 4020) {
            ToastUtils.showShort(R.string.error_4020);
        }else if (mApiException.getCode() == 4021) {
            ToastUtils.showShort(R.string.error_4021);
        }else if (mApiException.getCode() == 4022) {
            ToastUtils.showShort(R.string.error_4022);
        }else if (mApiException.getCode() == 4023) {
            ToastUtils.showShort(R.string.error_4023);
        }else if (mApiException.getCode() == 4024) {
            ToastUtils.showShort(R.string.error_4024);
        }else if (mApiException.getCode() == 4025) {
            ToastUtils.showShort(R.string.error_4025);
        }else if (mApiException.getCode() == 4026) {
            ToastUtils.showShort(R.string.error_4026);
        }else if (mApiException.getCode() == 4027) {
            ToastUtils.showShort(R.string.error_4027);
        }else if (mApiException.getCode() == 4028) {
            ToastUtils.showShort(R.string.error_4028);
        }else if (mApiException.getCode() == 4029) {
            ToastUtils.showShort(R.string.error_4029);
        }else if (mApiException.getCode() == 4030) {
            ToastUtils.showShort(R.string.error_4030);
        }else if (mApiException.getCode() == 4031) {
            ToastUtils.showShort(R.string.error_4031);
        }else if (mApiException.getCode() == 4032) {
            ToastUtils.showShort(R.string.error_4032);
        }else if (mApiException.getCode() == 4033) {
            ToastUtils.showShort(R.string.error_4033);
        }else if (mApiException.getCode() == 4444) {
            ToastUtils.showShort(R.string.error_4444);
        }else if (mApiException.getCode() == 7000) {
            ToastUtils.showShort(R.string.error_7000);
        } else {
            // Reached for every code not listed above, including 0 and negative values.
            ToastUtils.showShort(R.string.unknown_error);

        }
    }

}
