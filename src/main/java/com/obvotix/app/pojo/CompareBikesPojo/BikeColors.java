/*
 * Describes one colour option: its name, id, the version id it belongs to and an array of hex
 * codes, each stored and returned as given.
 */
package com.obvotix.app.pojo.CompareBikesPojo;

public class BikeColors
{
    private String color;

    private String colorId;

    /**
     * getHexCodes returns this same array, so a caller that edits it changes this object.
     */
    private String[] hexCodes;

    private String versionId;

    public String getColor ()
    {
        return color;
    }

    public String getColorId ()
    {
        return colorId;
    }

    public String[] getHexCodes ()
    {
        return hexCodes;
    }

    public String getVersionId ()
    {
        return versionId;
    }

    public void setColor (String color)
    {
        this.color = color;
    }

    public void setColorId (String colorId)
    {
        this.colorId = colorId;
    }

    public void setHexCodes (String[] hexCodes)
    {
        this.hexCodes = hexCodes;
    }

    public void setVersionId (String versionId)
    {
        this.versionId = versionId;
    }

    @Override
    public String toString()
    {
        // hexCodes prints as Java's default array text, type and hash, not its codes.
        return "ClassPojo [color = "+color+", colorId = "+colorId+", versionId = "+versionId+", hexCodes = "+hexCodes+"]";
    }
}
