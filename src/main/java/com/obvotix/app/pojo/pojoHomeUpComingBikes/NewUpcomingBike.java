/*
 * Describes one upcoming bike entry: id, launch date, price range, image path and hostUrl, with
 * nested BikeDesc, MakeBase and ModelBase objects for its description, make and model. Setters
 * store references as given, so the nested objects are shared with whoever passed them in.
 */
package com.obvotix.app.pojo.pojoHomeUpComingBikes;

	public class NewUpcomingBike 
	{
		private BikeDesc bikeDesc;

		private String hostUrl;

		private String id;

		private String imagePath;

		/**
		 * launchDate is plain text; nothing here parses it or orders entries by it.
		 */
		private String launchDate;

		private MakeBase makeBase;

		/**
		 * Prices are strings, with no check that minPrice is at most maxPrice.
		 */
		private String maxPrice;

		private String minPrice;

		private ModelBase modelBase;

		public BikeDesc getBikeDesc(){
		return bikeDesc;
		}

		public String getHostUrl(){
		return hostUrl;
		}

		public String getId(){
		return id;
		}

		public String getImagePath(){
		return imagePath;
		}

		public String getLaunchDate(){
		return launchDate;
		}

		public MakeBase getMakeBase(){
		return makeBase;
		}

		public String getMaxPrice(){
		return maxPrice;
		}

		public String getMinPrice(){
		return minPrice;
		}

		public ModelBase getModelBase(){
			return modelBase;
		}

		public void setBikeDesc(BikeDesc bikeDesc){
			this.bikeDesc = bikeDesc;
		}

		public void setHostUrl(String hostUrl){
			this.hostUrl = hostUrl;
		}

		public void setId(String id){
			this.id = id;
		}

		public void setImagePath(String  imagePath){
			this. imagePath =  imagePath;
		}
		public void setLaunchDate(String launchDate){
			this.launchDate = launchDate;
		}
		public void setMakeBase(MakeBase makeBase){
			this.makeBase = makeBase;
		}
		public void setMaxPrice(String maxPrice){
			this.maxPrice = maxPrice;
		}
		public void setMinPrice(String minPrice){
			this.minPrice = minPrice;
		}
		public void setModelBase(ModelBase modelBase){
			this.modelBase = modelBase;
		}
		@Override
		public String toString()
		{
			// Nested objects print through their own toString, so the output embeds their
			// ClassPojo [...] text, or null where they are unset.
			return "ClassPojo [id = "+id+", hostUrl = "+hostUrl+", bikeDesc = "+bikeDesc+", makeBase = "+makeBase+", imagePath = "+ imagePath+", maxPrice = "+maxPrice+", launchDate = "+launchDate+", modelBase = "+modelBase+", minPrice = "+minPrice+"]";
		}
	}
