/*
 * Holds one album as received for a list row. It has setters for all fields except gold, isVr,
 * browseCount and hasCertification, so a screen can store the state returned by a buy, collect or
 * follow action and rebind the row. Being Serializable, an instance can travel in an Intent extra
 * or a Bundle.
 */
package com.belnorex.kubo.model;

import java.io.Serializable;

/**
 * 专辑(type 1 图片, 2 视频); buy/collect/focus are relative to the requesting user.
 */
public class AlbumModel implements Serializable {

    private int id;
    private int type;
    private int gold;
    /**
     * TypeVideoAdapter shows the VR tag only when this is exactly 1.
     */
    private int isVr;
    /**
     * Shown as the play count in TypeVideoAdapter rows.
     */
    private int browseCount;
    private long userId;
    private String dsc;
    /**
     * Avatar image URL, which TypeVideoAdapter loads into a circle.
     */
    private String face;
    private String nick;
    private String title;
    /**
     * Cover image URL, loaded with a default placeholder.
     */
    private String url;
    private boolean collect;
    private boolean focus;
    private boolean buy;
    /**
     * Toggles the certification mark in the row.
     */
    private boolean hasCertification;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGold() {
        return gold;
    }

    public int getIsVr() {
        return isVr;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getDsc() {
        return dsc;
    }

    public void setDsc(String dsc) {
        this.dsc = dsc;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public boolean isHasCertification() {
        return hasCertification;
    }
}
