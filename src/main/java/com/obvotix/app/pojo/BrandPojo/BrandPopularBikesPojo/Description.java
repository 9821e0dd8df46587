/*
 * Carries three text values, a name and a short and full description, through plain accessors; all
 * start null until set.
 */
package com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo;

public class Description {
	private String FullDescription;

    private String Name;

    private String SmallDescription;

    public String getFullDescription ()
    {
        return FullDescription;
    }

    public String getName ()
    {
        return Name;
    }

    public String getSmallDescription ()
    {
        return SmallDescription;
    }

    public void setFullDescription (String FullDescription)
    {
        this.FullDescription = FullDescription;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public void setSmallDescription (String SmallDescription)
    {
        this.SmallDescription = SmallDescription;
    }

    @Override
    public String toString()
    {
        // Unset values appear as the word null here, since string concatenation renders null that
        // way; the order here differs from the field order.
        return "ClassPojo [Name = "+Name+", SmallDescription = "+SmallDescription+", FullDescription = "+FullDescription+"]";
    }
}
