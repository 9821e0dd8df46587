/*
 * Describes the version in a vehicle tag by a string id and name, both null until set and stored
 * without checks.
 */
package com.obvotix.app.pojo.pojoReviewListDetails;

public class VersionBase
{
    /**
     * Text id; compare with equals rather than ==.
     */
    private String versionId;

    private String versionName;

    public String getVersionId ()
    {
        return versionId;
    }

    public String getVersionName ()
    {
        return versionName;
    }

    public void setVersionId (String versionId)
    {
        this.versionId = versionId;
    }

    public void setVersionName (String versionName)
    {
        this.versionName = versionName;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [versionId = "+versionId+", versionName = "+versionName+"]";
    }
}
