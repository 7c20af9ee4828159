/*
 * One payment choice: a name, a numeric mentid and a label, all set by the constructor.
 */
package com.dalmeza.sdk.domain;

public class PayMethod {
	public String payName;
	public int mentid;
	public String label;

	public PayMethod(String payName, int mentid, String label) {
		this.payName = payName;
		this.mentid = mentid;
		this.label = label;
	}
}
