/*
 * Holds one model's data as mutable fields: modelId, modelName and maskingName, a price range,
 * review figures, image paths and flags, plus a nested MakeDetails for its make. Each value is set
 * and read through a matching get/set pair, with no validation, defaults or derived state. Each
 * getter returns what its setter last stored, or null if the setter was never called.
 */
package com.obvotix.app.pojo.VersionDetailsPojo;

public class ModelDetails 
{
    private String futuristic;

    private String hostUrl;

    private String largePic;

    /**
     * The setter stores the reference it is given, not a copy, so one MakeDetails instance can be
     * shared with a VersionDetails and changes made through either holder show in both.
     */
    private MakeDetails makeDetails;

    private String maskingName;

    /**
     * Prices are stored as text, and nothing here parses them or checks that minPrice is at most
     * maxPrice, so a caller that compares them must convert them and handle null or non-numeric
     * values.
     */
    private String maxPrice;

    private String minPrice;

    private String modelId;

    private String modelName;

    private String originalImagePath;

    /**
     * Review count and rate are also text, so a missing value stays null rather than becoming
     * zero.
     */
    private String reviewCount;

    private String reviewRate;

    private String smallPic;

    /**
     * Field and accessors keep the name String as it stands; inside setString the parameter String
     * is the incoming value and this.String is the field that receives it.
     */
    private String String;

    private String used;

    public String getFuturistic ()
    {
        return futuristic;
    }

    public String getHostUrl ()
    {
        return hostUrl;
    }

    public String getLargePic ()
    {
        return largePic;
    }

    public MakeDetails getMakeDetails ()
    {
        return makeDetails;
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

    public String getOriginalImagePath ()
    {
        return originalImagePath;
    }

    public String getReviewCount ()
    {
        return reviewCount;
    }

    public String getReviewRate ()
    {
        return reviewRate;
    }

    public String getSmallPic ()
    {
        return smallPic;
    }

    public String getString ()
    {
        return String;
    }

    public String getUsed ()
    {
        return used;
    }

    public void setFuturistic ( String futuristic ){
        this.futuristic = futuristic;
    }
    public void setHostUrl ( String hostUrl ){
        this.hostUrl = hostUrl;
    }
    public void setLargePic ( String largePic ){
        this.largePic = largePic;
    }

    public void setMakeDetails ( MakeDetails makeDetails ){
        this.makeDetails = makeDetails;
    }

    public void setMaskingName ( String maskingName ){
        this.maskingName = maskingName;
    }

    public void setMaxPrice ( String maxPrice ){
        this.maxPrice = maxPrice;
    }

    public void setMinPrice ( String minPrice ){
        this.minPrice = minPrice;
    }

    public void setModelId ( String modelId ){
        this.modelId = modelId;
    }

    public void setModelName ( String modelName ){
        this.modelName = modelName;
    }

    public void setOriginalImagePath ( String originalImagePath ){
        this.originalImagePath = originalImagePath;
    }

    public void setReviewCount ( String reviewCount ){
        this.reviewCount = reviewCount;
    }

    public void setReviewRate ( String reviewRate ){
        this.reviewRate = reviewRate;
    }

    public void setSmallPic ( String smallPic ){
        this.smallPic = smallPic;
    }

    public void setString ( String String ){
        this.String = String;
    }

    public void setUsed ( String used ){
        this.used = used;
    }

}
