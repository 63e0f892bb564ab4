/*
 * Static helpers shared across screens: logout teardown, IM login, VIP checks and purchase
 * prompts, daily sign-in state, album model conversion, and small view and encoding helpers. Most
 * of them read the logged-in user through F.user() and cached values through PropertiesUtil.
 * doLogout clears the user, the stored sign-in date and the IM session, so later VIP and sign-in
 * checks see a logged-out state. The purchase helpers show dialogs and start network tasks but
 * return at once, so their boolean result only reports whether access is already granted.
 */
package com.belnorex.kubo.util;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMCallBack;
import com.tencent.TIMCustomElem;
import com.belnorex.frame.base.BaseActivity;
import com.belnorex.frame.base.BaseApplication;
import com.belnorex.frame.dao.UserDao;
import com.belnorex.frame.net.BaseTask;
import com.belnorex.frame.net.ViewResult;
import com.belnorex.frame.util.Base64;
import com.belnorex.frame.util.DateUtil;
import com.belnorex.frame.util.JsonUtil;
import com.belnorex.frame.util.PropertiesUtil;
import com.belnorex.frame.util.StringUtil;
import com.belnorex.kubo.F;
import com.belnorex.kubo.IM.IMHelper;
import com.belnorex.kubo.R;
import com.belnorex.kubo.activity.MainActivity;
import com.belnorex.kubo.dialog.CollectDialog;
import com.belnorex.kubo.dialog.RechargeDialog;
import com.belnorex.kubo.dialog.VipDialog;
import com.belnorex.kubo.model.AlbumModel;
import com.belnorex.kubo.model.SignModel;
import com.belnorex.kubo.model.UserAlbumModel;
import com.belnorex.kubo.task.ActionBuyTask;
import com.belnorex.kubo.task.SignInfoTask;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class YGUtil {
	/**
	 * 
	 * 默认头像(通过性别)
	 * 
	 * */
	public static int getDefaultHead(int sex) {
		// Sex code 1 picks the male drawable; any other value, including 0 or an unknown code,
		// falls back to the female one.
		if (sex == 1) {
			return R.drawable.default_male;
		} else {
			return R.drawable.default_female;
		}
	}

	// Logout
	public static void doLogout(BaseActivity baseActivity) {
		// Every open activity except MainActivity is closed first, so the user lands on the main
		// screen with the logged-out layout that the broadcast below loads.
		BaseActivity.clearAllExcept(BaseActivity.getActivity(MainActivity.class));// Activity
		UserDao.getInstance(baseActivity).clear();// 清空数据库User对象
		BaseApplication.setUser(null);// 清空User 本地缓存
		// Resetting SIGN to empty means the next signState call no longer matches today's date and
		// queries the server again.
		PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.ISME, "");
		PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.SIGN, "");// 清空签到时间
		PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.SEARCH_TAG_HISTORY, "");// 清空搜索标签搜索记录
		baseActivity.sendBroadcast(new Intent("com.belnorex.kubo.CHANGE_UNLOGIN_LAYOUT"));// 加载登录前的“我”布局
		F.iS_LOGIN = false;
		F.setUser(null);
		// Both IM callbacks are empty, so a failed IM logout is ignored and local logout still
		// counts as complete.
		IMHelper.getInstance().logout(new TIMCallBack() {
			@Override
			public void onSuccess() {
				
			}
			
			@Override
			public void onError(int errorCode, String errorMsg) {
				
			}
		});
	}

	/**
	 * 
	 * 图片文件转Base64字符串
	 * 
	 * @param imgFile
	 * @return
	 */

	public static String getImageStr(String imgFile) {
		// The whole file is read into one array sized by available(), and the bytes are then
		// Base64 encoded.
		InputStream in = null;
		byte[] data = null;
		try {
			in = new FileInputStream(imgFile);
			data = new byte[in.available()];
			in.read(data);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Base64.encodeToString(data);
	}

	/**
	 * The icon and the age badge background both switch on sex == 1; a birth value of 0 leaves the
	 * age text empty instead of showing an age.
	 */
	public static void setUserSexAndAge(LinearLayout layout_sex, long birth, int sex) {
		layout_sex.findViewById(R.id.text_user_sex_icon).setBackgroundResource(sex == 1 ? R.drawable.img_male : R.drawable.img_female);// 性别Icon
		TextView text_age = (TextView) layout_sex.findViewById(R.id.text_user_age);
		text_age.setBackgroundResource(sex == 1 ? R.drawable.shape_sex_male : R.drawable.shape_sex_female);// 通过Sex设置不同背景
		text_age.setText(NumericUtil.isNotNullOr0(birth) ? DateUtil.birth2Age(birth) + "岁" : "");// 设置年龄
	}

	/**
	 * 
	 * 获得文本消息内容
	 * 
	 * */
	public static String getMessageContent(TIMCustomElem customElem) {
		// The bytes are decoded with the platform default charset; a null element yields an empty
		// string.
		return customElem == null ? "" : new String(customElem.getData());
	}

	/**
	 * 
	 * 在ScrollView中，正确显示ListView的方法
	 * 
	 * */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		// Each row is built and measured with unspecified size specs (0, 0), so a row reports its
		// natural height and the ListView can show every row inside a ScrollView.
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, three rows of 50px with a 2px divider give 150 + 2 * 2 = 154px, since n
		// rows have n - 1 dividers.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * 
	 * 初始化IM，登录
	 * 
	 * */
	public static void loginIMSDK(BaseActivity activity) {
		// 主线程执行
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The SDK is initialised before login on the UI thread, and the numeric user id is
				// turned into a string for the IM account.
				IMHelper.getInstance().initTencentIM();// 初始化IM
				IMHelper.getInstance().login(F.user().getUserId() + "", F.user().getUsersig());// 登录IM
			}
		});
	}

	/**
	 * 
	 * 是否为VIP
	 * 
	 * */
	public static boolean isVip() {
		// True only when a user is logged in and DateUtil.getMinutesSub of the current time and
		// the VIP end time is positive.
		return F.user() == null ? false : DateUtil.getMinutesSub(System.currentTimeMillis(), F.user().getVipEndTime()) > 0 ? true : false;
	}

	/**
	 * 
	 * UserAlbumModel转AlbumModel
	 * 
	 * */
	public static AlbumModel U2AlbumModel(UserAlbumModel userAlbumModel) {
		// A null input still yields a new, empty model, so callers never receive null.
		AlbumModel albumModel = new AlbumModel();
		if (userAlbumModel != null) {
			albumModel.setId(userAlbumModel.getId());
			albumModel.setDsc(userAlbumModel.getDsc());
			albumModel.setFace(userAlbumModel.getFace());
			albumModel.setNick(userAlbumModel.getNick());
			albumModel.setCollect(userAlbumModel.isCollect());
			albumModel.setFocus(userAlbumModel.isFocus());
			albumModel.setBuy(userAlbumModel.isBuy());
			albumModel.setTitle(userAlbumModel.getTitle());
			albumModel.setType(userAlbumModel.getType());
			// Only the first URL is kept, and the target URL is left unset when the array is null
			// or empty.
			if (userAlbumModel.getUrls() != null && userAlbumModel.getUrls().length > 0)
				albumModel.setUrl(userAlbumModel.getUrls()[0]);
			albumModel.setUserId(userAlbumModel.getUserId());
		}
		return albumModel;
	}

	/**
	 * This is the reverse of U2AlbumModel: the single URL becomes a one-element array, and the int
	 * type is narrowed to a byte.
	 */
	public static UserAlbumModel A2UserAlbumModel(AlbumModel albumModel) {
		UserAlbumModel userAlbumModel = new UserAlbumModel();
		if (albumModel != null) {
			userAlbumModel.setId(albumModel.getId());
			userAlbumModel.setDsc(albumModel.getDsc());
			userAlbumModel.setFace(albumModel.getFace());
			userAlbumModel.setCollect(albumModel.isCollect());
			userAlbumModel.setFocus(albumModel.isFocus());
			userAlbumModel.setBuy(albumModel.isBuy());
			userAlbumModel.setNick(albumModel.getNick());
			userAlbumModel.setTitle(albumModel.getTitle());
			userAlbumModel.setType((byte) albumModel.getType());
			if (albumModel.getUrl() != null) {
				String[] urls = { albumModel.getUrl() };
				userAlbumModel.setUrls(urls);
			}
			userAlbumModel.setUserId(albumModel.getUserId());
		}
		return userAlbumModel;
	}

	/**
	 * 
	 * 是否为VIP并购买过
	 * 
	 * */
	public static boolean hasVipAndIsBuy(final BaseActivity activity, final int goodsId, final int gold, boolean isBuy, final byte type, String vipContent) {
		// Returns true only for a VIP who already owns the item; otherwise it shows the VIP prompt
		// or a purchase dialog and returns false, and any purchase finishes later.
		boolean result = false;
		if (!isVip()) {
			if (StringUtil.isBlank(vipContent))
				new CollectDialog(activity).builder(1).show();
			else
				new CollectDialog(activity).setContent(vipContent).builder(1).show();
		} else {
			String typeTitle = type == 1 ? "专辑" : "视频";
			if (!isBuy) {
				// The pay-point code is 1 for albums (type 1) and 2 for anything else.
				PayPointUtil.getInstance().request(goodsId, type == 1 ? (byte) 1 : (byte) 2);
				// This branch runs only for VIPs, so isVip() is true here and the shown price is
				// 80% of gold: 100 gold displays as 80.
				new VipDialog(activity, "您还未购买私密" + typeTitle + "\n花点小钱，解锁完整套图吧", "立即购买", isVip() ? (int) (gold * 0.8) : gold, new VipDialog.OkCallBack() {
					@Override
					public void ok() {
						// The balance is compared with the full gold value; when it is too low, a
						// recharge dialog for the same type opens instead of the buy task.
						if (F.user().getGold() < gold) {
							// 余额不足
							new RechargeDialog(activity).setType(type).showDialog();
						} else {
							new ActionBuyTask(activity).request(goodsId, F.user().getUserId());
						}
					}
				}).showDialog();
			} else {
				// Vip并已经购买过
				result = true;
			}
		}
		return result;
	}

	/**
	 * Same flow as the overload above, but returnBack.buyBack() runs after the buy task reports
	 * success, so the caller can unlock content without checking again.
	 */
	public static boolean hasVipAndIsBuy(final BaseActivity activity, final int goodsId, final int gold, boolean isBuy, final byte type, String vipContent, final ReturnBack returnBack) {
		boolean result = false;
		if (!isVip()) {
			if (StringUtil.isBlank(vipContent))
				new CollectDialog(activity).builder(1).show();
			else
				new CollectDialog(activity).setContent(vipContent).builder(1).show();
		} else {
			String typeTitle = type == 1 ? "专辑" : "视频";
			if (!isBuy) {
				PayPointUtil.getInstance().request(goodsId, type == 1 ? (byte) 1 : (byte) 2);
				new VipDialog(activity, "您还未购买私密" + typeTitle + "\n花点小钱，解锁完整套图吧", "立即购买", isVip() ? (int) (gold * 0.8) : gold, new VipDialog.OkCallBack() {
					@Override
					public void ok() {
						if (F.user().getGold() < gold) {
							// 余额不足
							new RechargeDialog(activity).setType(type).showDialog();
						} else {
							// fail() is left empty, so a failed purchase gives the caller no
							// callback.
							new ActionBuyTask(activity).setCallBack(new ActionBuyTask.CallBack() {

								@Override
								public void success() {
									returnBack.buyBack();
								}

								@Override
								public void fail() {
								}
							}).request(goodsId, F.user().getUserId());
						}
					}
				}).showDialog();
			} else {
				// Vip并已经购买过
				result = true;
			}
		}
		return result;
	}

	/**
	 * 
	 * 是否为VIP
	 * 
	 * */
	public static boolean hasVip(BaseActivity activity, String vipContent) {
		// Unlike hasVipAndIsBuy, this only gates on VIP status: non-VIPs see the collect dialog,
		// with vipContent when it is not blank.
		boolean result = true;
		if (!isVip()) {
			if (StringUtil.isBlank(vipContent))
				new CollectDialog(activity).builder(1).show();
			else
				new CollectDialog(activity).setContent(vipContent).builder(1).show();
			result = false;
		}
		return result;
	}

	/**
	 * The view is a sign-in reminder. It is hidden when no user is logged in or the stored date is
	 * today, and shown only when the server says the user has not signed in.
	 */
	public static void signState(final View view) {
		String dateString = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.SIGN, "");
		// The stored date uses the same yyyyMMdd format as written on success, so one confirmed
		// sign-in per day stops further server queries that day.
		if (F.user() != null && !dateString.equals(DateUtil.getyyyyMMdd(System.currentTimeMillis()))) {// 去验证是否签到
			SignInfoTask signInfoTask = new SignInfoTask(null);
			signInfoTask.setTaskListener(new BaseTask.TaskListener() {

				@Override
				public void doSuccess(ViewResult mViewResult, String tips) {
					SignModel signModel = JsonUtil.Json2T(mViewResult.getData().toString(), SignModel.class);
					// Only a confirmed sign-in stores today's date; a null model changes nothing,
					// so the next call queries again.
					if (signModel == null || signModel.isSign()) {
						if (signModel != null && signModel.isSign()) {
							PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.SIGN, DateUtil.getyyyyMMdd(System.currentTimeMillis()));// 签到过
						}
					} else {
						/**
						 * 
						 * 需要签到
						 * 
						 * */
						if (view != null) {
							view.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void doLogin() {
				}

				@Override
				public void doFial(ViewResult mViewResult, String tips) {
				}

				@Override
				public void doAfter() {
				}
			});
			signInfoTask.request();
		} else {
			// This also runs when no user is logged in, so the reminder is hidden after logout.
			view.setVisibility(View.GONE);
		}

	}

	/**
	 * 
	 * 购买成功回调
	 * 
	 * */
	public interface ReturnBack {
		/**
		 * Called by the ReturnBack overload of hasVipAndIsBuy after a purchase succeeds.
		 */
		void buyBack();
	}

}
