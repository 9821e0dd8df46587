/*
 * Holds one bike model: its ids and names, prices, image and host paths, review figures and flags,
 * plus nested make and series records. Every value, even prices and review counts, is kept as a
 * String, so a caller must parse before doing arithmetic or numeric sorting, since text order puts
 * "9000" after "10000". Nothing is checked or defaulted, and each field stays null until its
 * setter is called.
 */
package com.obvotix.app.pojo.SearchPojo;

/**
 * this class Contain the detail of bikes
 * 
 * @makeBase consist of maskingname,make id, make name of the make
 * @maxPrice price of the model
 * @maskingName model masking name
 * @modelId model id
 * @modelName model name
 * @minPrice price of the model
 * 
 */
public class Bikemodel {
	private String hostUrl;

	/**
	 * Nested make record; getMakeBase returns the stored object itself, so changes made through it
	 * show here too.
	 */
	private MakeBase makeBase;

	private String imagePath;

	private String futuristic;

	/**
	 * Kept as text; minPrice and maxPrice are never compared here, so nothing ensures minPrice is
	 * not above maxPrice.
	 */
	private String maxPrice;

	private String used;

	private String maskingName;

	private String modelId;

	private String modelName;

	/**
	 * Nested series record, null unless set; toString prints it through SeriesBase's own toString.
	 */
	private SeriesBase seriesBase;

	private String reviewRate;

	private String reviewCount;

	private String minPrice;

	public String getFuturistic() {
		return futuristic;
	}

	public String getHostUrl() {
		return hostUrl;
	}

	public String getImagePath() {
		return imagePath;
	}

	public MakeBase getMakeBase() {
		return makeBase;
	}

	public String getMaskingName() {
		return maskingName;
	}

	public String getMaxPrice() {
		return maxPrice;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public String getModelId() {
		return modelId;
	}

	public String getModelName() {
		return modelName;
	}

	public String getReviewCount() {
		return reviewCount;
	}

	public String getReviewRate() {
		return reviewRate;
	}

	public SeriesBase getSeriesBase() {
		return seriesBase;
	}

	public String getUsed() {
		return used;
	}

	public void setFuturistic(String futuristic) {
		this.futuristic = futuristic;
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

	public void setMaskingName(String maskingName) {
		this.maskingName = maskingName;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public void setModelId(String modelId) {
		this.modelId = modelId;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}

	public void setReviewRate(String reviewRate) {
		this.reviewRate = reviewRate;
	}

	public void setSeriesBase(SeriesBase seriesBase) {
		this.seriesBase = seriesBase;
	}

	public void setUsed(String used) {
		this.used = used;
	}

	@Override
	public String toString() {
		// Prints the nested makeBase and seriesBase via their own toString, or null when unset.
		return "ClassPojo [hostUrl = " + hostUrl + ", makeBase = " + makeBase
				+ ", imagePath = " + imagePath + ", futuristic = " + futuristic
				+ ", maxPrice = " + maxPrice + ", used = " + used
				+ ", maskingName = " + maskingName + ", modelId = " + modelId
				+ ", modelName = " + modelName + ", seriesBase = " + seriesBase
				+ ", reviewRate = " + reviewRate + ", reviewCount = "
				+ reviewCount + ", minPrice = " + minPrice + "]";
	}
}
