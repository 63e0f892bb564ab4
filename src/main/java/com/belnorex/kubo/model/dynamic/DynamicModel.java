/*
 * Holds one feed post with its author details, counters, text, price and image list. Setters exist
 * only for thumb, thumbCount and buy, so a screen can show a thumb change or a purchase without
 * refetching; everything else is read-only.
 */
package com.belnorex.kubo.model.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * 动态; gold > 0 = 付费解锁, thumb/buy are relative to the requesting user.
 */
public class DynamicModel implements Serializable {

    private int id;
    private long userId;
    private String face;
    private String nick;
    private int sex;
    private long birth;
    private boolean hasCertification;
    private long updateTime;
    private int commentCount;
    /**
     * Per-user thumb flag. Change it together with thumbCount so the two stay consistent; for
     * example, true/5 becomes false/4 when the thumb is withdrawn.
     */
    private boolean thumb;
    private int thumbCount;
    private int browseCount;
    private String desc;
    private int gold;
    private int buyCount;
    private int buyTotalGold;
    /**
     * Per-user purchase flag; setBuy lets a screen record a completed purchase locally.
     */
    private boolean buy;
    private int type;
    /**
     * One entry per attached image, each with its own fuzzy flag.
     */
    private List<DynamicResources> dynamicResources;

    public int getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getFace() {
        return face;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public long getBirth() {
        return birth;
    }

    public boolean isHasCertification() {
        return hasCertification;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isThumb() {
        return thumb;
    }

    public void setThumb(boolean thumb) {
        this.thumb = thumb;
    }

    public int getThumbCount() {
        return thumbCount;
    }

    public void setThumbCount(int thumbCount) {
        this.thumbCount = thumbCount;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public String getDesc() {
        return desc;
    }

    public int getGold() {
        return gold;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public int getBuyTotalGold() {
        return buyTotalGold;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public int getType() {
        return type;
    }

    public List<DynamicResources> getDynamicResources() {
        return dynamicResources;
    }
}
