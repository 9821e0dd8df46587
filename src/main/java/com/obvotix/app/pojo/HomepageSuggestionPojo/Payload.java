/*
 * Carries the ids and masking names of a model, a make and a city, plus a futuristic string, for
 * one suggestion entry. Each accessor reads or writes one field directly with no validation, so
 * any field stays null until it is set.
 */
package com.obvotix.app.pojo.HomepageSuggestionPojo;

public class Payload {

	// fields
	private String modelId;
	private String modelMaskingName;
	private String makeId;
	private String makeMaskingName;
	private String cityId;
	private String cityMaskingName;
	private String futuristic;

	// Getters

	public String getCityId() {
		return this.cityId;
	}

	public String getCityMaskingName() {
		return this.cityMaskingName;
	}

	public String getFuturistic() {
		return this.futuristic;
	}

	public String getMakeId() {
		return this.makeId;
	}

	public String getMakeMaskingName() {
		return this.makeMaskingName;
	}

	public String getModelId() {
		return this.modelId;
	}

	public String getModelMaskingName() {
		return this.modelMaskingName;
	}

	// Setters
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityMaskingName(String cityMaskingName) {
		this.cityMaskingName = cityMaskingName;
	}

	public void setFuturistic(String futuristic) {
		this.futuristic = futuristic;
	}

	public void setMakeId(String makeId) {
		this.makeId = makeId;
	}

	public void setMakeMaskingName(String makeMaskingName) {
		this.makeMaskingName = makeMaskingName;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setModelMaskingName(String modelMaskingName) {
		this.modelMaskingName = modelMaskingName;
	}

	@Override
	public String toString() {
		// Lists only modelId, modelMaskingName, makeId and makeMaskingName, and leaves out the
		// city fields and futuristic, so two payloads that differ only in those fields print the
		// same.
		return "ClassPojo [modelId = " + modelId + ", modelMaskingName = "
				+ modelMaskingName + ", makeId = " + makeId
				+ ", makeMaskingName = " + makeMaskingName + "]";
	}
}
