package com.dalmeza.sdk.domain;

import java.util.ArrayList;

public class User {
	public String uid;
	public String username;
	public String token;
	/** Balance in fen, as text. */
	public String money;
	public int phoneActive;
	public int success;
	public String body;
	/** Saved credit cards (BankInfo). */
	public ArrayList banks;
	/** Saved debit cards (BankInfo). */
	public ArrayList cashbanks;
}
