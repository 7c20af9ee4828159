/*
 * Stand-in for the XM proxy framework's order creator: makes the framework's own order number for a
 * charge (from the game's order) and calls back.
 */
package com.torberio.game.proxy;

import android.app.Activity;

public class XMOrderCreator {
	public interface AfterOrderCreation {
		void afterOrderCreationSuccess(XMOrder ownOrder);

		void afterOrderCreationFailed(String err, Exception e);
	}

	public static class XMOrder {
		private final String id;

		XMOrder(String id) {
			this.id = id;
		}

		public String getXMOrderId() {
			return id;
		}
	}

	public XMOrderCreator(Activity activity) {
	}

	public void createOwnOrderAndDo(XMChargeParams params, int num, XMMoney total,
			AfterOrderCreation after) {
		after.afterOrderCreationSuccess(new XMOrder("xm" + params.order));
	}
}
