/*
 * Shows product categories as a sectioned list through ClassAdapter. Each ClassBean becomes a
 * header showing className, followed by one content row per entry in its classProduct list.
 * ClassAdapter asks for the header count and each header's content count, then calls the matching
 * create and bind methods. mBooleanMap holds a per-header collapsed flag that hides that section's
 * rows. Tapping a content row passes its product to the listener given to setItemClickListener, so
 * that listener has to be set before rows are tapped.
 */
package com.gartara.jhome.adpter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartara.jhome.MyApplication;
import com.gartara.jhome.R;
import com.gartara.jhome.inter.OnItemNewClickListener;
import com.gartara.jhome.model.ClassBean;
import com.gartara.jhome.utils.ImageLoader;

import java.util.List;

public class ProductAdapter extends ClassAdapter<ProductAdapter.ClassHolder,ProductAdapter.StudentHolder> {

    private Context context;
    private List<ClassBean> mContent;
    private LayoutInflater mInflater;
    private SparseBooleanArray mBooleanMap;
    private OnItemNewClickListener mItemClickListener;

    /**
     * The list is held by reference and is untyped; each element is read as a ClassBean, so an
     * element of another type fails with a ClassCastException when it is read.
     */
    public ProductAdapter(Context context, List list){
        this.context=context;
        mContent=list;
        mInflater=LayoutInflater.from(context);
        mBooleanMap=new SparseBooleanArray();
    }

    @Override
    public int getHeadersCount() {
        return mContent.size();
    }

    @Override
    public int getContentCountForHeader(int headerPosition) {
        int contentCount = mContent.get(headerPosition).classProduct.size();
        // SparseBooleanArray returns false for indexes never stored, so a section shows all its
        // rows by default. A section with 4 products reports 4, or 0 when its flag is true.
        return mBooleanMap.get(headerPosition) ? 0 : contentCount;
    }

    @Override
    public ClassHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        return new ClassHolder(mInflater.inflate(R.layout.item, parent, false));
    }

    @Override
    public StudentHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new StudentHolder(mInflater.inflate(R.layout.item_student, parent, false));
    }

    @Override
    public void onBindHeaderViewHolder(ClassHolder headerViewHolder, final int headerPosition) {
        // Clears any listener a recycled header view still carries, then stores the header index
        // as the view's tag.
        headerViewHolder.tvClassName.setOnClickListener(null);
        headerViewHolder.tvClassName.setText(mContent.get(headerPosition).className);
        headerViewHolder.tvClassName.setTag(headerPosition);
    }

    @Override
    public void onBindContentViewHolder(StudentHolder studentHolder, int headerPosition, int contentPosition) {

        studentHolder.tvName.setText(mContent.get(headerPosition).classProduct.get(contentPosition).getLocaleProductName(context));


        ImageLoader.loadImage(MyApplication.getContext(),mContent.get(headerPosition).classProduct.get(contentPosition).getProductIcon(),studentHolder.ivIcon);

        // The lambda captures this bind's headerPosition and contentPosition, so a tap passes
        // whatever product sits at those indices in mContent when the tap happens.
        studentHolder.linear.setOnClickListener(v -> {
            mItemClickListener.onItemClick(mContent.get(headerPosition).classProduct.get(contentPosition));
        });
    }

    public void setItemClickListener(OnItemNewClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    class ClassHolder extends RecyclerView.ViewHolder{

        public TextView tvClassName;

        public ClassHolder(View itemView) {
            super(itemView);
            tvClassName=itemView.findViewById(R.id.tvInfo);

        }
    }

    class StudentHolder extends RecyclerView.ViewHolder{

        public TextView tvName;
        public ImageView ivIcon;
        public LinearLayout linear;

        public StudentHolder(View itemView) {
            super(itemView);
            tvName=itemView.findViewById(R.id.tvName);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            linear = itemView.findViewById(R.id.linear);

        }
    }

    private int getRealPosition(int sectionIndex, int offsetIndex) {
        int section = -1;
        if (sectionIndex != -1) {
            int sectionNumber = 0, number = 0;
            for (int i = 0; i < sectionIndex; i++) {
                sectionNumber = getContentCountForHeader(i);
                number += sectionNumber;
            }
            section = number + offsetIndex;
        }
        return section;
    }
}
