/*
 * Carries a bike series' name, masking name and id as strings for the seriesBase field of
 * NewLaunchedBike.
 */
package com.obvotix.app.pojo.pojoRecentLaunches;

public class SeriesBase 
{
    private String seriesName;

    private String maskingName;

    /**
     * The id is text. Compare it with equals, not ==, because separately built strings with equal
     * content need not be the same object.
     */
    private String seriesId;

    public String getSeriesName ()
    {
        return seriesName;
    }

    public String getMaskingName ()
    {
        return maskingName;
    }

    public String getSeriesId ()
    {
        return seriesId;
    }

    public void setSeriesName (String seriesName)
    {
        this.seriesName = seriesName;
    }

    public void setMaskingName (String maskingName)
    {
        this.maskingName = maskingName;
    }

    public void setSeriesId (String seriesId)
    {
        this.seriesId = seriesId;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [seriesName = "+seriesName+", maskingName = "+maskingName+", seriesId = "+seriesId+"]";
    }
}
