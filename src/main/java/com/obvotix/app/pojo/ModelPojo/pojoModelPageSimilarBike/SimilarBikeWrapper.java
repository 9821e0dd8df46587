/*
 * Wraps the similar-bike list in a public field, so direct field access and the accessors share
 * one list.
 */
package com.obvotix.app.pojo.ModelPojo.pojoModelPageSimilarBike;

import java.util.ArrayList;

public class SimilarBikeWrapper {

	public ArrayList<SimilarBike> similarBike;

	public ArrayList<SimilarBike> getSimilarBike() {
		return this.similarBike;
	}

	public void setSimilarBike(ArrayList<SimilarBike> similarBike) {
		this.similarBike = similarBike;
	}

}
