/*
 * Holds a version's id and name as strings for SimilarBike, with no checks on either.
 */
package com.obvotix.app.pojo.ModelPojo.pojoModelPageSimilarBike;

public class VersionBase {

	private String versionId;

	private String versionName;

	public String getVersionId() {
		return this.versionId;
	}

	public String getVersionName() {
		return this.versionName;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	@Override
	public String toString() {
		// Shows both fields, so a SimilarBike's toString reveals its version id and name.
		return "ClassPojo [versionId = " + versionId + ", versionName = "
				+ versionName + "]";
	}
}
