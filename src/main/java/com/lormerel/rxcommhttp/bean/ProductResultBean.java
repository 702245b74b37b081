package com.lormerel.rxcommhttp.bean;

/**
 * Result of product/page; the content and its ContentBean are the program's ProductResultBean.
 */
public class ProductResultBean extends cc.lormerel.lib.http.model.ProductResultBean {
}
