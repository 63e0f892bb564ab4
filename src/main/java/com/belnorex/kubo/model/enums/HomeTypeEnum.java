/*
 * Wraps the picture tag kind with its int code 1, which getType returns.
 */
package com.belnorex.kubo.model.enums;

/**
 * 标签类型(tag/list 的 type), 1 = 图片
 */
public enum HomeTypeEnum {

    PICTURE(1);

    private final int type;

    HomeTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
