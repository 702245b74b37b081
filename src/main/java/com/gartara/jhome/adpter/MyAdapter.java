package com.gartara.jhome.adpter;

import android.content.Context;

import com.gartara.jhome.inter.OnItemClickListener;
import com.gartara.jhome.inter.OnItemNewClickListener;
import com.gartara.jhome.model.ClassBean;

import java.util.List;

/**
 * The sectioned product list of the older add-device screens: {@link ProductAdapter}, whose
 * product taps go to the older {@link OnItemClickListener}.
 */
public class MyAdapter extends ProductAdapter {

    public MyAdapter(Context context, List<ClassBean> list) {
        super(context, list);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        setItemClickListener((OnItemNewClickListener) itemClickListener::onItemClick);
    }
}
