/*
 * A card entry as listed in User's banks and cashbanks.
 */
package com.dalmeza.sdk.domain;

public class BankInfo {
	/** Bind id. */
	public String id;
	public String name;
}
