/*
 * The constructor fills id, goods, money and ext; paytype stays 0 until it is set directly.
 */
package com.dalmeza.sdk.domain;

public class Order {
	public String id;
	public String goods;
	/** Amount in fen. */
	public Long money;
	public int paytype;
	public String ext;

	public Order(String id, String goods, Long money, String ext) {
		this.id = id;
		this.goods = goods;
		this.money = money;
		this.ext = ext;
	}
}
