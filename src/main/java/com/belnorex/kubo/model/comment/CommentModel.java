/*
 * Read-only comment record holding the author's id, nick, avatar, certification flag and text,
 * plus the reply target's id and nick. type is a plain int, so callers decide what any value other
 * than the reply code means.
 */
package com.belnorex.kubo.model.comment;

/**
 * 动态的评论; type 2 = 回复 toUserId/toNick
 */
public class CommentModel {

    private int type;
    private long userId;
    private long toUserId;
    private String toNick;
    private String nick;
    private String face;
    private String content;
    private boolean hasCertification;

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public long getToUserId() {
        return toUserId;
    }

    public String getToNick() {
        return toNick;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }

    public String getContent() {
        return content;
    }

    public boolean isHasCertification() {
        return hasCertification;
    }
}
