/*
 * Carries five text values for one make: its host and logo URLs, id, name and masking name. Each
 * is a plain String with no checks, so every getter returns null until its setter runs, and the id
 * stays text rather than a number.
 */
package com.obvotix.app.pojo.NewBikelandingBrandPojo;

public class NewMakesList {
    private String hostUrl;

    private String logoUrl;

    private String makeId;

    private String makeName;

    private String maskingName;

    public String getHostUrl ()
    {
        return hostUrl;
    }

    public String getLogoUrl ()
    {
        return logoUrl;
    }

    public String getMakeId ()
    {
        return makeId;
    }

    public String getMakeName ()
    {
        return makeName;
    }

    public String getMaskingName ()
    {
        return maskingName;
    }

    public void setHostUrl (String hostUrl)
    {
        this.hostUrl = hostUrl;
    }

    public void setLogoUrl (String logoUrl)
    {
        this.logoUrl = logoUrl;
    }

    public void setMakeId (String makeId)
    {
        this.makeId = makeId;
    }

    public void setMakeName (String makeName)
    {
        this.makeName = makeName;
    }

    public void setMaskingName (String maskingName)
    {
        this.maskingName = maskingName;
    }

    @Override
    public String toString()
    {
        // Joins all five fields in a fixed order and prints the text null for any field never set;
        // the label does not name this class.
        return "ClassPojo [makeName = "+makeName+", hostUrl = "+hostUrl+", makeId = "+makeId+", logoUrl = "+logoUrl+", maskingName = "+maskingName+"]";
    }
}
