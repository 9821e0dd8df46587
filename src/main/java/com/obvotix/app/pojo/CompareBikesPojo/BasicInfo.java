/*
 * Carries one compared bike's descriptive values (make, model, version, their masking names,
 * ratings, price, image host and path) as plain strings. Each field has a matching getter and
 * setter that store and return the value unchanged, with no parsing, validation or defaults, so
 * unset fields stay null. toString joins every field into one bracketed line for logging.
 */
package com.obvotix.app.pojo.CompareBikesPojo;

public class BasicInfo {
    /**
     * Every field is a String, price and ratings included, so any numeric comparison or sorting
     * must parse them first; a null or non-numeric value is kept as given.
     */
    private String model;

    private String modelRating;

    private String price;

    private String hostUrl;

    private String imagePath;

    private String modelMaskingName;

    private String name;

    /**
     * versionId is text, as in BikeColors, Version and PriceQuote, so matching a version across
     * these types is a string equality check.
     */
    private String versionId;

    private String makeMaskingName;

    private String make;

    private String versionRating;

    private String version;

    public String getHostUrl ()
    {
        return hostUrl;
    }
    public String getImagePath ()
    {
        return imagePath;
    }

    public String getMake ()
    {
        return make;
    }

    public String getMakeMaskingName ()
    {
        return makeMaskingName;
    }

    public String getModel ()
    {
        return model;
    }

    public String getModelMaskingName ()
    {
        return modelMaskingName;
    }

    public String getModelRating ()
    {
        return modelRating;
    }

    public String getName ()
    {
        return name;
    }

    public String getPrice ()
    {
        return price;
    }

    public String getVersion ()
    {
        return version;
    }

    public String getVersionId ()
    {
        return versionId;
    }

    public String getVersionRating ()
    {
        return versionRating;
    }

    public void setHostUrl (String hostUrl)
    {
        this.hostUrl = hostUrl;
    }

    public void setImagePath (String imagePath)
    {
        this.imagePath = imagePath;
    }

    public void setMake (String make)
    {
        this.make = make;
    }

    public void setMakeMaskingName (String makeMaskingName)
    {
        this.makeMaskingName = makeMaskingName;
    }

    public void setModel (String model)
    {
        this.model = model;
    }

    public void setModelMaskingName (String modelMaskingName)
    {
        this.modelMaskingName = modelMaskingName;
    }

    public void setModelRating (String modelRating)
    {
        this.modelRating = modelRating;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public void setPrice (String price)
    {
        this.price = price;
    }

    public void setVersion (String version)
    {
        this.version = version;
    }

    public void setVersionId (String versionId)
    {
        this.versionId = versionId;
    }

    public void setVersionRating (String versionRating)
    {
        this.versionRating = versionRating;
    }

    @Override
    public String toString()
    {
        // The label reads ClassPojo rather than the class name, and null fields print as the word
        // null because string concatenation converts them.
        return "ClassPojo [model = "+model+", modelRating = "+modelRating+", price = "+price+", hostUrl = "+hostUrl+", imagePath = "+imagePath+", modelMaskingName = "+modelMaskingName+", name = "+name+", versionId = "+versionId+", makeMaskingName = "+makeMaskingName+", make = "+make+", versionRating = "+versionRating+", version = "+version+"]";
    }
}
