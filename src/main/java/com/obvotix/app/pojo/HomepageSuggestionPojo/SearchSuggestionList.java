/*
 * Pairs a display text with its Payload; unlike SearchSuggestionSet, it defines no equals or
 * hashCode, so instances compare by identity.
 */
package com.obvotix.app.pojo.HomepageSuggestionPojo;

public class SearchSuggestionList {


	// fields
	private Payload payload;
	private String text;

	// Getters
	public Payload getPayload() {
		return this.payload;
	}

	public String getText() {
		return this.text;
	}

	// setters
	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public void setText(String text) {
		this.text = text;
	}

}
