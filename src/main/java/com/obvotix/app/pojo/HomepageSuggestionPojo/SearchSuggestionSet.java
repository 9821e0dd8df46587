package com.obvotix.app.pojo.HomepageSuggestionPojo;

public class SearchSuggestionSet {

	// fields
	private Payload payload;
	private String text;
	/**
	 * Starts as false rather than null.
	 */
	private Boolean isHistory = false;

	// Overrides
	@Override
	public boolean equals(Object o) {

		if (o instanceof SearchSuggestionSet) {
			SearchSuggestionSet other = (SearchSuggestionSet) o;

			// Only text decides equality. The other entry's text must be non-null.
			if (other.text.equals(this.text)) {
				return true;
			}
		}
		return false;
	}

	// Getters
	public Boolean getIsHistory() {
		return this.isHistory;
	}

	public Payload getPayload() {
		return this.payload;
	}

	public String getText() {
		return this.text;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		if (this.getText() == null) {
			return hash;
		}

		// From the text alone, as equals compares only the text, so equal entries share a hash.
		hash = this.getText().hashCode();
		return hash;
	}

	// Setters
	public void setIsHistory(Boolean isHistory) {
		this.isHistory = isHistory;
	}

	public void setPayload(Payload payload) {
		this.payload = payload;
	}

	public void setText(String text) {
		this.text = text;
	}

}
