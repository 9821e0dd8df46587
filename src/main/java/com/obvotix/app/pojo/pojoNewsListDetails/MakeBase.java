/*
 * Carries a make's name, id and masking name as strings. VehiclTagsList in this package uses this
 * class, not the pojoRecentLaunches MakeBase, which has the same fields.
 */
package com.obvotix.app.pojo.pojoNewsListDetails;

public class MakeBase 
{
    private String makeName;

    /**
     * The id is text, so a caller must parse it before any numeric use.
     */
    private String makeId;

    private String maskingName;

    public String getMakeName ()
    {
        return makeName;
    }

    public String getMakeId ()
    {
        return makeId;
    }

    public String getMaskingName ()
    {
        return maskingName;
    }

    public void setMakeName (String makeName)
    {
        this.makeName = makeName;
    }

    public void setMakeId (String makeId)
    {
        this.makeId = makeId;
    }

    public void setMaskingName (String maskingName)
    {
        this.maskingName = maskingName;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [makeName = "+makeName+", makeId = "+makeId+", maskingName = "+maskingName+"]";
    }
}
