package com.obvotix.app.pojo.SearchPojo;

/**
 * 
 * @makeId :contain the make id
 * @makeName : contain the make name
 * @maskingName : conatin the masking name of make
 */
public class MakeBase {
	/**
	 * The make id is text. Compare ids with equals, not ==.
	 */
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

	/**
	 * A null field prints as "null" rather than failing.
	 */
	@Override
	public String toString() {
		return "ClassPojo [makeName = " + makeName + ", makeId = " + makeId
				+ ", maskingName = " + maskingName + "]";
	}
}
