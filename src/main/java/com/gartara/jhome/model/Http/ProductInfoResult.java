/*
 * Wraps one ProductInfoEntity under content, with Lombok getters and setters only.
 */
package com.gartara.jhome.model.Http;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ProductInfoResult {

    private ProductInfoEntity content;
}
