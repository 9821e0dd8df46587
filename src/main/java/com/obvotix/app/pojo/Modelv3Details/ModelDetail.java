/*
 * Collects the detail data for a model: FeaturesList rows, SpecsCategory entries, VersionList
 * entries and ModelColours, plus two flags. Every list is stored and returned by reference and is
 * null until set, so callers must check before iterating.
 */
package com.obvotix.app.pojo.Modelv3Details;

import java.util.ArrayList;

public class ModelDetail {

    /**
     * Here this flag is a String, unlike the Boolean of the same name in Model. A value such as
     * true must be compared as text rather than unboxed.
     */
    private String isAreaExists;

    private ArrayList<FeaturesList> featuresList;

    private ArrayList<SpecsCategory> specsCategory;

    /**
     * This flag is also a String, handled the same way as isAreaExists.
     */
    private String isExShowroomPrice;

    private ArrayList<VersionList> versionList;

    private ArrayList<ModelColours> modelColors;

    public String getIsAreaExists ()
    {
        return isAreaExists;
    }

    public void setIsAreaExists (String isAreaExists)
    {
        this.isAreaExists = isAreaExists;
    }

    public ArrayList<FeaturesList> getFeaturesList ()
    {
        return featuresList;
    }

    public void setFeaturesList (ArrayList<FeaturesList> featuresList)
    {
        this.featuresList = featuresList;
    }

    public ArrayList<SpecsCategory> getSpecsCategory ()
    {
        return specsCategory;
    }

    public void setSpecsCategory (ArrayList<SpecsCategory> specsCategory)
    {
        this.specsCategory = specsCategory;
    }

    public String getIsExShowroomPrice ()
    {
        return isExShowroomPrice;
    }

    public void setIsExShowroomPrice (String isExShowroomPrice)
    {
        this.isExShowroomPrice = isExShowroomPrice;
    }

    public ArrayList<VersionList> getVersionList ()
    {
        return versionList;
    }

    public void setVersionList (ArrayList<VersionList> versionList)
    {
        this.versionList = versionList;
    }

    public ArrayList<ModelColours> getModelColors ()
    {
        return modelColors;
    }

    public void setModelColors (ArrayList<ModelColours> modelColors)
    {
        this.modelColors = modelColors;
    }

}
