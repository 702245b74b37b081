/*
 * Provides the same title-bar scaffolding as BaseFragment, without ButterKnife or a layout id, so
 * subclasses create their own view in onCreateView. onViewCreated finds the title-bar views, sets
 * the bar's visibility, then calls initView before initData. Login is judged two ways: onResume
 * asks LoginInterceptor to choose between loginHandle and logoutHandle, while isLogin checks the
 * stored token.
 */
package com.gartara.jhome.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cc.lormerel.lib.http.utils.SharedPrefUtils;

import com.gartara.jhome.R;
import com.gartara.jhome.utils.LoginInterceptor;

public abstract class BaseNewFragment extends Fragment {


    RelativeLayout titleBar;
    private ImageView leftIcon, rightIcon;
    private TextView title;
    private TextView leftTitle;




    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // title_bar must exist in the subclass's view, since its visibility is set
        // unconditionally.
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
        // initView runs first, so anything it creates, such as a view model, exists when initData
        // starts observing.
        initView(view);
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume; AutoFragment calls super last, so its own reload happens
        // before these hooks.
        if (LoginInterceptor.getLogin()) {
            loginHandle();
        } else {
            logoutHandle();
        }
    }

    protected void loginHandle() {

    }

    protected void logoutHandle() {

    }

    /**
     * Listeners are attached only to shown icons, and hiding an icon keeps whatever listener it
     * had.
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
     * There is no null check here, so left_title must exist in the view.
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

    /**
     * Counts as logged in when the token from SharedPrefUtils is not the empty string, which is a
     * different source from the LoginInterceptor check in onResume.
     */
    public Boolean isLogin(){
        if(SharedPrefUtils.getToken().equals("")){
            return false;
        }else{
            return true;
        }
    }


    protected abstract void initView(View v);
    protected abstract void initData();
    protected abstract Boolean isShowTitleBar();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Requires right_icon in the view in both branches; the image and listener change only when
     * the icon is shown.
     */
    protected  void isShowRightIcon(Boolean show, int resId, View.OnClickListener listener) {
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
