/*
 * Describes one upcoming bike: an id, host and image path, a price range and launch date as text,
 * plus its BikeDesc, MakeBase and ModelBase. Accessors store and return values unchanged, and
 * toString nests the parts' own text.
 */
package com.obvotix.app.pojo.BrandPojo.BrandUpcomingBikesPojo;

public class UpcomingBike {
	private String id;

	private String hostUrl;

	private BikeDesc bikeDesc;

	private MakeBase makeBase;

	private String imagePath;

	/**
	 * The range is two independent strings; nothing checks that minPrice is below maxPrice or that
	 * either is numeric.
	 */
	private String maxPrice;

	/**
	 * Kept as text, so no date format is enforced and ordering by it is string order.
	 */
	private String launchDate;

	private ModelBase modelBase;

	private String minPrice;

	public BikeDesc getBikeDesc() {
		return bikeDesc;
	}

	public String getHostUrl() {
		return hostUrl;
	}

	public String getId() {
		return id;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getLaunchDate() {
		return launchDate;
	}

	public MakeBase getMakeBase() {
		return makeBase;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public ModelBase getModelBase() {
		return modelBase;
	}

	public void setBikeDesc(BikeDesc bikeDesc) {
		this.bikeDesc = bikeDesc;
	}

	public void setHostUrl(String hostUrl) {
		this.hostUrl = hostUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setLaunchDate(String launchDate) {
		this.launchDate = launchDate;
	}

	public void setMakeBase(MakeBase makeBase) {
		this.makeBase = makeBase;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public void setModelBase(ModelBase modelBase) {
		this.modelBase = modelBase;
	}

	@Override
	public String toString() {
		// Nested objects contribute their own ClassPojo text, and any null part prints as null.
		return "ClassPojo [id = " + id + ", hostUrl = " + hostUrl
				+ ", bikeDesc = " + bikeDesc + ", makeBase = " + makeBase
				+ ", imagePath = " + imagePath + ", maxPrice = " + maxPrice
				+ ", launchDate = " + launchDate + ", modelBase = " + modelBase
				+ ", minPrice = " + minPrice + "]";
	}
}
