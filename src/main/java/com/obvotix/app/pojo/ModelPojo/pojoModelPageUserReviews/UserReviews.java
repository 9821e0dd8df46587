/*
 * Describes one user review: text sections, author, date, title and fields such as Viewed, Liked
 * and Disliked, all as strings, plus the rating as a nested OverAllRating object. Each accessor
 * reads or writes one field with no parsing or checks, so values stay as received and may be null.
 * toString lists every field and prints the rating through OverAllRating's own toString.
 */
package com.obvotix.app.pojo.ModelPojo.pojoModelPageUserReviews;

public class UserReviews {

	private String Comments;

	private String ReviewId;

	private String Cons;

	private String MakeMaskingName;

	/**
	 * The field and its type share the name OverAllRating; in expressions inside this class the
	 * simple name resolves to the field, so static members of the type would need the qualified
	 * name.
	 */
	private OverAllRating OverAllRating;

	private String Disliked;

	/**
	 * TaggedBike is a plain string kept apart from MakeMaskingName and ModelMaskingName; no code
	 * links them.
	 */
	private String TaggedBike;

	private String ModelMaskingName;

	private String Pros;

	private String Viewed;

	private String Liked;

	private String WrittenBy;

	/**
	 * ReviewDate is stored as text, so sorting reviews by it compares strings, not dates, unless
	 * the caller parses it.
	 */
	private String ReviewDate;

	private String ReviewTitle;

	public String getComments() {
		return this.Comments;
	}

	public String getCons() {
		return this.Cons;
	}

	public String getDisliked() {
		return this.Disliked;
	}

	public String getLiked() {
		return this.Liked;
	}

	public String getMakeMaskingName() {
		return this.MakeMaskingName;
	}

	public String getModelMaskingName() {
		return this.ModelMaskingName;
	}

	public OverAllRating getOverAllRating() {
		return this.OverAllRating;
	}

	public String getPros() {
		return this.Pros;
	}

	public String getReviewDate() {
		return this.ReviewDate;
	}

	public String getReviewId() {
		return this.ReviewId;
	}

	public String getReviewTitle() {
		return this.ReviewTitle;
	}

	public String getTaggedBike() {
		return this.TaggedBike;
	}

	public String getViewed() {
		return this.Viewed;
	}

	public String getWrittenBy() {
		return this.WrittenBy;
	}

	public void setComments(String Comments) {
		this.Comments = Comments;
	}

	public void setCons(String Cons) {
		this.Cons = Cons;
	}

	public void setDisliked(String Disliked) {
		this.Disliked = Disliked;
	}

	public void setLiked(String Liked) {
		this.Liked = Liked;
	}

	public void setMakeMaskingName(String MakeMaskingName) {
		this.MakeMaskingName = MakeMaskingName;
	}

	public void setModelMaskingName(String ModelMaskingName) {
		this.ModelMaskingName = ModelMaskingName;
	}

	public void setOverAllRating(OverAllRating OverAllRating) {
		this.OverAllRating = OverAllRating;
	}

	public void setPros(String Pros) {
		this.Pros = Pros;
	}

	public void setReviewDate(String ReviewDate) {
		this.ReviewDate = ReviewDate;
	}

	public void setReviewId(String ReviewId) {
		this.ReviewId = ReviewId;
	}

	public void setReviewTitle(String ReviewTitle) {
		this.ReviewTitle = ReviewTitle;
	}

	public void setTaggedBike(String TaggedBike) {
		this.TaggedBike = TaggedBike;
	}

	public void setViewed(String Viewed) {
		this.Viewed = Viewed;
	}

	public void setWrittenBy(String WrittenBy) {
		this.WrittenBy = WrittenBy;
	}

	@Override
	public String toString() {
		// A null OverAllRating prints as null; otherwise its own bracketed format is embedded
		// inside this one.
		return "ClassPojo [Comments = " + Comments + ", ReviewId = " + ReviewId
				+ ", Cons = " + Cons + ", MakeMaskingName = " + MakeMaskingName
				+ ", OverAllRating = " + OverAllRating + ", Disliked = "
				+ Disliked + ", TaggedBike = " + TaggedBike
				+ ", ModelMaskingName = " + ModelMaskingName + ", Pros = "
				+ Pros + ", Viewed = " + Viewed + ", Liked = " + Liked
				+ ", WrittenBy = " + WrittenBy + ", ReviewDate = " + ReviewDate
				+ ", ReviewTitle = " + ReviewTitle + "]";
	}
}
