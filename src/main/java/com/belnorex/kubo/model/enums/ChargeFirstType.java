/*
 * Maps a charge code to one of two kinds.
 */
package com.belnorex.kubo.model.enums;

/**
 * 充值项是否首充(PayItemModel.firstCharge)
 */
public enum ChargeFirstType {

    NORMAL(0), FIRST_CHARGE(1);

    private final int type;

    ChargeFirstType(int type) {
        this.type = type;
    }

    /**
     * Only 1 maps to FIRST_CHARGE; any other value, such as 0, 5 or -1, falls back to NORMAL.
     */
    public static ChargeFirstType getType(int type) {
        return type == FIRST_CHARGE.type ? FIRST_CHARGE : NORMAL;
    }
}
