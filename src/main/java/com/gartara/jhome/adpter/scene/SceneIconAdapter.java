/*
 * Supplies the scene icon grid to a list-style view. Each position shows one of twelve drawables:
 * the "_yes" form for the position equal to myPosition and the "_no" form for every other. Rows
 * are recycled through a ViewHolder stored in the view's tag. The position indexes the two arrays
 * directly, so the list must hold no more than twelve entries.
 */
package com.gartara.jhome.adpter.scene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.gartara.jhome.R;
import com.gartara.jhome.model.scene.SceneIcon;

import java.util.List;

public class SceneIconAdapter extends BaseAdapter {
    private Context context;
    /**
     * The position shown with its "_yes" drawable; it is fixed when the adapter is built.
     */
    private int myPosition;
    private LayoutInflater mInflater;
    private List<SceneIcon> list;
    /**
     * Drawables for unselected positions, in the same order as images2, so index i in both arrays
     * is the same icon.
     */
    Integer[] images1 = {R.drawable.scene_icon1_no, R.drawable.scene_icon2_no,
            R.drawable.scene_icon3_no, R.drawable.scene_icon4_no,
            R.drawable.scene_icon5_no, R.drawable.scene_icon6_no,
            R.drawable.scene_icon7_no, R.drawable.scene_icon8_no,
            R.drawable.scene_icon9_no, R.drawable.scene_icon10_no,
            R.drawable.scene_icon11_no, R.drawable.scene_icon12_no};


    Integer[] images2 = {R.drawable.scene_icon1_yes, R.drawable.scene_icon2_yes,
            R.drawable.scene_icon3_yes, R.drawable.scene_icon4_yes,
            R.drawable.scene_icon5_yes, R.drawable.scene_icon6_yes,
            R.drawable.scene_icon7_yes, R.drawable.scene_icon8_yes,
            R.drawable.scene_icon9_yes, R.drawable.scene_icon10_yes,
            R.drawable.scene_icon11_yes, R.drawable.scene_icon12_yes};

    class ViewHolder {
        ImageView ivSceneIcon;
    }

    public SceneIconAdapter(List<SceneIcon> list, Context context, int myPosition) {
        this.context = context;
        this.list = list;
        this.myPosition = myPosition;
    }

    @Override
    public int getCount() {
        // The row count follows the list size, while the arrays bound the usable positions to 0
        // through 11.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A new row is inflated only when no recycled view is offered; its ViewHolder is stored in
        // the tag so later binds skip findViewById.
        if (convertView == null) {

            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            convertView = mInflater.inflate(R.layout.scene_icon, null);
            holder.ivSceneIcon = (ImageView) convertView
                    .findViewById(R.id.ivSceneIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For example, with myPosition 2, position 2 gets scene_icon3_yes and position 0 gets
        // scene_icon1_no.
        if (position == myPosition) {
            holder.ivSceneIcon.setImageResource(images2[position]);
        } else {
            holder.ivSceneIcon.setImageResource(images1[position]);
        }

        return convertView;
    }
}
