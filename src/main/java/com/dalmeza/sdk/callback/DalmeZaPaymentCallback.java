/*
 * A payment outcome callback; because it is Serializable, it can be put in an Intent's extras.
 */
package com.dalmeza.sdk.callback;

import com.dalmeza.sdk.domain.Order;
import com.dalmeza.sdk.domain.User;

import java.io.Serializable;

public interface DalmeZaPaymentCallback extends Serializable {
	void onSuccess(User user, Order order, int type);

	void onError(int errorCode);

	void onCancel();
}
