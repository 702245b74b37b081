/*
 * Declares an empty class with no state or behaviour.
 */
package com.gartara.jhome.data;

public class SceneActionViewModel {

}
