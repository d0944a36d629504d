/*
 * Pairs a parsed JSON body with its HTTP status code. toString prints both, with the JSON indented
 * by two spaces; if indenting throws, the stack trace is printed and an empty string is returned.
 */
package com.albevan.controller;

import org.json.JSONException;
import org.json.JSONObject;

public class VimeoResponse {
	private JSONObject json;
	private int statusCode;

	public VimeoResponse(JSONObject json, int statusCode) {
		this.json = json;
		this.statusCode = statusCode;
	}

	public JSONObject getJson() {
		return json;
	}

	public int getStatusCode() {
		return statusCode;
	}

	@Override
	public String toString() {

		String out = "";

		try {
			out = new StringBuffer()
					.append("HTTP Status Code: \n")
					.append(getStatusCode())
					.append("\n")
					.append("Json: \n")
					.append(getJson().toString(2))
					.toString();
		} catch (JSONException e) {

			e.printStackTrace();
		}

		return out;
	}
}
