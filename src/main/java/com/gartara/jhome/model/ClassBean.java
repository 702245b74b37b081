/*
 * Groups a list of product entries under an integer id and a name string.
 */
package com.gartara.jhome.model;

import cc.lormerel.lib.http.model.ProductResultBean;

import java.util.List;

public class ClassBean {
    public int id;
    public String className;
    public List<ProductResultBean.ContentBean> classProduct;

}
