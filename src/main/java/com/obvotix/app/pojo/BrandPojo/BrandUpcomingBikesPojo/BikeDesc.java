/*
 * Holds a short and a full description text for an upcoming bike, read and written through plain
 * accessors.
 */
package com.obvotix.app.pojo.BrandPojo.BrandUpcomingBikesPojo;

public class BikeDesc {
	private String fullDisc;

    private String smallDisc;

    public String getFullDisc ()
    {
        return fullDisc;
    }

    public String getSmallDisc ()
    {
        return smallDisc;
    }

    public void setFullDisc (String fullDisc)
    {
        this.fullDisc = fullDisc;
    }

    public void setSmallDisc (String smallDisc)
    {
        this.smallDisc = smallDisc;
    }

    @Override
    public String toString()
    {
        // Prints fullDisc before smallDisc; either shows as null if unset.
        return "ClassPojo [fullDisc = "+fullDisc+", smallDisc = "+smallDisc+"]";
    }
}
