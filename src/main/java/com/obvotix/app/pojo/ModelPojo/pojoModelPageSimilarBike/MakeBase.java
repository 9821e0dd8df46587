/*
 * Holds a make's id, name and masking name as strings, set and read one field at a time;
 * SimilarBike nests it and prints it through its own toString.
 */
package com.obvotix.app.pojo.ModelPojo.pojoModelPageSimilarBike;

public class MakeBase {

	private String makeId;

	private String makeName;

	private String maskingName;

	public String getMakeId() {
		return this.makeId;
	}

	public String getMakeName() {
		return this.makeName;
	}

	public String getMaskingName() {
		return this.maskingName;
	}

	public void setMakeId(String makeId) {
		this.makeId = makeId;
	}

	public void setMakeName(String makeName) {
		this.makeName = makeName;
	}

	public void setMaskingName(String maskingName) {
		this.maskingName = maskingName;
	}

	@Override
	public String toString() {
		// Prints makeName before makeId, unlike the field order, and a null field prints as the
		// word null.
		return "ClassPojo [makeName = " + makeName + ", makeId = " + makeId
				+ ", maskingName = " + maskingName + "]";
	}
}
