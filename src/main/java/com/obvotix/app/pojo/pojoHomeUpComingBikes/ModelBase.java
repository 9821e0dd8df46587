/*
 * Holds a model's id, name and masking name as strings with get/set pairs and no checks.
 */
package com.obvotix.app.pojo.pojoHomeUpComingBikes;

public class ModelBase 
{
	private String maskingName;

	private String modelId;

	private String modelName;

	public String getMaskingName(){
		return maskingName;
	}

	public String getModelId(){
		return modelId;
	}

	public String getModelName(){
		return modelName;
	}

	public void setMaskingName(String maskingName){
		this.maskingName = maskingName;
	}

	public void setModelId(String modelId){
		this.modelId = modelId;
	}

	public void setModelName(String modelName){
		this.modelName = modelName;
	}

	@Override
	public String toString()
	{
		// Unset fields print as null, for example ClassPojo [modelId = null, modelName = null,
		// maskingName = null].
		return "ClassPojo [modelId = "+modelId+", modelName = "+modelName+", maskingName = "+maskingName+"]";
	}
}
