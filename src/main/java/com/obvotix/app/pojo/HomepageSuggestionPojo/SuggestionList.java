/*
 * Wraps an ArrayList of SearchSuggestionList entries, which keeps order and duplicates; the getter
 * returns the stored list itself, not a copy.
 */
package com.obvotix.app.pojo.HomepageSuggestionPojo;

import java.util.ArrayList;

public class SuggestionList {

	// fields
	ArrayList<SearchSuggestionList> suggestionList;

	// Getters
	public ArrayList<SearchSuggestionList> getSuggestionList() {
		return this.suggestionList;
	}

	// Setters

	public void setSuggestionList(
			ArrayList<SearchSuggestionList> suggestionList) {
		this.suggestionList = suggestionList;
	}
}
