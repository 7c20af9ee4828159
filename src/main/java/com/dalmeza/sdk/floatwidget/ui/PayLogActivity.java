/*
 * Lists the user's payments: load posts to the "paylog" path with AgentApp.mUser's uid and token.
 */
package com.dalmeza.sdk.floatwidget.ui;

import com.dalmeza.sdk.base.AgentApp;
import com.dalmeza.sdk.payment.engine.ObtainData;

import java.util.ArrayList;

/**
 * 消费记录: the user's coin payments.
 */
public class PayLogActivity extends ArticleListActivity {
	@Override
	String title() {
		return "消费记录";
	}

	@Override
	ArrayList load() throws Exception {
		return ObtainData.getLog(mContext, AgentApp.mUser, "paylog");
	}
}
