package com.lormerel.rxcommhttp.bean;

/**
 * Result of product/category; the list and its ListBean are the program's CategoryResultBean.
 */
public class CategoryResultBean extends cc.lormerel.lib.http.model.CategoryResultBean {
}
