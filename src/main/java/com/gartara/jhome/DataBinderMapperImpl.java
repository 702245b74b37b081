/*
 * Maps the app's layout resource ids to the binding classes built for them, and maps layout tag
 * strings back to resource ids. A static SparseIntArray turns each R.layout id into a dense
 * internal id from 1 to 51. getDataBinder uses that id to pick one of two switch helpers, which
 * check the root view's tag and construct the matching binding. getLayoutId runs the reverse path
 * through a string-keyed table whose keys are the same tag strings the helpers check, so the two
 * tables and the switch cases must stay in step. convertBrIdToString and collectDependencies
 * answer the remaining DataBinderMapper queries from fixed data.
 */
package com.gartara.jhome;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gartara.jhome.databinding.ActivityAboutUsBindingImpl;
import com.gartara.jhome.databinding.ActivityAccountDeleteBindingImpl;
import com.gartara.jhome.databinding.ActivityAccountSafeBindingImpl;
import com.gartara.jhome.databinding.ActivityAddAutoTestBindingImpl;
import com.gartara.jhome.databinding.ActivityAddFailBindingImpl;
import com.gartara.jhome.databinding.ActivityAddTestBindingImpl;
import com.gartara.jhome.databinding.ActivityAddTimePointBindingImpl;
import com.gartara.jhome.databinding.ActivityAddTimeRangeBindingImpl;
import com.gartara.jhome.databinding.ActivityAutoAttrBindingImpl;
import com.gartara.jhome.databinding.ActivityAutoDeviceBindingImpl;
import com.gartara.jhome.databinding.ActivityAutoRangeBindingImpl;
import com.gartara.jhome.databinding.ActivityAutoTimeBindingImpl;
import com.gartara.jhome.databinding.ActivityBindBindingImpl;
import com.gartara.jhome.databinding.ActivityCommonProblemBindingImpl;
import com.gartara.jhome.databinding.ActivityCustomizeTimeBindingImpl;
import com.gartara.jhome.databinding.ActivityDeviceAttrBindingImpl;
import com.gartara.jhome.databinding.ActivityDeviceBindBindingImpl;
import com.gartara.jhome.databinding.ActivityDeviceDetailBindingImpl;
import com.gartara.jhome.databinding.ActivityDeviceSettingBindingImpl;
import com.gartara.jhome.databinding.ActivityGuidePageBindingImpl;
import com.gartara.jhome.databinding.ActivityLanguageBindingImpl;
import com.gartara.jhome.databinding.ActivityLanguageSettingBindingImpl;
import com.gartara.jhome.databinding.ActivityLightBeltBindingImpl;
import com.gartara.jhome.databinding.ActivityLightBulbBindingImpl;
import com.gartara.jhome.databinding.ActivityLoginNewBindingImpl;
import com.gartara.jhome.databinding.ActivityMainBindingImpl;
import com.gartara.jhome.databinding.ActivityMainNewBindingImpl;
import com.gartara.jhome.databinding.ActivityMoreServiceBindingImpl;
import com.gartara.jhome.databinding.ActivityMuiltDeleteDeviceBindingImpl;
import com.gartara.jhome.databinding.ActivityNoBleDeviceBindingImpl;
import com.gartara.jhome.databinding.ActivityPasswordBindingImpl;
import com.gartara.jhome.databinding.ActivityProblemDetailsBindingImpl;
import com.gartara.jhome.databinding.ActivityProductBindingImpl;
import com.gartara.jhome.databinding.ActivityReadyBindingImpl;
import com.gartara.jhome.databinding.ActivityRegisterBindingImpl;
import com.gartara.jhome.databinding.ActivityRegisterOldBindingImpl;
import com.gartara.jhome.databinding.ActivityResetPwdBindingImpl;
import com.gartara.jhome.databinding.ActivityScanBindingImpl;
import com.gartara.jhome.databinding.ActivitySceneAddBindingImpl;
import com.gartara.jhome.databinding.ActivitySceneDeviceBindingImpl;
import com.gartara.jhome.databinding.ActivitySceneIconBindingImpl;
import com.gartara.jhome.databinding.ActivityServiceDetailBindingImpl;
import com.gartara.jhome.databinding.ActivityUrlToWebBindingImpl;
import com.gartara.jhome.databinding.ActivityUserDataBindingImpl;
import com.gartara.jhome.databinding.FragmentAutoBindingImpl;
import com.gartara.jhome.databinding.FragmentDeviceBindingImpl;
import com.gartara.jhome.databinding.FragmentOldBindingImpl;
import com.gartara.jhome.databinding.FragmentSceneBindingImpl;
import com.gartara.jhome.databinding.FragmentSettingBindingImpl;
import com.gartara.jhome.databinding.FragmentTestBindingImpl;
import com.gartara.jhome.databinding.TitleActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps no instance state: every table is static and filled once during class initialization, so
 * all instances share the same lookups and no call changes them. Each public method overrides
 * DataBinderMapper. Each answers null or 0 rather than throwing when a layout or tag is simply not
 * one of the 51 known here. It throws when a known layout arrives with a missing or mismatched
 * tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids run from 1 upward with no gaps, in declaration order. Zero is left unused because
   * SparseIntArray.get returns 0 for a key it lacks, and getDataBinder reads any value of 0 or
   * less as an unknown layout. A new layout needs four things: a fresh id here, a put in the
   * static block, a case in the helper that owns its range, and a key in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYABOUTUS = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTDELETE = 2;

  private static final int LAYOUT_ACTIVITYACCOUNTSAFE = 3;

  private static final int LAYOUT_ACTIVITYADDAUTOTEST = 4;

  private static final int LAYOUT_ACTIVITYADDFAIL = 5;

  private static final int LAYOUT_ACTIVITYADDTEST = 6;

  private static final int LAYOUT_ACTIVITYADDTIMEPOINT = 7;

  private static final int LAYOUT_ACTIVITYADDTIMERANGE = 8;

  private static final int LAYOUT_ACTIVITYAUTOATTR = 9;

  private static final int LAYOUT_ACTIVITYAUTODEVICE = 10;

  private static final int LAYOUT_ACTIVITYAUTORANGE = 11;

  private static final int LAYOUT_ACTIVITYAUTOTIME = 12;

  private static final int LAYOUT_ACTIVITYBIND = 13;

  private static final int LAYOUT_ACTIVITYCOMMONPROBLEM = 14;

  private static final int LAYOUT_ACTIVITYCUSTOMIZETIME = 15;

  private static final int LAYOUT_ACTIVITYDEVICEATTR = 16;

  private static final int LAYOUT_ACTIVITYDEVICEBIND = 17;

  private static final int LAYOUT_ACTIVITYDEVICEDETAIL = 18;

  private static final int LAYOUT_ACTIVITYDEVICESETTING = 19;

  private static final int LAYOUT_ACTIVITYGUIDEPAGE = 20;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 21;

  private static final int LAYOUT_ACTIVITYLANGUAGESETTING = 22;

  private static final int LAYOUT_ACTIVITYLIGHTBELT = 23;

  private static final int LAYOUT_ACTIVITYLIGHTBULB = 24;

  private static final int LAYOUT_ACTIVITYLOGINNEW = 25;

  private static final int LAYOUT_ACTIVITYMAIN = 26;

  private static final int LAYOUT_ACTIVITYMAINNEW = 27;

  private static final int LAYOUT_ACTIVITYMORESERVICE = 28;

  private static final int LAYOUT_ACTIVITYMUILTDELETEDEVICE = 29;

  private static final int LAYOUT_ACTIVITYNOBLEDEVICE = 30;

  private static final int LAYOUT_ACTIVITYPASSWORD = 31;

  private static final int LAYOUT_ACTIVITYPROBLEMDETAILS = 32;

  private static final int LAYOUT_ACTIVITYPRODUCT = 33;

  private static final int LAYOUT_ACTIVITYREADY = 34;

  private static final int LAYOUT_ACTIVITYREGISTER = 35;

  private static final int LAYOUT_ACTIVITYREGISTEROLD = 36;

  private static final int LAYOUT_ACTIVITYRESETPWD = 37;

  private static final int LAYOUT_ACTIVITYSCAN = 38;

  private static final int LAYOUT_ACTIVITYSCENEADD = 39;

  private static final int LAYOUT_ACTIVITYSCENEDEVICE = 40;

  private static final int LAYOUT_ACTIVITYSCENEICON = 41;

  private static final int LAYOUT_ACTIVITYSERVICEDETAIL = 42;

  private static final int LAYOUT_ACTIVITYURLTOWEB = 43;

  private static final int LAYOUT_ACTIVITYUSERDATA = 44;

  /**
   * Fragment layouts share the same numbering sequence as the activity layouts; the dispatch does
   * not tell them apart, and only the id value decides which helper handles them.
   */
  private static final int LAYOUT_FRAGMENTAUTO = 45;

  private static final int LAYOUT_FRAGMENTDEVICE = 46;

  private static final int LAYOUT_FRAGMENTOLD = 47;

  private static final int LAYOUT_FRAGMENTSCENE = 48;

  private static final int LAYOUT_FRAGMENTSETTING = 49;

  private static final int LAYOUT_FRAGMENTTEST = 50;

  /**
   * Id 51 is the first value past the 1 to 50 band, so (51 - 1) / 50 = 1 routes this layout to
   * internalGetViewDataBinding1 rather than the first helper.
   */
  private static final int LAYOUT_TITLEACTIVITY = 51;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The initial capacity of
   * 51 matches the number of puts, so the array need not grow while the static block runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(51);

  static {
    // Runs once when the class is initialized, before any method can read the table. A layout
    // whose put is missing here is treated as unknown, and getDataBinder returns null for it even
    // if a switch case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_us, LAYOUT_ACTIVITYABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_delete, LAYOUT_ACTIVITYACCOUNTDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_safe, LAYOUT_ACTIVITYACCOUNTSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_auto_test, LAYOUT_ACTIVITYADDAUTOTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_fail, LAYOUT_ACTIVITYADDFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_test, LAYOUT_ACTIVITYADDTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_time_point, LAYOUT_ACTIVITYADDTIMEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_time_range, LAYOUT_ACTIVITYADDTIMERANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auto_attr, LAYOUT_ACTIVITYAUTOATTR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auto_device, LAYOUT_ACTIVITYAUTODEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auto_range, LAYOUT_ACTIVITYAUTORANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auto_time, LAYOUT_ACTIVITYAUTOTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind, LAYOUT_ACTIVITYBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_problem, LAYOUT_ACTIVITYCOMMONPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_customize_time, LAYOUT_ACTIVITYCUSTOMIZETIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_attr, LAYOUT_ACTIVITYDEVICEATTR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_bind, LAYOUT_ACTIVITYDEVICEBIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_detail, LAYOUT_ACTIVITYDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_setting, LAYOUT_ACTIVITYDEVICESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guide_page, LAYOUT_ACTIVITYGUIDEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_setting, LAYOUT_ACTIVITYLANGUAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_belt, LAYOUT_ACTIVITYLIGHTBELT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_bulb, LAYOUT_ACTIVITYLIGHTBULB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_new, LAYOUT_ACTIVITYLOGINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_new, LAYOUT_ACTIVITYMAINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_more_service, LAYOUT_ACTIVITYMORESERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_muilt_delete_device, LAYOUT_ACTIVITYMUILTDELETEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_no_ble_device, LAYOUT_ACTIVITYNOBLEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password, LAYOUT_ACTIVITYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_problem_details, LAYOUT_ACTIVITYPROBLEMDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_product, LAYOUT_ACTIVITYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ready, LAYOUT_ACTIVITYREADY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_old, LAYOUT_ACTIVITYREGISTEROLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_pwd, LAYOUT_ACTIVITYRESETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan, LAYOUT_ACTIVITYSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_add, LAYOUT_ACTIVITYSCENEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_device, LAYOUT_ACTIVITYSCENEDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scene_icon, LAYOUT_ACTIVITYSCENEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_detail, LAYOUT_ACTIVITYSERVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_url_to_web, LAYOUT_ACTIVITYURLTOWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_data, LAYOUT_ACTIVITYUSERDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auto, LAYOUT_FRAGMENTAUTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device, LAYOUT_FRAGMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_old, LAYOUT_FRAGMENTOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scene, LAYOUT_FRAGMENTSCENE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test, LAYOUT_FRAGMENTTEST);
    // Last entry; its value 51 is the only one that falls into the second dispatch band.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_activity, LAYOUT_TITLEACTIVITY);
  }

  /**
   * Builds the binding for internal ids 1 through 50, the band getDataBinder sends here. Each case
   * accepts the view only when its tag equals the exact string for that layout, then constructs
   * the binding class with the component and root view. Any other tag ends in
   * IllegalArgumentException rather than a binding of the wrong type. An id without a case here
   * falls out of the switch and yields null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Example: getDataBinder resolves R.layout.activity_about_us to 1, and 1 lies in band 0.
      // This case then returns an ActivityAboutUsBindingImpl if the root view's tag is the string
      // below.
      case  LAYOUT_ACTIVITYABOUTUS: {
        // Comparing from the literal side means a tag of another type, such as an Integer, simply
        // fails equals and reaches the throw instead of raising a ClassCastException. A null tag
        // never gets here because getDataBinder rejects it first.
        if ("layout/activity_about_us_0".equals(tag)) {
          return new ActivityAboutUsBindingImpl(component, view);
        }
        // The message names the expected layout and appends the received tag through string
        // concatenation, so a mismatch shows both what was expected and what the view carried.
        throw new IllegalArgumentException("The tag for activity_about_us is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNTDELETE: {
        if ("layout/activity_account_delete_0".equals(tag)) {
          return new ActivityAccountDeleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_delete is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYACCOUNTSAFE: {
        if ("layout/activity_account_safe_0".equals(tag)) {
          return new ActivityAccountSafeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_account_safe is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDAUTOTEST: {
        if ("layout/activity_add_auto_test_0".equals(tag)) {
          return new ActivityAddAutoTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_auto_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDFAIL: {
        if ("layout/activity_add_fail_0".equals(tag)) {
          return new ActivityAddFailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_fail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDTEST: {
        if ("layout/activity_add_test_0".equals(tag)) {
          return new ActivityAddTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDTIMEPOINT: {
        if ("layout/activity_add_time_point_0".equals(tag)) {
          return new ActivityAddTimePointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_time_point is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYADDTIMERANGE: {
        if ("layout/activity_add_time_range_0".equals(tag)) {
          return new ActivityAddTimeRangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_time_range is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTOATTR: {
        if ("layout/activity_auto_attr_0".equals(tag)) {
          return new ActivityAutoAttrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auto_attr is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTODEVICE: {
        if ("layout/activity_auto_device_0".equals(tag)) {
          return new ActivityAutoDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auto_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTORANGE: {
        if ("layout/activity_auto_range_0".equals(tag)) {
          return new ActivityAutoRangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auto_range is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAUTOTIME: {
        if ("layout/activity_auto_time_0".equals(tag)) {
          return new ActivityAutoTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_auto_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBIND: {
        if ("layout/activity_bind_0".equals(tag)) {
          return new ActivityBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMMONPROBLEM: {
        if ("layout/activity_common_problem_0".equals(tag)) {
          return new ActivityCommonProblemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_problem is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCUSTOMIZETIME: {
        if ("layout/activity_customize_time_0".equals(tag)) {
          return new ActivityCustomizeTimeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customize_time is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEATTR: {
        if ("layout/activity_device_attr_0".equals(tag)) {
          return new ActivityDeviceAttrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_attr is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEBIND: {
        if ("layout/activity_device_bind_0".equals(tag)) {
          return new ActivityDeviceBindBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_bind is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEDETAIL: {
        if ("layout/activity_device_detail_0".equals(tag)) {
          return new ActivityDeviceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICESETTING: {
        if ("layout/activity_device_setting_0".equals(tag)) {
          return new ActivityDeviceSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGUIDEPAGE: {
        if ("layout/activity_guide_page_0".equals(tag)) {
          return new ActivityGuidePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_guide_page is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGE: {
        if ("layout/activity_language_0".equals(tag)) {
          return new ActivityLanguageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGESETTING: {
        if ("layout/activity_language_setting_0".equals(tag)) {
          return new ActivityLanguageSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIGHTBELT: {
        if ("layout/activity_light_belt_0".equals(tag)) {
          return new ActivityLightBeltBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_light_belt is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLIGHTBULB: {
        if ("layout/activity_light_bulb_0".equals(tag)) {
          return new ActivityLightBulbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_light_bulb is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINNEW: {
        if ("layout/activity_login_new_0".equals(tag)) {
          return new ActivityLoginNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_new is invalid. Received: " + tag);
      }
      // The match is exact equality, not a prefix test. A view tagged for activity_main_new is
      // therefore refused here and can only be accepted by the LAYOUT_ACTIVITYMAINNEW case.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINNEW: {
        if ("layout/activity_main_new_0".equals(tag)) {
          return new ActivityMainNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_new is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMORESERVICE: {
        if ("layout/activity_more_service_0".equals(tag)) {
          return new ActivityMoreServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_more_service is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMUILTDELETEDEVICE: {
        if ("layout/activity_muilt_delete_device_0".equals(tag)) {
          return new ActivityMuiltDeleteDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_muilt_delete_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOBLEDEVICE: {
        if ("layout/activity_no_ble_device_0".equals(tag)) {
          return new ActivityNoBleDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_no_ble_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPASSWORD: {
        if ("layout/activity_password_0".equals(tag)) {
          return new ActivityPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPROBLEMDETAILS: {
        if ("layout/activity_problem_details_0".equals(tag)) {
          return new ActivityProblemDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_problem_details is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPRODUCT: {
        if ("layout/activity_product_0".equals(tag)) {
          return new ActivityProductBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_product is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREADY: {
        if ("layout/activity_ready_0".equals(tag)) {
          return new ActivityReadyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ready is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      // activity_register and activity_register_old are separate layouts with ids 35 and 36, and
      // the exact-match rule keeps their tags from being accepted by each other's case.
      case  LAYOUT_ACTIVITYREGISTEROLD: {
        if ("layout/activity_register_old_0".equals(tag)) {
          return new ActivityRegisterOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_old is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPWD: {
        if ("layout/activity_reset_pwd_0".equals(tag)) {
          return new ActivityResetPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCAN: {
        if ("layout/activity_scan_0".equals(tag)) {
          return new ActivityScanBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCENEADD: {
        if ("layout/activity_scene_add_0".equals(tag)) {
          return new ActivitySceneAddBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scene_add is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCENEDEVICE: {
        if ("layout/activity_scene_device_0".equals(tag)) {
          return new ActivitySceneDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scene_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCENEICON: {
        if ("layout/activity_scene_icon_0".equals(tag)) {
          return new ActivitySceneIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scene_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSERVICEDETAIL: {
        if ("layout/activity_service_detail_0".equals(tag)) {
          return new ActivityServiceDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_service_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYURLTOWEB: {
        if ("layout/activity_url_to_web_0".equals(tag)) {
          return new ActivityUrlToWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_url_to_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERDATA: {
        if ("layout/activity_user_data_0".equals(tag)) {
          return new ActivityUserDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_data is invalid. Received: " + tag);
      }
      // Fragment cases 45 to 50 close this band. Case 50 is the highest id this helper can
      // receive, since (50 - 1) / 50 = 0 while 51 moves to the next band.
      case  LAYOUT_FRAGMENTAUTO: {
        if ("layout/fragment_auto_0".equals(tag)) {
          return new FragmentAutoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICE: {
        if ("layout/fragment_device_0".equals(tag)) {
          return new FragmentDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOLD: {
        if ("layout/fragment_old_0".equals(tag)) {
          return new FragmentOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_old is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCENE: {
        if ("layout/fragment_scene_0".equals(tag)) {
          return new FragmentSceneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scene is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTING: {
        if ("layout/fragment_setting_0".equals(tag)) {
          return new FragmentSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEST: {
        if ("layout/fragment_test_0".equals(tag)) {
          return new FragmentTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test is invalid. Received: " + tag);
      }
    }
    // Reached when internalId matches no case, for instance 51 if it were passed here;
    // getDataBinder then hands this null back as its own result.
    return null;
  }

  /**
   * Handles the second band, internal ids 51 through 100, of which only 51 is assigned. It follows
   * the same rule as the first helper: an exact tag match constructs TitleActivityBindingImpl, and
   * anything else throws IllegalArgumentException.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  LAYOUT_TITLEACTIVITY: {
        if ("layout/title_activity_0".equals(tag)) {
          return new TitleActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for title_activity is invalid. Received: " + tag);
      }
    }
    // Any id from 52 to 100 would land here and come back as null, since no case claims it.
    return null;
  }

  /**
   * Resolves a single inflated root view in three checks: the layout id becomes an internal id and
   * unknown layouts return null, then a tag is required, then the internal id picks a helper by
   * band of 50. Example: R.layout.title_activity maps to 51 and its tag is checked non-null. Then
   * (51 - 1) / 50 = 1 selects the second helper, which returns TitleActivityBindingImpl if the tag
   * is the expected string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int internalId = 0;
    // SparseIntArray.get yields 0 for a resource id that was never put, which is how layouts
    // outside this table are told apart from the 51 listed.
    internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The unknown-layout check comes before the tag check, so a view of an unlisted layout without
    // a tag returns null instead of throwing.
    if(internalId <= 0) {
      return null;
    }
    // The tag is read once and handed to the helper, which compares it with the expected string
    // for the resolved layout.
    Object tag = view.getTag();
    // A missing tag on a known layout is an error rather than a null answer. It raises a plain
    // RuntimeException, unlike the IllegalArgumentException the helpers raise for a wrong tag.
    if(tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Integer division sorts ids into bands of 50 starting at 1: id 1 gives 0 / 50 = 0, id 50
    // gives 49 / 50 = 0, and id 51 gives 50 / 50 = 1. Subtracting 1 first is what keeps 50 in band
    // 0 alongside 1.
    switch((internalId - 1) / 50) {
      case 0: {
        return internalGetViewDataBinding0(component, view, internalId, tag);
      }
      case 1: {
        return internalGetViewDataBinding1(component, view, internalId, tag);
      }
    }
    // Only reached for a band with no helper. With ids capped at 51 the bands are 0 and 1, both
    // handled, so a successful lookup returns or throws from one of the cases above.
    return null;
  }

  /**
   * Answers for a binding that spans several root views. It returns null for a null or empty array
   * and for unknown layouts, and requires a tag on the first view. It has no switch that
   * constructs a binding, so every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int internalId = 0;
    internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId <= 0) {
      return null;
    }
    // Only views[0] is inspected; tags on the other views in the array are not read.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  /**
   * Reverse of the binding path: turns a tag string into an R.layout id. It returns 0 for null or
   * for any tag not listed in InnerLayoutIdLookup. Example: "layout/fragment_auto_0" yields
   * R.layout.fragment_auto, while "layout/fragment_auto" without the suffix yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null also avoids touching InnerLayoutIdLookup, so its table is not built
    // for a call that cannot match.
    if (tag == null) {
      return 0;
    }
    // First access to InnerLayoutIdLookup triggers its static initializer. The Integer result is
    // null for an unknown tag, and the ternary turns that into 0 before unboxing, which would
    // otherwise throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a BR field id back to its name. Only id 0 is registered, mapping to "_all".
   * SparseArray.get returns null for any other id, and that null is passed straight back to the
   * caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one depends on: the data-binding base adapters mapper and two
   * from library packages. A fresh list and fresh mapper instances are built on every call, and
   * the capacity of 3 matches the three entries added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.wynsbin.vciv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the BR id to name table in a nested class, so it is built only when convertBrIdToString
   * first touches it, through ordinary class initialization.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 1 matches its single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only key; every other id misses and reads as null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the tag-to-layout-id table used by getLayoutId, built on first access like
   * InnerBrLookup. Its keys must equal, character for character, the tag literals checked in the
   * two helpers. Its values must equal the R.layout ids put into INTERNAL_LAYOUT_ID_LOOKUP, so
   * that a tag and a layout id convert back and forth.
   */
  private static class InnerLayoutIdLookup {
    /**
     * One key per layout, 51 in all, matching the count in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(51);

    static {
      // Example round trip: getLayoutId("layout/activity_about_us_0") returns
      // R.layout.activity_about_us. INTERNAL_LAYOUT_ID_LOOKUP maps that id to 1, and case 1
      // accepts exactly this tag.
      sKeys.put("layout/activity_about_us_0", com.gartara.jhome.R.layout.activity_about_us);
      sKeys.put("layout/activity_account_delete_0", com.gartara.jhome.R.layout.activity_account_delete);
      sKeys.put("layout/activity_account_safe_0", com.gartara.jhome.R.layout.activity_account_safe);
      sKeys.put("layout/activity_add_auto_test_0", com.gartara.jhome.R.layout.activity_add_auto_test);
      sKeys.put("layout/activity_add_fail_0", com.gartara.jhome.R.layout.activity_add_fail);
      sKeys.put("layout/activity_add_test_0", com.gartara.jhome.R.layout.activity_add_test);
      sKeys.put("layout/activity_add_time_point_0", com.gartara.jhome.R.layout.activity_add_time_point);
      sKeys.put("layout/activity_add_time_range_0", com.gartara.jhome.R.layout.activity_add_time_range);
      sKeys.put("layout/activity_auto_attr_0", com.gartara.jhome.R.layout.activity_auto_attr);
      sKeys.put("layout/activity_auto_device_0", com.gartara.jhome.R.layout.activity_auto_device);
      sKeys.put("layout/activity_auto_range_0", com.gartara.jhome.R.layout.activity_auto_range);
      sKeys.put("layout/activity_auto_time_0", com.gartara.jhome.R.layout.activity_auto_time);
      sKeys.put("layout/activity_bind_0", com.gartara.jhome.R.layout.activity_bind);
      sKeys.put("layout/activity_common_problem_0", com.gartara.jhome.R.layout.activity_common_problem);
      sKeys.put("layout/activity_customize_time_0", com.gartara.jhome.R.layout.activity_customize_time);
      sKeys.put("layout/activity_device_attr_0", com.gartara.jhome.R.layout.activity_device_attr);
      sKeys.put("layout/activity_device_bind_0", com.gartara.jhome.R.layout.activity_device_bind);
      sKeys.put("layout/activity_device_detail_0", com.gartara.jhome.R.layout.activity_device_detail);
      sKeys.put("layout/activity_device_setting_0", com.gartara.jhome.R.layout.activity_device_setting);
      sKeys.put("layout/activity_guide_page_0", com.gartara.jhome.R.layout.activity_guide_page);
      sKeys.put("layout/activity_language_0", com.gartara.jhome.R.layout.activity_language);
      sKeys.put("layout/activity_language_setting_0", com.gartara.jhome.R.layout.activity_language_setting);
      sKeys.put("layout/activity_light_belt_0", com.gartara.jhome.R.layout.activity_light_belt);
      sKeys.put("layout/activity_light_bulb_0", com.gartara.jhome.R.layout.activity_light_bulb);
      sKeys.put("layout/activity_login_new_0", com.gartara.jhome.R.layout.activity_login_new);
      sKeys.put("layout/activity_main_0", com.gartara.jhome.R.layout.activity_main);
      sKeys.put("layout/activity_main_new_0", com.gartara.jhome.R.layout.activity_main_new);
      sKeys.put("layout/activity_more_service_0", com.gartara.jhome.R.layout.activity_more_service);
      sKeys.put("layout/activity_muilt_delete_device_0", com.gartara.jhome.R.layout.activity_muilt_delete_device);
      sKeys.put("layout/activity_no_ble_device_0", com.gartara.jhome.R.layout.activity_no_ble_device);
      sKeys.put("layout/activity_password_0", com.gartara.jhome.R.layout.activity_password);
      sKeys.put("layout/activity_problem_details_0", com.gartara.jhome.R.layout.activity_problem_details);
      sKeys.put("layout/activity_product_0", com.gartara.jhome.R.layout.activity_product);
      sKeys.put("layout/activity_ready_0", com.gartara.jhome.R.layout.activity_ready);
      sKeys.put("layout/activity_register_0", com.gartara.jhome.R.layout.activity_register);
      sKeys.put("layout/activity_register_old_0", com.gartara.jhome.R.layout.activity_register_old);
      sKeys.put("layout/activity_reset_pwd_0", com.gartara.jhome.R.layout.activity_reset_pwd);
      sKeys.put("layout/activity_scan_0", com.gartara.jhome.R.layout.activity_scan);
      sKeys.put("layout/activity_scene_add_0", com.gartara.jhome.R.layout.activity_scene_add);
      sKeys.put("layout/activity_scene_device_0", com.gartara.jhome.R.layout.activity_scene_device);
      sKeys.put("layout/activity_scene_icon_0", com.gartara.jhome.R.layout.activity_scene_icon);
      sKeys.put("layout/activity_service_detail_0", com.gartara.jhome.R.layout.activity_service_detail);
      sKeys.put("layout/activity_url_to_web_0", com.gartara.jhome.R.layout.activity_url_to_web);
      sKeys.put("layout/activity_user_data_0", com.gartara.jhome.R.layout.activity_user_data);
      sKeys.put("layout/fragment_auto_0", com.gartara.jhome.R.layout.fragment_auto);
      sKeys.put("layout/fragment_device_0", com.gartara.jhome.R.layout.fragment_device);
      sKeys.put("layout/fragment_old_0", com.gartara.jhome.R.layout.fragment_old);
      sKeys.put("layout/fragment_scene_0", com.gartara.jhome.R.layout.fragment_scene);
      sKeys.put("layout/fragment_setting_0", com.gartara.jhome.R.layout.fragment_setting);
      sKeys.put("layout/fragment_test_0", com.gartara.jhome.R.layout.fragment_test);
      // Ends the table with the one layout handled by the second helper. A tag missing from this
      // block makes getLayoutId return 0 even when the binding side knows the layout.
      sKeys.put("layout/title_activity_0", com.gartara.jhome.R.layout.title_activity);
    }
  }
}
