/*
 * Category record like CategoryBean, but not Parcelable, and its children field is an untyped
 * Object.
 */
package com.gartara.jhome.model.Http;

import lombok.Data;

@Data
public class ProductCategoryEntity {

    private Integer id;
    private String categoryName;
    private Integer parentId;
    private String categoryIcon;
    private String categoryDesc;
    private Integer categoryLevel;
    private Integer sort;
    private Integer flag;
    private Object children;
}
