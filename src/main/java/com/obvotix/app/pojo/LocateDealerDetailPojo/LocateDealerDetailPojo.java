/*
 * Holds an array of Dealers and a total kept as a separate string; nothing ties totalDealers to
 * the array length.
 */
package com.obvotix.app.pojo.LocateDealerDetailPojo;

public class LocateDealerDetailPojo {

	// fields
	private Dealers[] dealers;
	private String totalDealers;

	// Getters
	public Dealers[] getDealers() {
		return this.dealers;
	}

	public String getTotalDealers() {
		return this.totalDealers;
	}

	// Setters
	public void setDealers(Dealers[] dealers) {
		this.dealers = dealers;
	}

	public void setTotalDealers(String totalDealers) {
		this.totalDealers = totalDealers;
	}

	@Override
	public String toString() {
		// Concatenates the array reference, so it prints the array's type and hash rather than its
		// dealers.
		return "ClassPojo [dealers = " + dealers + ", totalDealers = "
				+ totalDealers + "]";
	}
}
