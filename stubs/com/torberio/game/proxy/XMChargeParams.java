/* Stand-in for the XM proxy framework's charge: what the game's pay call asked for. */
package com.torberio.game.proxy;

public class XMChargeParams {
	final int price, count;
	final String itemName, order;
	private final PayCallBack payCallBack;

	XMChargeParams(int price, String itemName, int count, String order,
			PayCallBack payCallBack) {
		this.price = price;
		this.itemName = itemName;
		this.count = count;
		this.order = order;
		this.payCallBack = payCallBack;
	}

	public String getItemName() {
		return itemName;
	}

	public PayCallBack getPayCallBack() {
		return payCallBack;
	}
}
