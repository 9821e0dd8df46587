/*
 * Describes one version of a model: its id, name, model name and price, plus wheel, braking and
 * electric start fields, all kept as strings. It also carries a dealer price quote flag. Both
 * Model and ModelDetail hold lists of these. toString returns only the version name, so anything
 * that turns an instance into text shows that name alone.
 */
package com.obvotix.app.pojo.Modelv3Details;

public class VersionList
{
    private String alloyWheels;

    private String antilockBrakingSystem;

    private String brakeType;

    private String electricStart;

    /**
     * Nothing in this class assigns this flag and, as a Boolean wrapper, it can be null, so check
     * it before unboxing.
     */
    private Boolean isDealerPriceQuote;

    private String modelName;

    /**
     * Price is text rather than a number, with no currency or format applied here.
     */
    private String price;

    private String versionId;

    private String versionName;

    public String getAlloyWheels ()
    {
        return alloyWheels;
    }

    public void setAlloyWheels (String alloyWheels)
    {
        this.alloyWheels = alloyWheels;
    }

    public String getAntilockBrakingSystem ()
    {
        return antilockBrakingSystem;
    }

    public void setAntilockBrakingSystem (String antilockBrakingSystem)
    {
        this.antilockBrakingSystem = antilockBrakingSystem;
    }

    public String getBrakeType ()
    {
        return brakeType;
    }

    public void setBrakeType (String brakeType)
    {
        this.brakeType = brakeType;
    }

    public String getElectricStart ()
    {
        return electricStart;
    }

    public void setElectricStart (String electricStart)
    {
        this.electricStart = electricStart;
    }

    public Boolean getIsDealerPriceQuote ()
    {
        return isDealerPriceQuote;
    }

    public String getModelName ()
    {
        return modelName;
    }

    public void setModelName (String modelName)
    {
        this.modelName = modelName;
    }

    public String getPrice ()
    {
        return price;
    }

    public void setPrice (String price)
    {
        this.price = price;
    }

    public String getVersionId ()
    {
        return versionId;
    }

    public void setVersionId (String versionId)
    {
        this.versionId = versionId;
    }

    public String getVersionName ()
    {
        return versionName;
    }

    public void setVersionName (String versionName)
    {
        this.versionName = versionName;
    }

    /**
     * This returns null rather than an empty string when versionName is unset.
     */
    @Override
    public String toString(){
        return versionName;
    }
}
