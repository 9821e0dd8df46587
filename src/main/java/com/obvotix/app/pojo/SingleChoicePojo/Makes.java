/*
 * Holds one make's id, name and masking name as unchecked Strings.
 */
package com.obvotix.app.pojo.SingleChoicePojo;

public class Makes {
	private String makeId;
	private String makeName;
	private String maskingName;

	public String getMakeId() {
		return makeId;
	}

	public String getMakeName() {
		return makeName;
	}

	public String getMaskingName() {
		return maskingName;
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
		// Returns only the name, so printing or string concatenation shows just the name, or null
		// if unset.
		return makeName;
	}

}
