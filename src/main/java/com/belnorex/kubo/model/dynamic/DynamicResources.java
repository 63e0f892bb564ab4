/*
 * Read-only pair of an image URL and its fuzzy flag; neither has a setter.
 */
package com.belnorex.kubo.model.dynamic;

import java.io.Serializable;

/**
 * 动态的一张图片; fuzzy = 付费前模糊显示
 */
public class DynamicResources implements Serializable {

    private String url;
    private boolean fuzzy;

    public String getUrl() {
        return url;
    }

    public boolean isFuzzy() {
        return fuzzy;
    }
}
