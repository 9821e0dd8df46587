/*
 * Pairs an array of PopularBikes with one Description, stored and returned as is with no checks or
 * copying.
 */
package com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo;

public class BrandModelList {
	private PopularBikes[] popularBikes;
	private Description description;
	
	public Description getDescription() {
		return description;
	}

	public PopularBikes[] getPopularBikes ()
    {
        return popularBikes;
    }

    public void setDescription(Description description) {
		this.description = description;
	}

	public void setPopularBikes (PopularBikes[] popularBikes)
    {
        this.popularBikes = popularBikes;
    }

    @Override
    public String toString()
    {
        // Concatenating the array gives its type and identity hash, not the listed bikes.
        return "ClassPojo [popularBikes = "+popularBikes+", description = "+description+"]";
    }

}
