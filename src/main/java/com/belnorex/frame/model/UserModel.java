/*
 * Holds the user's profile and balance; UserDao stores it as Gson JSON, and only gold and
 * vipEndTime can be changed after it is built.
 */
package com.belnorex.frame.model;

import java.io.Serializable;

public class UserModel implements Serializable {

    private long userId;
    private String phone;
    private String nick;
    private String face;
    private String usersig;
    private int sex; // 1 男, 2 女
    private long birth;
    private int gold;
    private long vipEndTime;
    private boolean me;

    public long getUserId() {
        return userId;
    }

    public String getPhone() {
        return phone;
    }

    public String getNick() {
        return nick;
    }

    public String getFace() {
        return face;
    }

    public String getUsersig() {
        return usersig;
    }

    public int getSex() {
        return sex;
    }

    public long getBirth() {
        return birth;
    }

    public int getGold() {
        return gold;
    }

    /**
     * BaseTask.saveGold sets this from the server reply and then saves the whole object back
     * through UserDao.
     */
    public void setGold(int gold) {
        this.gold = gold;
    }

    public long getVipEndTime() {
        return vipEndTime;
    }

    public void setVipEndTime(long vipEndTime) {
        this.vipEndTime = vipEndTime;
    }

    public boolean isMe() {
        return me;
    }
}
