/*
 * Wraps an array of UpcomingBike entries for a brand.
 */
package com.obvotix.app.pojo.BrandPojo.BrandUpcomingBikesPojo;

public class BrandUpcomingBikesList {
	private UpcomingBike[] upcomingBike;

	public UpcomingBike[] getUpcomingBike ()
    {
        // Returns the stored array itself, so element changes by a caller are seen here too.
        return upcomingBike;
    }

    public void setUpcomingBike (UpcomingBike[] upcomingBike)
    {
        this.upcomingBike = upcomingBike;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [upcomingBike = "+upcomingBike+"]";
    }
}
