/* Stand-in for the XM proxy framework's amount of money. */
package com.torberio.game.proxy;

public class XMMoney {
	private final long fen;

	XMMoney(long fen) {
		this.fen = fen;
	}

	public Long valueOfRMBFen() {
		return Long.valueOf(fen);
	}
}
