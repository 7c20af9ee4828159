/* Stand-in for the XM proxy framework's signed-in user, as the channel reports it. */
package com.torberio.game.proxy;

public class XMUser {
	private final String userId, token, channelId, productCode;

	XMUser(String userId, String token, String channelId, String productCode) {
		this.userId = userId;
		this.token = token;
		this.channelId = channelId;
		this.productCode = productCode;
	}

	public String getUserID() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getChannelID() {
		return channelId;
	}

	public String getProdcutCode() {
		return productCode;
	}
}
