/*
 * Binds each scene entry to a list row. It picks an icon drawable from the entry's icon key, shows
 * the scene name, and joins the display names of the entry's actions with "|" into a second text
 * line.
 */
package com.gartara.jhome.adpter.scene;

import android.widget.ImageView;
import android.widget.TextView;

import cc.lormerel.lib.http.model.AutoListEntity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gartara.jhome.R;
import com.gartara.jhome.utils.app.AppUtils;

import java.util.List;

//场景列表适配器
public class SceneListAdapter extends BaseQuickAdapter<AutoListEntity.ContentBean, BaseViewHolder> {

    public SceneListAdapter(int layoutResId, List<AutoListEntity.ContentBean> data) {
        super(layoutResId, data);
    }

    /**
     * Only this constructor registers the open button as a child-click target, so an adapter built
     * with the data constructor gives no child-click callbacks for it.
     */
    public SceneListAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.ivOpen);
    }

    @Override
    protected void convert(BaseViewHolder helper, AutoListEntity.ContentBean item) {
        TextView mTvSceneName = helper.getView(R.id.tvSceneName);
        TextView mTvAutoName = helper.getView(R.id.tvAutoName);

        ImageView imgSceneIcon = helper.getView(R.id.iv_scene_icon);

        try {
            // The icon key selects a drawable named "scene_" plus the key; for example, key "3"
            // looks up scene_3. A null key goes straight to scene_0.
            imgSceneIcon.setImageResource(item.getSceneIcon()!=null? AppUtils.getResource("scene_"+item.getSceneIcon()):R.drawable.scene_0);
        }catch (Exception e){
            // If the lookup throws, the row shows scene_0 and the entry's key is rewritten to "0",
            // so later reads of this item see the fallback key.
            imgSceneIcon.setImageResource(R.drawable.scene_0);
            item.setSceneIcon("0");
        }
        mTvSceneName.setText(item.getSceneName()!=null?item.getSceneName():"");
        StringBuilder str = new StringBuilder();
        if (item.getActionList()!=null) {
            for (int i = 0; i < item.getActionList().size(); i++) {
                String localeAutoName = item.getActionList().get(i).getLocaleAutoName(getContext());
                String localeDeviceName = item.getActionList().get(i).getLocaleDeviceName(getContext());
                String displayName = item.getActionList().get(i).getDisplayName(localeDeviceName, localeAutoName);
                // A separator follows every action except the last, so actions A, B and C give
                // "A|B|C". A single action gives just its own name, and an empty list sets empty
                // text.
                if (item.getActionList().size() > 1 && i < item.getActionList().size() - 1) {
                    str.append(displayName).append("|");
                } else str.append(displayName);
            }
            mTvAutoName.setText(str.toString());
        }

    }


}
