/*
 * Holds the ProductEntity items under content; Lombok's @Data adds the accessors.
 */
package com.gartara.jhome.model.Http;

import java.util.List;

import lombok.Data;

@Data
public class ProductResult {
    private List<ProductEntity> content;
}
