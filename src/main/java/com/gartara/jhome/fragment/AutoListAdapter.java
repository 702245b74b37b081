/*
 * Binds each automation as a card with its name, an on/off switch and a nested grid of icons that
 * summarises it. The icons list the triggers first, then a split marker and the conditions, then
 * another marker and the actions. Actions are capped so the grid fills about two rows of the
 * screen width. Toggling the switch sends the new state through AutoFragment's static view model
 * and recolours the card at once.
 */
package com.gartara.jhome.fragment;

import android.util.DisplayMetrics;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.lormerel.lib.http.model.AutoListEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.enums.ConditionType;

import java.util.ArrayList;
import java.util.List;

public class AutoListAdapter extends BaseQuickAdapter<AutoListEntity.ContentBean, BaseViewHolder> {

    /**
     * Reused for every bound row: it is cleared at the start of convert and handed to that row's
     * new icon adapter.
     */
    private List<AutoIcon> iconList=new ArrayList<>();
    private AutoIconAdapter adapter;
    public AutoListAdapter(int layoutResId) {
        super(layoutResId);

        // Only this constructor registers the switch as a child click view.
        addChildClickViewIds(R.id.swOpen);
    }

    public AutoListAdapter(int layoutResId, @Nullable List<AutoListEntity.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AutoListEntity.ContentBean contentBean) {
        TextView textView=holder.getView(R.id.tvSceneName);
        RecyclerView recyclerView=holder.getView(R.id.rvList);
        Switch swTitle=holder.getView(R.id.swOpen);
        CardView cardView=holder.getView(R.id.outRv);
        CardView cardView_=holder.getView(R.id.cvAuto);

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Screen width in dp, used both for the grid's span count and for the action cap below.
        int deviceWidth= (int) (displayMetrics.widthPixels/displayMetrics.density);

        iconList.clear();
        for(int i=0;i<contentBean.getTriggerList().size();i++){
            //add icon
            AutoIcon autoIcon=new AutoIcon();
            // Attribute triggers show the device's product icon; every other trigger type shows
            // the time-point drawable.
            if(contentBean.getTriggerList().get(i).getConditionType()==ConditionType.CONDITION_TYPE_ATTR){
                    autoIcon.setIcon(contentBean.getTriggerList().get(i).getDeviceAttributeCondition().getProductIcon());
            }else{
                autoIcon.setIcon(R.drawable.icon_point_intime);
            }
            iconList.add(autoIcon);
        }

        // The condition marker appears only when conditions exist; the action marker below is
        // added independently.
        if(contentBean.getConditionList().size()>0){
            //add icon
            AutoIcon autoIcon=new AutoIcon();
            autoIcon.setIcon(R.drawable.icon_point_split);
            iconList.add(autoIcon);
        }

        for(int i=0;i<contentBean.getConditionList().size();i++){

            AutoIcon autoIcon=new AutoIcon();
            if(contentBean.getConditionList().get(i).getConditionType()==ConditionType.CONDITION_TYPE_ATTR){
                autoIcon.setIcon(contentBean.getConditionList().get(i).getDeviceAttributeCondition().getProductIcon());
            }else{
                autoIcon.setIcon(R.drawable.icon_period);
            }
            iconList.add(autoIcon);
        }

        if(contentBean.getActionList().size()>0){
            //add icon
            AutoIcon autoIcon=new AutoIcon();
            autoIcon.setIcon(R.drawable.icon_period_split);
            iconList.add(autoIcon);
        }

        for (int i=0;i<contentBean.getActionList().size();i++){
            AutoIcon autoIcon=new AutoIcon();
            autoIcon.setIcon(contentBean.getActionList().get(i).getProductIcon());
            // The cap counts every icon added so far but drops only actions, so triggers and
            // conditions always appear. Example: 1080 px at density 3 gives 360 dp, so the cap is
            // (308*2)/30 = 20 and the span is 308/30 = 10, which makes two rows.
            if(iconList.size()<(deviceWidth-52)*2/30) { //屏幕宽度布满为标准
                iconList.add(autoIcon);
            }
        }

        adapter=new AutoIconAdapter(R.layout.auto_icon_list);
    // Uses integer division, so widths under 82 dp give a span count of 0, which GridLayoutManager
    // rejects.
    recyclerView.setLayoutManager(new GridLayoutManager(getContext(), (int) (deviceWidth-52)/30, RecyclerView.VERTICAL, false));
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);

        adapter.setList(iconList);
    recyclerView.setAdapter(adapter);

       // Detaches the previous row's listener first, so restoring the saved state on a recycled
       // view does not fire manualAuto.
       swTitle.setOnCheckedChangeListener(null);
       // Only 1 counts as on; any other value renders the off state.
       if(contentBean.getAutoSwitch()==1){
          swTitle.setChecked(true);
          cardView_.setBackgroundColor(getContext().getResources().getColor(R.color.icon_bg));
       }else{
           cardView_.setBackgroundColor(getContext().getResources().getColor(R.color.icon_bg_light));
           swTitle.setChecked(false);
       }

       // A null name shows as blank.
       textView.setText(contentBean.getSceneName()!=null?contentBean.getSceneName():"");

        // Hands every touch on the icon grid to the outer card and returns the card's result, so
        // taps on icons behave as taps on the card.
        recyclerView.setOnTouchListener((v, event) -> {
            return cardView.onTouchEvent(event);
        });

        swTitle.setOnCheckedChangeListener((compoundButton, b) -> {
            // Requires AutoFragment.initView to have set the static view model; sends 1 for on and
            // 0 for off.
            AutoFragment.mViewModel.manualAuto(contentBean.getId(),b?1:0);

            if(b){
                cardView_.setBackgroundColor(getContext().getResources().getColor(R.color.icon_bg));
            }else{
                cardView_.setBackgroundColor(getContext().getResources().getColor(R.color.icon_bg_light));
            }
        });
    }
}
