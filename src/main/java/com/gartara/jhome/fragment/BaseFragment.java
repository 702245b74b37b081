/*
 * Base for fragments that inflate a layout by resource id, bind ButterKnife views and share an
 * optional title bar with left and right icons, a left text and a title. onViewCreated finds the
 * title-bar views, shows or hides the bar, binds ButterKnife, then calls initView and initData in
 * that order. onDestroyView releases the binding. onResume calls loginHandle or logoutHandle
 * according to LoginInterceptor; both are empty here for subclasses to override.
 */
package com.gartara.jhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gartara.jhome.R;
import com.gartara.jhome.utils.LoginInterceptor;

public abstract class BaseFragment extends Fragment {

    private AlertDialog mWaitingDialog;
    RelativeLayout titleBar;
    private ImageView leftIcon, rightIcon;
    private TextView title;
    private TextView leftTitle;
    private TextView waitingTip;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout comes from getLayoutId, so subclasses need not override this method.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every layout using this base must contain title_bar, since its visibility is set without
        // a null check.
        titleBar = (RelativeLayout) view.findViewById(R.id.title_bar);
        title = (TextView)view.findViewById(R.id.title);
        leftIcon = (ImageView)view.findViewById(R.id.left_icon);
        rightIcon = (ImageView)view.findViewById(R.id.right_icon);
        leftTitle = (TextView)view.findViewById(R.id.left_title);
        if (isShowTitleBar()) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        // Binds before initView so subclasses can use their injected views there; the Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume on every resume, not only the first.
        if (LoginInterceptor.getLogin()) {
            loginHandle();
        } else {
            logoutHandle();
        }
    }

    protected boolean isLogin() {
        return LoginInterceptor.getLogin();
    }

    protected void loginHandle() {

    }

    protected void logoutHandle() {

    }

    /**
     * Listeners are attached only to shown icons, and hiding an icon keeps any listener it had;
     * both icons must exist in the layout.
     */
    public void initIcon(Boolean showLeft,Boolean showRight, View.OnClickListener leftClickListener , View.OnClickListener rightClickListener) {
        if(!showLeft){
            leftIcon.setVisibility(View.GONE);
        }else{
            leftIcon.setVisibility(View.VISIBLE);
            leftIcon.setOnClickListener(leftClickListener);
        }
        if(!showRight){
            rightIcon.setVisibility(View.GONE);
        }else{
            rightIcon.setVisibility(View.VISIBLE);
            rightIcon.setOnClickListener(rightClickListener);
        }
    }


    /**
     * Unlike the title setters, this has no null check, so left_title must exist in the layout.
     */
    protected void setLeftTitle(int id, View.OnClickListener listener) {
        leftTitle.setText(id);
        leftTitle.setOnClickListener(listener);
    }

    protected void setLeftTitleVisible(Boolean show) {
        if(show){
            leftTitle.setVisibility(View.VISIBLE);
        }else {
            leftTitle.setVisibility(View.GONE);
        }
    }

    protected void setTitle(String t) {
        if (title != null) {
            title.setText(t);
        }
    }

    protected void setTitle(int resId) {
        if (title != null) {
            title.setText(resId);
        }
    }

    protected void setLeftIcon(int resId) {
        if (leftIcon != null) {
            leftIcon.setImageResource(resId);
        }
    }

    protected void setRightIcon(int resId) {
        if (rightIcon != null) {
            rightIcon.setImageResource(resId);
        }
    }

    protected abstract int getLayoutId();
    protected abstract void initView(View v);
    protected abstract void initData();
    protected abstract Boolean isShowTitleBar();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onViewCreated having run, since unbinder is set only there.
        unbinder.unbind();
    }

    /**
     * Requires right_icon in the layout in both branches; the image and listener change only when
     * the icon is shown.
     */
    protected void isShowRightIcon(Boolean show, int resId, View.OnClickListener listener) {
        if (show) {
            rightIcon.setVisibility(View.VISIBLE);
            if (rightIcon != null) {
                rightIcon.setImageResource(resId);
                rightIcon.setOnClickListener(listener);
            }
        } else {
            rightIcon.setVisibility(View.GONE);
        }
    }
}
