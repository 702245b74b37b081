/*
 * Shows the user's automations as a pull-to-refresh list with an empty-state panel, and opens one
 * for editing when it is tapped. The shared SceneViewModel loads the list, and three LiveData
 * streams drive the screen. The load state swaps the list for the empty panel and ends the refresh
 * spinner, the list data refills the adapter, and a successful manual on/off toggle triggers a
 * reload. The view model and the current list are static so that AutoListAdapter's switches and
 * the click handler can reach them.
 */
package com.gartara.jhome.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.lormerel.lib.http.model.AutoListEntity;

import com.gartara.jhome.R;
import com.gartara.jhome.activity.auto.AddAutoActivity;
import com.gartara.jhome.data.develop.AutoDataModel;
import com.gartara.jhome.data.develop.SceneViewModel;
import com.gartara.jhome.databinding.FragmentAutoBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AutoFragment extends BaseNewFragment {


    /**
     * Static so that AutoListAdapter's switch listener can call manualAuto; it is null until
     * initView has run.
     */
    public static SceneViewModel mViewModel;
    private FragmentAutoBinding mBinding;
    private AutoListAdapter mAutoListAdapter;

    /**
     * Holds the last loaded content, indexed by adapter position in the click handler; each load
     * replaces it rather than changing it.
     */
    public static List<AutoListEntity.ContentBean> autoList=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // BaseNewFragment does not override onCreateView, so this binding's root is the view its
        // onViewCreated searches for title_bar, which must therefore be in this layout.
        mBinding=FragmentAutoBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView(View view) {
       // Assigned in initView because BaseNewFragment calls initView before initData, and initData
       // observes this model straight away.
       mViewModel=new ViewModelProvider(this).get(SceneViewModel.class);
       init();
       initRefresh();
    }

    private void init(){
        mAutoListAdapter=new AutoListAdapter(R.layout.auto_list_adpter);
        // A span count of 1 makes the grid a single vertical column.
        mBinding.rvAutoList.setLayoutManager(new GridLayoutManager(getActivity(), 1, RecyclerView.VERTICAL, false));
        mBinding.rvAutoList.setHasFixedSize(true);
        mBinding.rvAutoList.setNestedScrollingEnabled(false);
        mBinding.rvAutoList.setAdapter(mAutoListAdapter);

        mAutoListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clears AutoDataModel's shared state before the editor opens with the tapped entry
            // from autoList.
            AutoDataModel.getInstance().clearAuto();
            AddAutoActivity.startEdit(getActivity(), autoList.get(position));

                });

    }



    @Override
    protected void initData() {
        // Finishes any pending pull-to-refresh, then shows the list on true or the empty panel on
        // false; the logged-out paths below also post false.
        mViewModel.getAutoState().observe(this, aBoolean -> {

            if(mBinding.refreshLayout.isRefreshing()){
                mBinding.refreshLayout.finishRefresh();
            }
            if(aBoolean){
                mBinding.refreshLayout.setVisibility(View.VISIBLE);
                mBinding.noDataLinear.setVisibility(View.GONE);
            }else{
                mBinding.refreshLayout.setVisibility(View.GONE);
                mBinding.noDataLinear.setVisibility(View.VISIBLE);
            }
        });

        mViewModel.getAutoLiveData().observe(this,entity->{

            // Replaces the adapter contents instead of appending, and autoList is reassigned
            // alongside so that click positions index the same items.
            mAutoListAdapter.getData().clear();
            mAutoListAdapter.addData(entity.getContent());
            autoList=entity.getContent();
            // An empty list shows the empty panel even when the load state was true.
            if(autoList.size()>0){
                mBinding.noDataLinear.setVisibility(View.GONE);
            }else{
                mBinding.noDataLinear.setVisibility(View.VISIBLE);
            }
            mBinding.rvAutoList.setAdapter(mAutoListAdapter);


        });

        // After a switch toggle succeeds, the list is reloaded so the rows reflect the new state.
        mViewModel.getManualAutoState().observe(this,aBoolean -> {
            if(aBoolean){
                mViewModel.getSceneList(1);
            }
        });

        // Fetches only when a token is present; otherwise onResume posts the logged-out state.
        if(isLogin()){
            mViewModel.getSceneList(1);
        }

    }

    @Override
    protected Boolean isShowTitleBar() {
        return false;
    }

    private void initRefresh(){
        mBinding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A logged-out refresh posts false, which stops the spinner and shows the empty
                // panel through the observer above.
                if(isLogin()){
                    mViewModel.getSceneList(1);
                }else{
                    mViewModel.getAutoState().setValue(false);
                }

            }
        });
    }

    @Override
    public void onResume() {

        // Reloads on every return to the screen; super runs afterwards and then dispatches the
        // base class's login hooks.
        if(isLogin()){
            mViewModel.getSceneList(1);
        }else{
            mViewModel.getAutoState().setValue(false);
        }
        super.onResume();
    }
}
