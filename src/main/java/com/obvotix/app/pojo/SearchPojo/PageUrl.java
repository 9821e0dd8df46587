package com.obvotix.app.pojo.SearchPojo;

/**
 * 
 * @nextUrl Contain the Next Page url for the further result set
 * @prevUrl contain the previous page url for the previous result set
 */
public class PageUrl {
	/**
	 * Either URL stays null until it is set, so check it before following it.
	 */
	private String nextUrl;

	private String prevUrl;

	public String getNextUrl() {
		return nextUrl;
	}

	public String getPrevUrl() {
		return prevUrl;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public void setPrevUrl(String prevUrl) {
		this.prevUrl = prevUrl;
	}

	@Override
	public String toString() {
		return "ClassPojo [nextUrl = " + nextUrl + ", prevUrl = " + prevUrl
				+ "]";
	}
}
