package com.obvotix.app.pojo.SearchPojo;

import java.util.ArrayList;

/**
 * 
 * @searchResult- contain detail of the search result
 * @totalCount- value tells about the count of result
 * @pageUrl consist of the next and previous url
 * @curPageNo contain the current page no
 */
public class SearchPage {
	private ArrayList<SearchResult> searchResult;

	/**
	 * Count and page number are text. Parse them before doing any paging arithmetic.
	 */
	private String totalCount;

	private PageUrl pageUrl;

	private String curPageNo;

	public String getCurPageNo() {
		return curPageNo;
	}

	public PageUrl getPageUrl() {
		return pageUrl;
	}

	/**
	 * Returns the stored list, not a copy. It is null until set.
	 */
	public ArrayList<SearchResult> getSearchResult() {
		return searchResult;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setCurPageNo(String curPageNo) {
		this.curPageNo = curPageNo;
	}

	public void setPageUrl(PageUrl pageUrl) {
		this.pageUrl = pageUrl;
	}

	public void setSearchResult(ArrayList<SearchResult> searchResult) {
		this.searchResult = searchResult;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	@Override
	public String toString() {
		return "ClassPojo [searchResult = " + searchResult + ", totalCount = "
				+ totalCount + ", pageUrl = " + pageUrl + ", curPageNo = "
				+ curPageNo + "]";
	}
}
