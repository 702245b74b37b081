/*
 * Callback that hands back the product content item a user clicked.
 */
package com.gartara.jhome.inter;

import com.lormerel.rxcommhttp.bean.ProductResultBean;

public interface OnItemClickListener {
    void onItemClick(ProductResultBean.ContentBean item);
}
