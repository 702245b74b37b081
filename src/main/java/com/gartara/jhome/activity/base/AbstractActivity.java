/*
 * Base screen on the fragmentation library's SupportActivity. onCreate inflates the subclass
 * layout from getLayoutId, wires an optional toolbar and title view, and locks portrait. It then
 * shows a toast when there is no connection. Titles set through setTitle reach the custom title
 * view via onTitleChanged. showErrorMsg gives subclasses one snackbar path, with a fallback
 * message for null.
 */
package com.gartara.jhome.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.LogUtil;
import com.gartara.jhome.utils.ToastUtils;
import com.gartara.jhome.utils.app.AppUtils;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class AbstractActivity extends SupportActivity {

    protected final String TAG = this.getClass().getSimpleName();
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or the toolbar, app bar and
        // title lookups all return null.
        setContentView(getLayoutId());
        LogUtil.d("onCreate……");

        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mTitle = (TextView) findViewById(R.id.tv_appbar_title);

        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getWindow().setBackgroundDrawableResource(R.color.white);

        if (toolbar != null) {
            // An empty built-in title stops the toolbar from drawing its own text, so only the
            // tv_appbar_title view shows the title.
            toolbar.setTitle("");
            setSupportActionBar(toolbar);

            if (isShowBackIcon()) {
                // getSupportActionBar is non-null here because setSupportActionBar has just
                // installed the toolbar; subclasses override isShowBackIcon to hide the up arrow.
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
        checkNetwork();
    }

    /**
     * Only warns; the screen still opens when offline.
     */
    private void checkNetwork() {
        if (!AppUtils.isConnected(this)) {
            ToastUtils.showLong("没有检测到网络连接，请检查手机网络");
        }
    }

    public abstract int getLayoutId();

    public boolean isShowBackIcon() {
        return true;
    }

    /**
     * 跳转页面
     */
    public void startToActivity(Class<? extends Activity> activityClazz) {
        Intent intent = new Intent(this, activityClazz);
        startActivity(intent);
    }


    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Every setTitle call, whether given a string or a resource id, ends up here and is copied
        // into the custom app bar text view.
        setCustomTitle(title.toString());
    }

    public void setCustomTitle(String title) {
        // Layouts without tv_appbar_title leave mTitle null, so the call then does nothing.
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("onDestroy……");
        super.onDestroy();
    }


    public void showErrorMsg(int resId) {
        showErrorMsg(getString(resId));
    }

    /**
     * A null message falls back to the generic some_error string, so the snackbar never shows
     * empty text.
     */
    public void showErrorMsg(@Nullable String msg) {
        if (msg != null) {
            showSnackBar(msg);
        } else {
            showSnackBar(getString(R.string.some_error));
        }
    }

    private void showSnackBar(String message) {
        // Anchored to the content root view, so it works with any subclass layout; the text colour
        // is changed on the library-built snackbar view after creation.
        final Snackbar snackBar = Snackbar.make(findViewById(android.R.id.content), //拿到屏幕中的RootView
                message, Snackbar.LENGTH_SHORT);

        TextView tv = (TextView) snackBar.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
        snackBar.show();
    }
}
