/*
 * Wraps a single rating string in an object; UserReviews holds it as a nested value, not a plain
 * string.
 */
package com.obvotix.app.pojo.ModelPojo.pojoModelPageUserReviews;

public class OverAllRating {

	private String OverAllRating;

	public String getOverAllRating() {
		return this.OverAllRating;
	}

	public void setOverAllRating(String OverAllRating) {
		this.OverAllRating = OverAllRating;
	}

	@Override
	public String toString() {
		return "ClassPojo [OverAllRating = " + OverAllRating + "]";
	}
}
