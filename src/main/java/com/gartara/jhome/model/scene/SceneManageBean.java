/*
 * Mutable holder for one scene entry: count, id, title, description, icons, action list, position
 * and status. Every String getter turns null into an empty string and getAction turns null into an
 * empty list, so readers need no null checks except on the list's elements.
 */
package com.gartara.jhome.model.scene;

import cc.lormerel.lib.http.model.UserSceneListModel;

import java.util.ArrayList;
import java.util.List;

public class SceneManageBean {
    private int totalCount;
    private int id;
    private String title;
    private String description;
    private String icons;
    private List<UserSceneListModel.ContentBean.ActionListBean> action;
    private String position;
    private String status;

    /**
     * The int fields default to 0 when never set, so 0 here can mean either unset or a real value.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title==null?"":title;
    }

    public String getDescription() {
        return description==null?"":description;
    }

    public String getIcons() {
        return icons==null?"":icons;
    }

    /**
     * When action is null, a fresh ArrayList is returned on each call and not stored, so adding to
     * it leaves this bean unchanged; once set, the stored list itself is returned and edits go
     * through to it.
     */
    public List<UserSceneListModel.ContentBean.ActionListBean> getAction() {
        return action==null?new ArrayList<>():action;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }

    public void setAction(List<UserSceneListModel.ContentBean.ActionListBean> action) {
        this.action = action;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPosition() {
        return position==null?"":position;
    }

    public String getStatus() {
        return status==null?"":status;
    }
}
