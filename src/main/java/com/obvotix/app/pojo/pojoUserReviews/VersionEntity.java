/*
 * Describes the version of a reviewed bike by a string id and name, null until set and stored
 * unchecked.
 */
package com.obvotix.app.pojo.pojoUserReviews;

public class VersionEntity
{
    private String VersionName;

    /**
     * Text id; compare with equals.
     */
    private String VersionId;

    public String getVersionId ()
    {
        return VersionId;
    }

    public String getVersionName ()
    {
        return VersionName;
    }

    public void setVersionId (String VersionId)
    {
        this.VersionId = VersionId;
    }

    public void setVersionName (String VersionName)
    {
        this.VersionName = VersionName;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [VersionId = "+VersionId+", VersionName = "+VersionName+"]";
    }
}
