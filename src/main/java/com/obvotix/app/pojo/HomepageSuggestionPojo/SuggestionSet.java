/*
 * Holds a query string and a LinkedHashSet of SearchSuggestionSet entries, which compare by text
 * only, so adding a repeated text keeps the first entry in insertion order.
 */
package com.obvotix.app.pojo.HomepageSuggestionPojo;

import java.util.LinkedHashSet;

public class SuggestionSet {

	// fields
	LinkedHashSet<SearchSuggestionSet> suggestionList;
	/**
	 * Backs getQuery and setQuery.
	 */
	String string;

	// Getters
	public String getQuery() {
		return this.string;
	}

	public LinkedHashSet<SearchSuggestionSet> getSuggestionSet() {
		return this.suggestionList;
	}

	// Setters
	public void setQuery(String query) {
		this.string = query;
	}

	public void setSuggestionSet(
			LinkedHashSet<SearchSuggestionSet> suggestionList) {
		this.suggestionList = suggestionList;
	}

}
