/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.gartara.jhome.model.scene;

public class ResSceneEdit {
}
