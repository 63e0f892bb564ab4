/*
 * Holds the merchant partner ID and seller account used for Alipay payments.
 */
package com.belnorex.kubo.util.alipay;

public class Keys {

	// 商户PID
	public static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	// 商户收款账号
	public static final String SELLER = "seller@merchant.example";

}
