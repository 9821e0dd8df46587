/*
 * Holds one article entry: its urls, author, ids, description, display dates, counts, image urls,
 * title, view count and a sticky flag. Each field has a get/set pair that stores and returns the
 * value unchanged, with no checks or conversion. Fields and setter parameters share the same
 * capitalised names, so each setter needs this. to reach the field, because the parameter shadows
 * it.
 */
package com.obvotix.app.pojo.pojoArticleList;

public class ArticleList 
{
	private String ArticleUrl;

	private String AuthorName;

	private String BasicId;

	private String CategoryId;

	private String Description;

	/**
	 * DisplayDate and FormattedDisplayDate are two independent strings; nothing derives one from
	 * the other, so each must be set on its own.
	 */
	private String DisplayDate;

	/**
	 * Counts such as this one and Views are text, so numeric use needs parsing and handling of
	 * null.
	 */
	private String FacebookCommentCount;

	private String FormattedDisplayDate;

	private String HostUrl;

	/**
	 * This is the only primitive field, so unlike the String fields it never reads as null; it is
	 * false until setIsSticky(true) is called.
	 */
	private boolean IsSticky;

	private String LargePicUrl;

	private String NotificationShareUrl;

	private String OriginalImgUrl;

	private String ShareUrl;

	private String SmallPicUrl;

	private String Title;

	private String Views;


	public String getArticleUrl(){
		return ArticleUrl;
	}

	public String getAuthorName(){
		return AuthorName;
	}

	public String getBasicId(){
		return BasicId;
	}

	public String getCategoryId(){
		return CategoryId;
	}

	public String getDescription (){
		return Description;
	}

	public String getDisplayDate (){
		return DisplayDate;
	}

	public String getFacebookCommentCount(){
		return FacebookCommentCount;
	}

	public String getFormattedDisplayDate () {
		return FormattedDisplayDate;
	}

	public String getHostUrl () {
		return HostUrl;
	}

	public boolean getIsSticky() {
		return IsSticky;
	}

	public String getLargePicUrl (){
		return LargePicUrl;
	}

	public String getNotificationShareUrl () {
		return NotificationShareUrl;
	}

	public String getOriginalImgUrl () {
		return OriginalImgUrl;
	}

	public String getShareUrl (){
		return ShareUrl;
	}

	public String getSmallPicUrl() {
		return SmallPicUrl;
	}

	public String getTitle() {
		return Title;
	}

	public String getViews (){
		return Views;
	}

	public void setArticleUrl(String ArticleUrl){
		this.ArticleUrl = ArticleUrl;
	}

	public void setAuthorName(String AuthorName){
		this.AuthorName = AuthorName;
	}

	public void setBasicId(String BasicId){
		this.BasicId = BasicId;
	}

	public void setCategoryId(String CategoryId){
		this.CategoryId = CategoryId;
	}

	public void setDescription (String Description){
		this.Description = Description;
	}

	public void setDisplayDate (String DisplayDate){
		this.DisplayDate = DisplayDate;
	}

	public void setFacebookCommentCount (String FacebookCommentCount){
		this.FacebookCommentCount = FacebookCommentCount;
	}

	public void setFormattedDisplayDate (String FormattedDisplayDate) {
		this.FormattedDisplayDate = FormattedDisplayDate;
	}

	public void setHostUrl (String HostUrl) {
		this.HostUrl = HostUrl;
	}

	/**
	 * The setter takes a primitive boolean, so passing a null Boolean unboxes and throws
	 * NullPointerException.
	 */
	public void setIsSticky(boolean IsSticky) {
		this.IsSticky = IsSticky;
	}

	public void setLargePicUrl (String LargePicUrl){
		this.LargePicUrl = LargePicUrl;
	}

	public void setNotificationShareUrl (String NotificationShareUrl) {
		this.NotificationShareUrl = NotificationShareUrl;
	}

	public void setOriginalImgUrl (String OriginalImgUrl ) {
		this.OriginalImgUrl = OriginalImgUrl;
	}

	public void setShareUrl (String ShareUrl){
		this.ShareUrl = ShareUrl;
	}

	public void setSmallPicUrl(String SmallPicUrl) {
		this.SmallPicUrl = SmallPicUrl;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public void setViews (String Views){
		this.Views = Views;
	}
}
