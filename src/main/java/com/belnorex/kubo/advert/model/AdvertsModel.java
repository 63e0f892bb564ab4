/*
 * Read-only advert entry with getters only: app name, description, the link that the tag decides
 * how to use, a download count, and icon and image URLs.
 */
package com.belnorex.kubo.advert.model;

/**
 * 广告; tag 2 = 打开网页 linkUrl, 其他 = 下载 linkUrl
 */
public class AdvertsModel {

    private String appName;
    private int tag;
    private String desc;
    private String linkUrl;
    private int downloads;
    private String iconUrl;
    private String imageUrl;

    public String getAppName() {
        return appName;
    }

    public int getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getDownloads() {
        return downloads;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
