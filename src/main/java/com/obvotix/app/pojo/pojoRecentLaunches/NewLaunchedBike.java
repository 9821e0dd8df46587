/*
 * Describes one recently launched bike: identifiers and names, a price range, review figures, a
 * launch date and an image location, plus nested MakeBase, SeriesBase and Specs objects. All
 * scalar values are strings kept exactly as set, and getters return null for anything never set.
 * The nested objects are held by reference, so changes made to them after setting are seen through
 * this object.
 */
package com.obvotix.app.pojo.pojoRecentLaunches;

public class NewLaunchedBike 
{
    /**
     * hostUrl and imagePath are separate strings, and nothing here joins them into one address.
     */
    private String hostUrl;

    /**
     * Resolves to pojoRecentLaunches.MakeBase, the class in this package.
     */
    private MakeBase makeBase;

    private String imagePath;

    /**
     * This flag is text rather than a boolean, so callers compare its string value.
     */
    private String futuristic;

    /**
     * Prices are strings, and comparing them as text misorders them: "900" sorts after "1000".
     * Parse both this and minPrice before comparing.
     */
    private String maxPrice;

    private String maskingName;

    private String modelId;

    /**
     * id and modelId are separate fields; setting one leaves the other untouched.
     */
    private String id;

    private String modelName;

    private SeriesBase seriesBase;

    /**
     * The rating and reviewCount are both text, so each needs a parse before averaging or
     * totalling.
     */
    private String reviewRate;

    private String reviewCount;

    private String launchDate;

    private Specs specs;

    private String minPrice;

    public String getFuturistic ()
    {
        return futuristic;
    }

    public String getHostUrl ()
    {
        return hostUrl;
    }

    public String getId ()
    {
        return id;
    }

    public String getImagePath ()
    {
        return imagePath;
    }

    public String getLaunchDate ()
    {
        return launchDate;
    }

    public MakeBase getMakeBase ()
    {
        return makeBase;
    }

    public String getMaskingName ()
    {
        return maskingName;
    }

    public String getMaxPrice ()
    {
        return maxPrice;
    }

    public String getMinPrice ()
    {
        return minPrice;
    }

    public String getModelId ()
    {
        return modelId;
    }

    public String getModelName ()
    {
        return modelName;
    }

    public String getReviewCount ()
    {
        return reviewCount;
    }

    public String getReviewRate ()
    {
        return reviewRate;
    }

    public SeriesBase getSeriesBase ()
    {
        return seriesBase;
    }

    public Specs getSpecs ()
    {
        return specs;
    }

    public void setFuturistic (String futuristic)
    {
        this.futuristic = futuristic;
    }

    public void setHostUrl (String hostUrl)
    {
        this.hostUrl = hostUrl;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setImagePath (String imagePath)
    {
        this.imagePath = imagePath;
    }

    public void setLaunchDate (String launchDate)
    {
        this.launchDate = launchDate;
    }

    public void setMakeBase (MakeBase makeBase)
    {
        this.makeBase = makeBase;
    }

    public void setMaskingName (String maskingName)
    {
        this.maskingName = maskingName;
    }

    public void setMaxPrice (String maxPrice)
    {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice (String minPrice)
    {
        this.minPrice = minPrice;
    }

    public void setModelId (String modelId)
    {
        this.modelId = modelId;
    }

    public void setModelName (String modelName)
    {
        this.modelName = modelName;
    }

    public void setReviewCount (String reviewCount)
    {
        this.reviewCount = reviewCount;
    }

    public void setReviewRate (String reviewRate)
    {
        this.reviewRate = reviewRate;
    }

    public void setSeriesBase (SeriesBase seriesBase)
    {
        this.seriesBase = seriesBase;
    }

    public void setSpecs (Specs specs)
    {
        this.specs = specs;
    }

    @Override
    public String toString()
    {
        // Nested objects print through their own toString, and the field order here differs from
        // the getter order.
        return "ClassPojo [hostUrl = "+hostUrl+", makeBase = "+makeBase+", imagePath = "+imagePath+", futuristic = "+futuristic+", maxPrice = "+maxPrice+", maskingName = "+maskingName+", modelId = "+modelId+", id = "+id+", modelName = "+modelName+", seriesBase = "+seriesBase+", reviewRate = "+reviewRate+", reviewCount = "+reviewCount+", launchDate = "+launchDate+", specs = "+specs+", minPrice = "+minPrice+"]";
    }
}
