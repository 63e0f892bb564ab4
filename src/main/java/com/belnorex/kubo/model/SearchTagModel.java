/*
 * Keyword entry for search. state is a byte and stays 0 for entries made with the one-argument
 * constructor, which sets only the title.
 */
package com.belnorex.kubo.model;

/**
 * 搜索标签/热词; state: 1 上升, -1 下降, 0 持平
 */
public class SearchTagModel {

    private String title;
    private byte state;

    public SearchTagModel() {
    }

    public SearchTagModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public byte getState() {
        return state;
    }
}
