/*
 * Shared constants for the app: string identifiers made by appending a suffix to PACKAGE, two role
 * names without that prefix, numeric error codes, and integer command codes for live-room
 * messages. A few values do not end in their own field name; for example REFRESH_PRIVATE_MESSAGE
 * and REFRESH_SEAT_HOLD both resolve to com.belnorex.kubo.RECEIVE_MESSAGE, so the two cannot be
 * told apart by value. DEMO_ERROR_NULL_POINTER works out to -99999999 + 1 = -99999998. The
 * multi-user commands are AVIMCMD_MULTI (2048) plus an offset from 1 to 11, giving 2049 to 2059,
 * though they are not declared in numeric order.
 */
package com.belnorex.frame;

/**
 * Every field is static final with a constant initializer, so each is a compile-time constant that
 * Java copies into the classes that use it; changing a value means recompiling all of its users.
 */
public class Constant {

	/**
	 * Prefix for each action string below that is built from it, so LOGIN_FAIL becomes
	 * com.belnorex.kubo.LOGIN_FAIL; HOST_ROLE, NORMAL_MEMBER_ROLE and the int codes do not use it.
	 */
	public static final String PACKAGE = "com.belnorex.kubo";
	// 重新加载布局
	public static final String RELOAD_LAYOUT = PACKAGE + ".RELOAD_LAYOUT";
	// 登陆成功
	public static final String LOGIN_SUCCES = PACKAGE + ".LOGIN_SUCCES";
	// 登陆失败
	public static final String LOGIN_FAIL = PACKAGE + ".LOGIN_FAIL";
	// 登出成功
	public static final String LOGOUT_SUCCES = PACKAGE + ".LOGOUT_SUCCES";
	// 接收私信
	public static final String RECEIVE_PRIVATE_MESSAGE = PACKAGE
			+ ".RECEIVE_PRIVATE_MESSAGE";
	// 接收群消息
	public static final String RECEIVE_GROUP_MESSAGE = PACKAGE
			+ ".RECEIVE_GROUP_MESSAGE";
	// 刷新私信
	public static final String REFRESH_PRIVATE_MESSAGE = PACKAGE
			+ ".RECEIVE_MESSAGE";
	// 接收群踢人消息
	public static final String RECEIVE_GROUP_MESSAGE_KICK = PACKAGE
			+ ".RECEIVE_GROUP_MESSAGE_KICK";
	// 刷新座位，与刷新私信共用同一个 action
	public static final String REFRESH_SEAT_HOLD = Constant.PACKAGE
			+ ".RECEIVE_MESSAGE";
	// 进入房间成功
	public static final String ENTER_ROOM_SUCCES = PACKAGE
			+ ".ENTER_ROOM_SUCCES";
	// 退出房间成功
	public static final String QUITE_ROOM_SUCCES = PACKAGE
			+ ".QUITE_ROOM_SUCCES";
	// 进入房间失败
	public static final String ENTER_ROOM_FAIL = PACKAGE + ".ENTER_ROOM_FAIL";
	// 主播角色
	public static final String HOST_ROLE = "Host";
	// 会员角色
	public static final String NORMAL_MEMBER_ROLE = "NormalMember";
	// 首次注册登陆
	public static final String FRIST_REGISTER = PACKAGE + ".FRIST_REGISTER";
	// 充值成功
	public static final String RECHARGE_SUCCESS = PACKAGE + ".RECHARGE_SUCCESS";
	// 视频未打开
	public static final int VIDEO_CLOSE = 1000;
	// 未登陆时显示的
	public static final String RECHANGE_UNLOGIN_LAYOUT = PACKAGE
			+ ".CHANGE_UNLOGIN_LAYOUT";
	// 已登陆时显示的
	public static final String RECHANGE_LOGIN_LAYOUT = PACKAGE
			+ ".CHANGE_LOGIN_LAYOUT";

