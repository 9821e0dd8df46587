/*
 * Holds a model's id, name and masking name as strings for SimilarBike, which returns this object
 * from getModelBase by reference, so changes made through it show in the bike.
 */
package com.obvotix.app.pojo.ModelPojo.pojoModelPageSimilarBike;

public class ModelBase {

	private String modelId;

	private String modelName;

	private String maskingName;

	public String getMaskingName() {
		return this.maskingName;
	}

	public String getModelId() {
		return this.modelId;
	}

	public String getModelName() {
		return this.modelName;
	}

	public void setMaskingName(String maskingName) {
		this.maskingName = maskingName;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	@Override
	public String toString() {
		// Null fields print as the word null, as string concatenation does.
		return "ClassPojo [modelId = " + modelId + ", modelName = "
				+ modelName + ", maskingName = " + maskingName + "]";
	}
}
