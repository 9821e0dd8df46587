/*
 * Gathers a bike comparison into one object: an array of BasicInfo entries, one CompareFeatures,
 * one CompareColors and one CompareSpecifications, plus three string arrays named colors, features
 * and specifications. Fields are set and read only through paired accessors, which store and
 * return references unchanged. Arrays and nested objects are therefore shared with the caller
 * rather than copied. The class itself keeps no relation between these parts.
 */
package com.obvotix.app.pojo.CompareBikesPojo;

public class CompareBikesPojo {
    private CompareFeatures compareFeatures;

    /**
     * basicInfo holds BasicInfo entries; null and an empty array stay distinct, since no accessor
     * replaces null with an empty array.
     */
    private BasicInfo[] basicInfo;

    private CompareColors compareColors;

    private CompareSpecifications compareSpecifications;

    private String[] colors;

    private String[] features;

    private String[] specifications;

    public BasicInfo[] getBasicInfo ()
    {
        return basicInfo;
    }
    public String[] getColors ()
    {
        return colors;
    }

    public CompareColors getCompareColors ()
    {
        return compareColors;
    }

    public CompareFeatures getCompareFeatures ()
    {
        return compareFeatures;
    }

    public CompareSpecifications getCompareSpecifications ()
    {
        return compareSpecifications;
    }

    public String[] getFeatures ()
    {
        return features;
    }

    public String[] getSpecifications ()
    {
        return specifications;
    }

    public void setBasicInfo (BasicInfo[] basicInfo)
    {
        this.basicInfo = basicInfo;
    }

    public void setColors (String[] colors)
    {
        this.colors = colors;
    }

    public void setCompareColors (CompareColors compareColors)
    {
        this.compareColors = compareColors;
    }

    public void setCompareFeatures (CompareFeatures compareFeatures)
    {
        this.compareFeatures = compareFeatures;
    }

    public void setCompareSpecifications (CompareSpecifications compareSpecifications)
    {
        this.compareSpecifications = compareSpecifications;
    }

    public void setFeatures (String[] features)
    {
        this.features = features;
    }

    public void setSpecifications (String[] specifications)
    {
        this.specifications = specifications;
    }

    @Override
    public String toString()
    {
        // Arrays print as default type-and-hash text, while the nested objects print through their
        // own toString.
        return "ClassPojo [compareFeatures = "+compareFeatures+", basicInfo = "+basicInfo+", compareColors = "+compareColors+", compareSpecifications = "+compareSpecifications+", colors = "+colors+", features = "+features+", specifications = "+specifications+"]";
    }
}
