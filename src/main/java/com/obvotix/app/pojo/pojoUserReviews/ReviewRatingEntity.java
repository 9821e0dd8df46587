/*
 * Holds the per-aspect scores of one user review (comfort, performance, fuel economy, value, style
 * and overall), each as a string. Nothing converts, bounds or averages them, and the overall value
 * is stored separately rather than derived from the other five here.
 */
package com.obvotix.app.pojo.pojoUserReviews;

public class ReviewRatingEntity
{
    /**
     * Parse before comparing: as strings, "10" orders before "9" because '1' is less than '9'.
     */
    private String ComfortRating;

    private String PerformanceRating;

    private String FuelEconomyRating;

    /**
     * A plain string, not the OverAllRating wrapper class of the same name that ReviewEntity uses.
     */
    private String OverAllRating;

    private String ValueRating;

    private String StyleRating;

    public String getComfortRating ()
    {
        return ComfortRating;
    }

    public String getFuelEconomyRating ()
    {
        return FuelEconomyRating;
    }

    public String getOverAllRating ()
    {
        return OverAllRating;
    }

    public String getPerformanceRating ()
    {
        return PerformanceRating;
    }

    public String getStyleRating ()
    {
        return StyleRating;
    }

    public String getValueRating ()
    {
        return ValueRating;
    }

    public void setComfortRating (String ComfortRating)
    {
        this.ComfortRating = ComfortRating;
    }

    public void setFuelEconomyRating (String FuelEconomyRating)
    {
        this.FuelEconomyRating = FuelEconomyRating;
    }

    /**
     * Stores the value as given; it is not recomputed when the other ratings change.
     */
    public void setOverAllRating (String OverAllRating)
    {
        this.OverAllRating = OverAllRating;
    }

    public void setPerformanceRating (String PerformanceRating)
    {
        this.PerformanceRating = PerformanceRating;
    }

    public void setStyleRating (String StyleRating)
    {
        this.StyleRating = StyleRating;
    }

    public void setValueRating (String ValueRating)
    {
        this.ValueRating = ValueRating;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [ComfortRating = "+ComfortRating+", PerformanceRating = "+PerformanceRating+", FuelEconomyRating = "+FuelEconomyRating+", OverAllRating = "+OverAllRating+", ValueRating = "+ValueRating+", StyleRating = "+StyleRating+"]";
    }
}
