/*
 * Holds a make's name, id and masking name as strings for the upcoming-bikes data, matching
 * ObjMake field for field.
 */
package com.obvotix.app.pojo.BrandPojo.BrandUpcomingBikesPojo;

public class MakeBase {
	private String makeName;

	private String makeId;

	private String maskingName;

	public String getMakeName() {
		return makeName;
	}

	public String getMakeId() {
		return makeId;
	}

	public String getMaskingName() {
		return maskingName;
	}

	public void setMakeName(String makeName) {
		this.makeName = makeName;
	}

	public void setMakeId(String makeId) {
		this.makeId = makeId;
	}

	public void setMaskingName(String maskingName) {
		this.maskingName = maskingName;
	}

	@Override
	public String toString() {
		// Fields print in declaration order, each as null when unset.
		return "ClassPojo [makeName = " + makeName + ", makeId = " + makeId
				+ ", maskingName = " + maskingName + "]";
	}
}
