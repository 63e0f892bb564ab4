/*
 * Holds one top-up option for display; every field is read-only except chose, which a list can
 * flip to mark the selected option.
 */
package com.belnorex.frame.model;

/**
 * 充值选项
 */
public class PayItemModel {

    private String iconUrl;
    private String title;
    private String dsc;
    private String price;
    private int firstCharge;
    private boolean chose;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDsc() {
        return dsc;
    }

    public String getPrice() {
        return price;
    }

    public int getFirstCharge() {
        return firstCharge;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }
}
