/*
 * Describes the model in a vehicle tag with three strings, id, name and masking name, each null
 * until set and never checked.
 */
package com.obvotix.app.pojo.pojoReviewListDetails;

public class ModelBase
{
    /**
     * Text id; compare with equals, since two equal ids can be different String objects.
     */
    private String modelId;

    private String maskingName;

    private String modelName;

    public String getMaskingName ()
    {
        return maskingName;
    }

    public String getModelId ()
    {
        return modelId;
    }

    public String getModelName ()
    {
        return modelName;
    }

    public void setMaskingName (String maskingName)
    {
        this.maskingName = maskingName;
    }

    public void setModelId (String modelId)
    {
        this.modelId = modelId;
    }

    public void setModelName (String modelName)
    {
        this.modelName = modelName;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [modelId = "+modelId+", modelName = "+modelName+", maskingName = "+maskingName+"]";
    }
}
