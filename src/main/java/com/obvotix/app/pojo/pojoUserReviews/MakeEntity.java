/*
 * Describes the make of a reviewed bike with five strings: id, name, masking name, logo URL and
 * host URL. It has the same fields and behaviour as MakeBase but is a separate type in another
 * package, so the two are not interchangeable.
 */
package com.obvotix.app.pojo.pojoUserReviews;

public class MakeEntity
{
    private String makeName;

    private String hostUrl;

    /**
     * Compare ids with equals; they are strings, not numbers.
     */
    private String makeId;

    private String logoUrl;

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
        return "ClassPojo [makeName = "+makeName+", hostUrl = "+hostUrl+", makeId = "+makeId+", logoUrl = "+logoUrl+", maskingName = "+maskingName+"]";
    }
}
