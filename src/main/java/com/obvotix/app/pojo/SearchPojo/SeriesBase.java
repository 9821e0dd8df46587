package com.obvotix.app.pojo.SearchPojo;

/**
 * 
 * @seriesName contain the name of the series
 * @maskingName conatin the series masking name
 * @seriesId conatin the series id
 */
public class SeriesBase {
	/**
	 * Series fields are text and null until set.
	 */
	private String seriesName;

	private String maskingName;

	private String seriesId;

	public String getMaskingName() {
		return maskingName;
	}

	public String getSeriesId() {
		return seriesId;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setMaskingName(String maskingName) {
		this.maskingName = maskingName;
	}

	public void setSeriesId(String seriesId) {
		this.seriesId = seriesId;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	/**
	 * Prints name, masking name, then id. This order differs from MakeBase.
	 */
	@Override
	public String toString() {
		return "ClassPojo [seriesName = " + seriesName + ", maskingName = "
				+ maskingName + ", seriesId = " + seriesId + "]";
	}
}
