/*
 * Wraps a single overall rating string so ReviewEntity can hold it as an object; the value is
 * neither parsed nor range-checked.
 */
package com.obvotix.app.pojo.pojoUserReviews;

public class OverAllRating
{
    private String OverAllRating;

    public String getOverAllRating ()
    {
        return OverAllRating;
    }

    public void setOverAllRating (String OverAllRating)
    {
        this.OverAllRating = OverAllRating;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [OverAllRating = "+OverAllRating+"]";
    }
}
