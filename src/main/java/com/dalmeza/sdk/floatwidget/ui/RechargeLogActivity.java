/*
 * Lists the user's top-ups: load posts to the "rechargelog" path with AgentApp.mUser's uid and
 * token.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

import java.util.ArrayList;

/**
 * 充值记录: the user's top-ups.
 */
public class RechargeLogActivity extends ArticleListActivity {
	@Override
	String title() {
		return "充值记录";
	}

	@Override
	ArrayList load() throws Exception {
		return ObtainData.getLog(mContext, AgentApp.mUser, "rechargelog");
	}
}
