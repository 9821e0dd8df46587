/*
 * Describes the make in a vehicle tag with five strings: id, name, masking name, logo URL and host
 * URL. Values are stored as given and start as null; VehiclTagsList holds one of these per tag.
 */
package com.obvotix.app.pojo.pojoReviewListDetails;

public class MakeBase
{
    private String makeName;

    private String hostUrl;

    /**
     * The id is a string, so comparing makes means comparing text with equals, not numbers.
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
