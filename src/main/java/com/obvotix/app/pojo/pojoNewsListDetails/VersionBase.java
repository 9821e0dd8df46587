/*
 * Carries a version's id and name as strings for the version slot of VehiclTagsList; unlike
 * MakeBase and ModelBase, it has no masking name.
 */
package com.obvotix.app.pojo.pojoNewsListDetails;

public class VersionBase 
{
    /**
     * The id is kept as text and is never validated here.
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
