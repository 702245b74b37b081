/*
 * Exposes a read-only sceneId that stays 0 when never assigned.
 */
package com.gartara.jhome.model.scene;

public class ResSceneAdd {
    private int sceneId;

    public int getSceneId() {
        return sceneId;
    }
}
