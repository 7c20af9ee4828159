package com.dalmeza.sdk.domain;

/**
 * A gift: its row shows name and content; claiming it sends id.
 */
public class GiftInfo {
	public String id;
	public String name;
	public String content;

	@Override
	public String toString() {
		return name + "\n" + content;
	}
}
