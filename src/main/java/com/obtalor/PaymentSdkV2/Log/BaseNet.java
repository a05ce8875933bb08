package com.obtalor.PaymentSdkV2.Log;

import android.content.Context;

/**
 * A client of the payment server, made for one context.
 */
public class BaseNet {
	protected Context mContext;

	public BaseNet(Context context) {
		mContext = context;
	}
}
