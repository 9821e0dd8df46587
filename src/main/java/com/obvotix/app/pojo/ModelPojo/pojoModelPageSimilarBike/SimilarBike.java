/*
 * Describes one similar bike: specs, prices and review figures kept as plain strings, plus nested
 * MakeBase, ModelBase and VersionBase objects. Nothing is parsed or checked, so a caller must
 * convert a price or rating before comparing or computing with it, and any field may be null.
 * Getters return the nested objects themselves, so edits through them change this bike, and
 * toString embeds their own toString output.
 */
package com.obvotix.app.pojo.ModelPojo.pojoModelPageSimilarBike;

public class SimilarBike {

	/**
	 * Capitalised field names such as Displacement, MaximumTorque, FuelEfficiencyOverall and
	 * MaxPower still map to ordinary getX and setX accessors.
	 */
	private String Displacement;

	private String MaximumTorque;

	private String hostUrl;

	private String imagePath;

	private MakeBase makeBase;

	private String FuelEfficiencyOverall;

	/**
	 * maxPrice, price and minPrice are three independent strings; no setter keeps minPrice at or
	 * below maxPrice or keeps price between them.
	 */
	private String maxPrice;

	private ModelBase modelBase;

	private String MaxPower;

	private String price;

	private VersionBase versionBase;

	/**
	 * reviewRate and reviewCount are set separately, so a rate can be present with no count.
	 */
	private String reviewRate;

	private String reviewCount;

	private String minPrice;

	public String getDisplacement() {
		return this.Displacement;
	}

	public String getFuelEfficiencyOverall() {
		return this.FuelEfficiencyOverall;
	}

	public String getHostUrl() {
		return this.hostUrl;
	}

	public String getImagePath() {
		return this.imagePath;
	}

	public MakeBase getMakeBase() {
		return this.makeBase;
	}

	public String getMaxPower() {
		return this.MaxPower;
	}

	public String getMaxPrice() {
		return this.maxPrice;
	}

	public String getMaximumTorque() {
		return this.MaximumTorque;
	}

	public String getMinPrice() {
		return this.minPrice;
	}

	public ModelBase getModelBase() {
		return this.modelBase;
	}

	public String getPrice() {
		return this.price;
	}

	public String getReviewCount() {
		return this.reviewCount;
	}

	public String getReviewRate() {
		return this.reviewRate;
	}

	public VersionBase getVersionBase() {
		return this.versionBase;
	}

	public void setDisplacement(String Displacement) {
		this.Displacement = Displacement;
	}

	public void setFuelEfficiencyOverall(String FuelEfficiencyOverall) {
		this.FuelEfficiencyOverall = FuelEfficiencyOverall;
	}

	public void setHostUrl(String hostUrl) {
		this.hostUrl = hostUrl;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setMakeBase(MakeBase makeBase) {
		this.makeBase = makeBase;
	}

	public void setMaxPower(String MaxPower) {
		this.MaxPower = MaxPower;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMaximumTorque(String MaximumTorque) {
		this.MaximumTorque = MaximumTorque;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public void setModelBase(ModelBase modelBase) {
		this.modelBase = modelBase;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}

	public void setReviewRate(String reviewRate) {
		this.reviewRate = reviewRate;
	}

	public void setVersionBase(VersionBase versionBase) {
		this.versionBase = versionBase;
	}

	@Override
	public String toString() {
		// Prints each nested object through its own toString, and a null nested object prints as
		// null without error.
		return "ClassPojo [Displacement = "
				+ Displacement
				+ ", MaximumTorque = "
				+ MaximumTorque
				+ ", hostUrl = "
				+ hostUrl
				+ ", imagePath = "
				+ imagePath
				+ ", makeBase = "
				+ makeBase
				+ ", FuelEfficiencyOverall = "
				+ FuelEfficiencyOverall
				+ ", maxPrice = "
				+ maxPrice
				+ ", modelBase = "
				+ modelBase
				+ ", MaxPower = "
				+ MaxPower
				+ ", price = "
				+ price
				+ ", versionBase = "
				+ versionBase
				+ ", reviewRate = "
				+ reviewRate
				+ ", reviewCount = "
				+ reviewCount
				+ ", minPrice = "
				+ minPrice
				+ "]";
	}
}