	// 财富值更新
	public static final String WEALTH_REFRESH = PACKAGE + ".WEALTH_REFRESH";
	/**
	 * Follows the same pattern, so its value is com.belnorex.kubo.LOAD_APK_SQITE.
	 */
	public static final String LOAD_APK_SQITE = PACKAGE + ".LOAD_APK_SQITE";
	// 有人静音
	public static final String SOMEONE_SILENCE = PACKAGE + ".SOMEONE_SILENCE";
	// 有人说话
	public static final String SOMEONE_VOICE = PACKAGE + ".SOMEONE_VOICE";
	// 房间断网
	public static final String ROOM_DISCONNECT = PACKAGE + ".ROOM_DISCONNECT";
	/**
	 * Resolves to com.belnorex.kubo.ATTEN_SUCCESS.
	 */
	public static final String ATTEN_SUCCESS = PACKAGE + ".ATTEN_SUCCESS";
	// demo相关错误码基址。
	public static final int DEMO_ERROR_BASE = -99999999;
	// demo空指针错误码
	public static final int DEMO_ERROR_NULL_POINTER = DEMO_ERROR_BASE + 1;
	// 用户签名过期
	public static final String USERSIGEXPIRED = PACKAGE + ".USERSIGEXPIRED";
	// 被强制下线
	public static final String FORCEOFFLINE = PACKAGE + ".FORCEOFFLINE";
	// 摄像头打开
	public static final String ACTION_CAMERA_OPEN_IN_LIVE = PACKAGE
			+ ".ACTION_CAMERA_OPEN_IN_LIVE";
	// 分享屏幕
	public static final String ACTION_SCREEN_SHARE_IN_LIVE = PACKAGE
			+ ".ACTION_SCREEN_SHARE_IN_LIVE";
	// 摄像头关闭
	public static final String ACTION_CAMERA_CLOSE_IN_LIVE = PACKAGE
			+ ".ACTION_CAMERA_CLOSE_IN_LIVE";

	/*
	 * 直播消息
	 */

	// 直播文本消息
	public static final int AVIMCMD_Text = 0xFFFFFFFF;

	// 观众加入直播房间
	public static final int AVIMCMD_EnterLive = 1;

	// 观众退出直播房间
	public static final int AVIMCMD_ExitLive = 0x2;

	// 点赞消息
	public static final int AVIMCMD_Praise = 0x3;

	// 主播离开，直播暂停
	public static final int AVIMCMD_Host_Leave = 0x4;
	// 主播回来了，直播继续
	public static final int AVIMCMD_Host_Back = 0x5;

	// 多人互动相关
	public static final int AVIMCMD_MULTI = 2048;

	// 主播邀请连麦
	public static final int AVIMCMD_MUlTI_HOST_INVITE = AVIMCMD_MULTI + 1;

	// 主播取消邀请连麦
	public static final int AVIMCMD_MULTI_HOST_CANCELINVITE = AVIMCMD_MULTI + 9;

	// 主播控制连麦成员摄像头
	public static final int AVIMCMD_MULTI_HOST_CONTROLL_CAMERA = AVIMCMD_MULTI
			+ 10;

	// 主播控制连麦成员麦克风
	public static final int AVIMCMD_MULTI_HOST_CONTROLL_MIC = AVIMCMD_MULTI + 11;

	// 观众取消连麦
	public static final int AVIMCMD_MULTI_CANCEL_INTERACT = AVIMCMD_MULTI + 2;

	// 观众接受邀请
	public static final int AVIMCMD_MUlTI_JOIN = AVIMCMD_MULTI + 3;

	// 观众拒绝连麦
	public static final int AVIMCMD_MUlTI_REFUSE = AVIMCMD_MULTI + 4;

	// 主播禁麦
	public static final int AVIMCMD_Multi_Host_DisableInteractMic = AVIMCMD_MULTI + 6;

	// 主播开麦
	public static final int AVIMCMD_Multi_Host_EnableInteractMic = AVIMCMD_MULTI + 5;
	
	// 主播关闭摄像头
	public static final int AVIMCMD_Multi_Host_DisableInteractCamera = AVIMCMD_MULTI + 8;
		
	// 主播打开摄像头
	public static final int AVIMCMD_Multi_Host_EnableInteractCamera = AVIMCMD_MULTI + 7;

	/**
	 * Zero is distinct from the single commands 1 to 5, from the 2049 to 2059 multi range, and
	 * from AVIMCMD_Text, whose hex literal 0xFFFFFFFF is the int -1.
	 */
	public static final int AVIMCMD_None = 0;

}
