/*
 * Holds a list of ProductCategoryEntity items; Lombok generates accessors, equals and hashCode.
 */
package com.gartara.jhome.model.Http;

import java.util.List;

import lombok.Data;

@Data
public class ProductCategoryResult {

    private List<ProductCategoryEntity> list;
}
