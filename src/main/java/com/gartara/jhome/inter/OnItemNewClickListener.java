/*
 * Callback that hands over the product entry whose item was clicked.
 */
package com.gartara.jhome.inter;

import cc.lormerel.lib.http.model.ProductResultBean;

public interface OnItemNewClickListener {

    void onItemClick(ProductResultBean.ContentBean product);

}
