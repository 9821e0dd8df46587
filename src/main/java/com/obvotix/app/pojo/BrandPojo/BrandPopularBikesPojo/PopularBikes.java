/*
 * Describes one popular bike with text for name, image path, host, price, rating and review count,
 * and links to its ObjMake, ObjModel, ObjVersion and Specs; accessors pass values through
 * unchanged.
 */
package com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo;

public class PopularBikes {
	private String OriginalImagePath;
	private String HostURL;
	private ObjMake objMake;
	/**
	 * Numbers such as price, rating and count stay strings; callers must parse them and handle
	 * null or non-numeric text.
	 */
	private String ReviewCount;
	private String VersionPrice;
	private ObjVersion objVersion;
	private String ModelRating;
	private String BikeName;
	private ObjModel objModel;
	/**
	 * Inside this class, Specs in an expression means this field, not the class.
	 */
	private Specs Specs;

	public String getBikeName() {
		return BikeName;
	}

	public String getHostURL() {
		return HostURL;
	}

	public String getModelRating() {
		return ModelRating;
	}

	public ObjMake getObjMake() {
		return objMake;
	}

	public ObjModel getObjModel() {
		return objModel;
	}

	public ObjVersion getObjVersion() {
		return objVersion;
	}

	public String getOriginalImagePath() {
		return OriginalImagePath;
	}

	public String getReviewCount() {
		return ReviewCount;
	}

	public Specs getSpecs() {
		return Specs;
	}

	public String getVersionPrice() {
		return VersionPrice;
	}

	public void setBikeName(String bikeName) {
		// No this is needed since the parameter is lowercase and the field capitalized; matching
		// names would turn this into a self-assignment.
		BikeName = bikeName;
	}

	public void setHostURL(String hostURL) {
		HostURL = hostURL;
	}

	public void setModelRating(String modelRating) {
		ModelRating = modelRating;
	}

	public void setObjMake(ObjMake objMake) {
		this.objMake = objMake;
	}

	public void setObjModel(ObjModel objModel) {
		this.objModel = objModel;
	}

	public void setObjVersion(ObjVersion objVersion) {
		this.objVersion = objVersion;
	}

	public void setOriginalImagePath(String originalImagePath) {
		OriginalImagePath = originalImagePath;
	}

	public void setReviewCount(String reviewCount) {
		ReviewCount = reviewCount;
	}

	public void setSpecs(Specs specs) {
		Specs = specs;
	}

	public void setVersionPrice(String versionPrice) {
		VersionPrice = versionPrice;
	}

	@Override
	public String toString() {
		// Specs has no toString, so its part shows class name and hash, not values.
		return "ClassPojo [OriginalImagePath = " + OriginalImagePath
				+ ", HostURL = " + HostURL + ", objMake = " + objMake
				+ ", ReviewCount = " + ReviewCount + ", VersionPrice = "
				+ VersionPrice + ", objVersion = " + objVersion
				+ ", ModelRating = " + ModelRating + ", BikeName = " + BikeName
				+ ", objModel = " + objModel + ", Specs = " + Specs + "]";
	}

}
