/*
 * Describes one version of a bike: its name, price, image paths, flags and versionId, with
 * MakeDetails and ModelDetails nested for its make and model. Values are stored and returned
 * unchanged through get/set pairs, and nothing links the nested objects to each other or checks
 * that they agree.
 */
package com.obvotix.app.pojo.VersionDetailsPojo;

public class VersionDetails {
	private String bikeName;

	private String futuristic;

	private String hostUrl;

	private String largePic;

	/**
	 * This makeDetails and the one inside modelDetails are separate references, so setting one
	 * does not update the other.
	 */
	private MakeDetails makeDetails;

	private ModelDetails modelDetails;

	private String originalImagePath;

	/**
	 * A single price stored as text, unlike the min/max pair in ModelDetails, and it is never
	 * parsed here.
	 */
	private String price;

	private String smallPic;

	private String used;

	private String versionId;

	public String getBikeName(){
		return bikeName;
	}

	public String getFuturistic(){
		return futuristic;
	}

	public String getHostUrl(){
		return hostUrl;
	}

	public String getLargePic(){
		return largePic;
	}

	public MakeDetails getMakeDetails(){
		return makeDetails;
	}

	public ModelDetails getModelDetails(){
		return modelDetails;
	}

	public String getOriginalImagePath(){
		return originalImagePath;
	}

	public String getPrice(){
		return price;
	}

	public String getSmallPic(){
		return smallPic;
	}

	public String getUsed(){
		return used;
	}

	public String getVersionId(){
		return versionId;
	}

	public void setBikeName(String bikeName){
		this.bikeName = bikeName;
	}

	public void setFuturistic(String futuristic){
		this.futuristic = futuristic;
	}

	public void setHostUrl(String hostUrl){
		this.hostUrl = hostUrl;
	}

	public void setLargePic(String largePic){
		this.largePic = largePic;
	}

	public void setMakeDetails(MakeDetails makeDetails){
		this.makeDetails = makeDetails;
	}

	public void setModelDetails(ModelDetails modelDetails){
		this.modelDetails = modelDetails;
	}

	public void setOriginalImagePath(String originalImagePath){
		this.originalImagePath = originalImagePath;
	}

	public void setPrice(String price){
		this.price = price;
	}

	public void setSmallPic(String smallPic){
		this.smallPic = smallPic;
	}

	public void setUsed(String used){
		this.used = used;
	}

	public void setVersionId(String versionId){
		this.versionId = versionId;
	}
}
