/*
 * Holds a make's name, id and masking name as strings, set and read through plain accessors with
 * no validation.
 */
package com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo;

public class ObjMake {
	private String makeName;

    /**
     * The id is kept as text, so callers that compare or sort by it get string order, not numeric.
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
