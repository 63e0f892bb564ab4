/*
 * Holds a tag's id and display name; both are read-only.
 */
package com.belnorex.kubo.model;

/**
 * 首页标签
 */
public class HomeTagModel {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
