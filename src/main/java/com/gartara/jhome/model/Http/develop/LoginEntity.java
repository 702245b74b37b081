/*
 * Declares an empty public class with no fields or methods.
 */
package com.gartara.jhome.model.Http.develop;

public class LoginEntity {

}
