/*
 * Groups the make, model and version of one vehicle tag; each part is a separate object that may
 * be null independently of the others.
 */
package com.obvotix.app.pojo.pojoReviewListDetails;

public class VehiclTagsList
{
    /**
     * Each field shares its name with its type; in an expression Java resolves the name to the
     * field, so getMakeBase returns the field.
     */
    private MakeBase MakeBase;

    private ModelBase ModelBase;

    private VersionBase VersionBase;

    public MakeBase getMakeBase ()
    {
        return MakeBase;
    }

    public ModelBase getModelBase ()
    {
        return ModelBase;
    }

    public VersionBase getVersionBase ()
    {
        return VersionBase;
    }

    public void setMakeBase (MakeBase MakeBase)
    {
        this.MakeBase = MakeBase;
    }

    public void setModelBase (ModelBase ModelBase)
    {
        this.ModelBase = ModelBase;
    }

    public void setVersionBase (VersionBase VersionBase)
    {
        this.VersionBase = VersionBase;
    }

}
