/*
 * Maps the fixed system sender ids 1, 2 and 3 to constants with display nicknames; getSystem does
 * the reverse lookup.
 */
package com.belnorex.frame.enums;

public enum SystemUid {
	SYSTEM(1, "官方小助手"), DYNAMIC(2, "动态消息"), P2P(3, "点对点消息");

	private long userId;
	private String nick;

	private SystemUid(long userId, String nick) {
		this.userId = userId;
		this.nick = nick;
	}

	public long getUserId() {
		return userId;
	}

	public String getNick() {
		return nick;
	}

	/**
	 * This is a linear scan over all three constants and returns null for any other id, for
	 * example 0 or 4.
	 */
	public static SystemUid getSystem(long type) {
		for(SystemUid s : values()) {
			if(s.getUserId() == type) {
				return s;
			}
		}
		return null;
	}
}
