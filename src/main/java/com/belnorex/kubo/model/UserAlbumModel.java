/*
 * Holds one album for user-centred lists. It mirrors AlbumModel's fields and per-user flags but
 * keeps type as a byte, holds every image URL in urls instead of a single url, and adds a size
 * string. Setters exist for all fields except gold, isVr, browseCount, size and hasCertification,
 * so a screen can record a new buy, collect or follow state locally.
 */
package com.belnorex.kubo.model;

import java.io.Serializable;

/**
 * 用户的专辑(已购买/收藏/搜索结果): like AlbumModel with all image urls; size is the video length.
 */
public class UserAlbumModel implements Serializable {

    private int id;
    /**
     * A byte here but an int in AlbumModel, so copying a type from there into this field needs a
     * cast.
     */
    private byte type;
    private int gold;
    private int isVr;
    private int browseCount;
    private long userId;
    private String dsc;
    private String face;
    private String nick;
    private String title;
    private String[] urls;
    /**
     * Kept as the server's string; nothing here parses it.
     */
    private String size;
    private boolean collect;
    private boolean focus;
    private boolean buy;
    private boolean hasCertification;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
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

    /**
     * Returns the stored array itself, so changing its elements changes the model.
     */
    public String[] getUrls() {
        return urls;
    }

    public void setUrls(String[] urls) {
        this.urls = urls;
    }

    public String getSize() {
        return size;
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
