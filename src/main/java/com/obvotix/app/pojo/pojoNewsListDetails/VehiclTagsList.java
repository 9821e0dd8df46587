/*
 * Groups one tag's make, model and version objects. Despite the plural name, each instance is a
 * single element of the array in NewsListDetails.
 */
package com.obvotix.app.pojo.pojoNewsListDetails;

public class VehiclTagsList
{
    /**
     * The field and its type share a name, and the unqualified MakeBase resolves to this package's
     * class.
     */
    private MakeBase MakeBase;

    private VersionBase VersionBase;

    private ModelBase ModelBase;

    public MakeBase getMakeBase ()
    {
        return MakeBase;
    }

    public VersionBase getVersionBase ()
    {
        return VersionBase;
    }

    public ModelBase getModelBase ()
    {
        return ModelBase;
    }

    public void setMakeBase (MakeBase MakeBase)
    {
        this.MakeBase = MakeBase;
    }

    public void setVersionBase (VersionBase VersionBase)
    {
        this.VersionBase = VersionBase;
    }

    public void setModelBase (ModelBase ModelBase)
    {
        this.ModelBase = ModelBase;
    }

    @Override
    public String toString()
    {
        // Version comes first here, unlike in the field order.
        return "ClassPojo [VersionBase = "+VersionBase+", MakeBase = "+MakeBase+", ModelBase = "+ModelBase+"]";
    }
}
