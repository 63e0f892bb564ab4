/*
 * Carries the single sign flag, exposed read-only through isSign.
 */
package com.belnorex.kubo.model;

/**
 * 今日签到状态
 */
public class SignModel {

    private boolean sign;

    public boolean isSign() {
        return sign;
    }
}
