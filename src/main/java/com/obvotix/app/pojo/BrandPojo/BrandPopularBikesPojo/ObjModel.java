/*
 * Holds a model's id, name and masking name as strings, with the same shape as ObjMake but for a
 * model.
 */
package com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo;

public class ObjModel {
	/**
	 * Like makeId, kept as a String, so numeric comparison needs parsing by the caller.
	 */
	private String modelId;

    private String modelName;

    private String maskingName;

    public String getModelId ()
    {
        return modelId;
    }

    public String getModelName ()
    {
        return modelName;
    }

    public String getMaskingName ()
    {
        return maskingName;
    }

    public void setModelId (String modelId)
    {
        this.modelId = modelId;
    }

    public void setModelName (String modelName)
    {
        this.modelName = modelName;
    }

    public void setMaskingName (String maskingName)
    {
        this.maskingName = maskingName;
    }

    @Override
    public String toString()
    {
        // Any field left unset prints as null.
        return "ClassPojo [modelId = "+modelId+", modelName = "+modelName+", maskingName = "+maskingName+"]";
    }
}
