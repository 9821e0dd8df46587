/*
 * Describes the model of a reviewed bike by id, name and masking name, all strings that are null
 * until set.
 */
package com.obvotix.app.pojo.pojoUserReviews;

public class ModelEntity
{
    private String MaskingName;

    /**
     * Text id; compare with equals rather than ==.
     */
    private String ModelId;

    private String ModelName;

    public String getMaskingName ()
    {
        return MaskingName;
    }

    public String getModelId ()
    {
        return ModelId;
    }

    public String getModelName ()
    {
        return ModelName;
    }

    public void setMaskingName (String MaskingName)
    {
        this.MaskingName = MaskingName;
    }

    public void setModelId (String ModelId)
    {
        this.ModelId = ModelId;
    }

    public void setModelName (String ModelName)
    {
        this.ModelName = ModelName;
    }

    @Override
    public String toString()
    {
        // Prints the id first, then masking name and name, which differs from the field order
        // above.
        return "ClassPojo [ModelId = "+ModelId+", MaskingName = "+MaskingName+", ModelName = "+ModelName+"]";
    }
}
