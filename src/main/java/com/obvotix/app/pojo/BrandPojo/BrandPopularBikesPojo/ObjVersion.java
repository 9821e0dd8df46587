/*
 * Holds a version id and name as strings behind plain accessors; a PopularBikes entry points to
 * one of these.
 */
package com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo;

public class ObjVersion {
	/**
	 * Stored as text; no format or range is checked on set.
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
