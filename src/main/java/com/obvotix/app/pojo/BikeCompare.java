/*
 * Carries the data for comparing two bikes side by side. Fields ending in 1 describe the first
 * bike and those ending in 2 the second, while id, hostURL and originalImagePath have no pairing.
 * Every value, prices and counts included, is held as a String, so any arithmetic needs parsing by
 * the caller. The class is a plain holder with no constructor or checks, and each getter returns
 * null until its matching setter runs.
 */
package com.obvotix.app.pojo;

public class BikeCompare {

    public String getBike1() {
        return bike1;
    }

    public String getBike2() {
        return bike2;
    }

    /**
     * hostURL differs from hostUrl1 and hostUrl2 in case and suffix; it is a separate, unpaired
     * property, so keep the exact names when editing.
     */
    public String getHostURL() {
        return hostURL;
    }

    public String getHostUrl1() {
        return hostUrl1;
    }

    public String getHostUrl2() {
        return hostUrl2;
    }

    public String getId() {
        return id;
    }

    /**
     * Make and model masking names are kept per side, so the two bikes can carry different makes.
     */
    public String getMakeMaskingName1() {
        return makeMaskingName1;
    }

    public String getMakeMaskingName2() {
        return makeMaskingName2;
    }

    public String getModelId1() {
        return modelId1;
    }

    public String getModelId2() {
        return modelId2;
    }

    public String getModelMaskingName1() {
        return modelMaskingName1;
    }

    public String getModelMaskingName2() {
        return modelMaskingName2;
    }

    public String getOriginalImagePath() {
        return originalImagePath;
    }

    /**
     * Prices come back as the stored text, with no formatting or parsing here.
     */
    public String getPrice1() {
        return price1;
    }

    public String getPrice2() {
        return price2;
    }

    public String getReview1() {
        return review1;
    }

    public String getReview2() {
        return review2;
    }

    /**
     * Review counts are strings too; a caller wanting a number must parse them and deal with null.
     */
    public String getReviewCount1() {
        return reviewCount1;
    }

    public String getReviewCount2() {
        return reviewCount2;
    }

    public String getVersionId1() {
        return versionId1;
    }

    public String getVersionId2() {
        return versionId2;
    }

    public String getVersionImgUrl1() {
        return versionImgUrl1;
    }

    public String getVersionImgUrl2() {
        return versionImgUrl2;
    }

    /**
     * Setters store values as given without trimming or null checks, so an empty or null string
     * stays that way.
     */
    public void setBike1(String bike1) {
        this.bike1 = bike1;
    }

    public void setBike2(String bike2) {
        this.bike2 = bike2;
    }

    public void setHostURL(String hostURL) {
        this.hostURL = hostURL;
    }

    public void setHostUrl1(String hostUrl1) {
        this.hostUrl1 = hostUrl1;
    }

    public void setHostUrl2(String hostUrl2) {
        this.hostUrl2 = hostUrl2;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMakeMaskingName1(String makeMaskingName1) {
        this.makeMaskingName1 = makeMaskingName1;
    }

    public void setMakeMaskingName2(String makeMaskingName2) {
        this.makeMaskingName2 = makeMaskingName2;
    }

    public void setModelId1(String modelId1) {
        this.modelId1 = modelId1;
    }

    public void setModelId2(String modelId2) {
        this.modelId2 = modelId2;
    }

    public void setModelMaskingName1(String modelMaskingName1) {
        this.modelMaskingName1 = modelMaskingName1;
    }

    public void setModelMaskingName2(String modelMaskingName2) {
        this.modelMaskingName2 = modelMaskingName2;
    }

    public void setOriginalImagePath(String originalImagePath) {
        this.originalImagePath = originalImagePath;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public void setReview1(String review1) {
        this.review1 = review1;
    }

    public void setReview2(String review2) {
        this.review2 = review2;
    }

    public void setReviewCount1(String reviewCount1) {
        this.reviewCount1 = reviewCount1;
    }

    public void setReviewCount2(String reviewCount2) {
        this.reviewCount2 = reviewCount2;
    }

    public void setVersionId1(String versionId1) {
        this.versionId1 = versionId1;
    }

    public void setVersionId2(String versionId2) {
        this.versionId2 = versionId2;
    }

    public void setVersionImgUrl1(String versionImgUrl1) {
        this.versionImgUrl1 = versionImgUrl1;
    }

    public void setVersionImgUrl2(String versionImgUrl2) {
        this.versionImgUrl2 = versionImgUrl2;
    }

    /**
     * Fields are declared after all accessors; each is written only by its own setter and read
     * only by its getter and toString.
     */
    private String bike1;

    private String bike2;

    private String hostURL;

    private String hostUrl1;

    private String hostUrl2;

    private String id;

    private String makeMaskingName1;

    private String makeMaskingName2;

    private String modelId1;

    private String modelId2;

    private String modelMaskingName1;

    private String modelMaskingName2;

    private String originalImagePath;

    private String price1;

    private String price2;

    private String review1;

    private String review2;

    private String reviewCount1;

    private String reviewCount2;

    private String versionId1;

    private String versionId2;

    private String versionImgUrl1;

    private String versionImgUrl2;

    /**
     * Lists all 23 fields in an order unlike their declaration, under the label ClassPojo; unset
     * fields print as null through string concatenation.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [reviewCount2 = "+reviewCount2+", modelMaskingName2 = "+modelMaskingName2+", reviewCount1 = "+reviewCount1+", modelMaskingName1 = "+modelMaskingName1+", versionImgUrl2 = "+versionImgUrl2+", versionImgUrl1 = "+versionImgUrl1+", originalImagePath = "+originalImagePath+", hostURL = "+hostURL+", review2 = "+review2+", id = "+id+", review1 = "+review1+", hostUrl2 = "+hostUrl2+", hostUrl1 = "+hostUrl1+", makeMaskingName1 = "+makeMaskingName1+", makeMaskingName2 = "+makeMaskingName2+", bike1 = "+bike1+", bike2 = "+bike2+", versionId1 = "+versionId1+", versionId2 = "+versionId2+", modelId1 = "+modelId1+", price2 = "+price2+", modelId2 = "+modelId2+", price1 = "+price1+"]";
    }
}
