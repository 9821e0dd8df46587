/*
 * Holds a model's id, name and masking name as strings for upcoming bikes, with the same fields as
 * ObjModel.
 */
package com.obvotix.app.pojo.BrandPojo.BrandUpcomingBikesPojo;

public class ModelBase {
	/**
	 * The id stays text, so equality checks must compare strings, not numbers.
	 */
	private String modelId;

	private String modelName;

	private String maskingName;

	public String getModelId() {
		return modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public String getMaskingName() {
		return maskingName;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setMaskingName(String maskingName) {
		this.maskingName = maskingName;
	}

	@Override
	public String toString() {
		return "ClassPojo [modelId = " + modelId + ", modelName = " + modelName
				+ ", maskingName = " + maskingName + "]";
	}
}
