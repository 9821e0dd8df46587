package com.obvotix.app.pojo.HomepageSuggestionPojo;

import java.util.LinkedHashSet;

/**
 * LinkedHashSet keeps insertion order and drops duplicates through SearchSuggestionSet's hashCode
 * and equals.
 */
public class SuggestionSet {

	// fields
	LinkedHashSet<SearchSuggestionSet> suggestionList;
	String string;

	// Getters
	public String getString() {
		return this.string;
	}

	public LinkedHashSet<SearchSuggestionSet> getSuggestionSet() {
		return this.suggestionList;
	}

	// Setters
	public void setString(String string) {
		this.string = string;
	}

	public void setSuggestionSet(
			LinkedHashSet<SearchSuggestionSet> suggestionList) {
		this.suggestionList = suggestionList;
	}

}
