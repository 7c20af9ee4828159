/*
 * A server reply shape with a success code and its error message.
 */
package com.dalmeza.sdk.domain;

public class ConfirmPay {
	public int success;
	public String error_msg;
}
