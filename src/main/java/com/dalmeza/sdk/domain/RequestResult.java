package com.dalmeza.sdk.domain;

/**
 * The server's answer to a helper request: is_success 1 is success; body is the gift code, or
 * the message to show.
 */
public class RequestResult {
	public int is_success;
	public String body;
}
