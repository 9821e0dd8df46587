/*
 * Holds one search hit: the full Bikemodel record plus a display name and spec values such as
 * price, weight, fuel type, displacement, power, torque and fuel efficiency. All specs are Strings
 * in whatever units or format they were given, so parse them before comparing. Fields are
 * unchecked and stay null until set.
 */
package com.obvotix.app.pojo.SearchPojo;

/**
 * 
 * @bikemodel conatin the detail of the bike
 * @bikeName contain the name of the bike
 * @price of the bike
 * @weight of the bike
 * @fuelType fuel type of the bike
 * @displacement displacement value of the bike
 * @power value
 * @torque value
 */
public class SearchResult {
	/**
	 * Nested model record; the getter returns this same object, not a copy.
	 */
	private Bikemodel bikemodel;

	private String bikeName;

	/**
	 * Stored and printed but never read or interpreted by this class.
	 */
	private String availSpecs;

	private String price;

	private String weight;

	private String fuelType;

	private String displacement;

	private String power;

	private String torque;

	private String fuelEfficiency;

	public String getAvailSpecs() {
		return availSpecs;
	}

	public String getBikeName() {
		return bikeName;
	}

	public Bikemodel getBikemodel() {
		return bikemodel;
	}

	public String getDisplacement() {
		return displacement;
	}

	public String getFuelEfficiency() {
		return fuelEfficiency;
	}

	public String getFuelType() {
		return fuelType;
	}

	public String getPower() {
		return power;
	}

	public String getPrice() {
		return price;
	}

	public String getTorque() {
		return torque;
	}

	public String getWeight() {
		return weight;
	}

	public void setAvailSpecs(String availSpecs) {
		this.availSpecs = availSpecs;
	}

	public void setBikeName(String bikeName) {
		this.bikeName = bikeName;
	}

	public void setBikemodel(Bikemodel bikemodel) {
		this.bikemodel = bikemodel;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public void setFuelEfficiency(String fuelEfficiency) {
		this.fuelEfficiency = fuelEfficiency;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTorque(String torque) {
		this.torque = torque;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	@Override
	public String toString() {
		// Includes the whole Bikemodel toString, so the output also nests its make and series
		// text.
		return "ClassPojo [bikemodel = " + bikemodel + ", bikeName = "
				+ bikeName + ", availSpecs = " + availSpecs + ", price = "
				+ price + ", weight = " + weight + ", fuelType = " + fuelType
				+ ", displacement = " + displacement + ", power = " + power
				+ ", torque = " + torque + ", fuelEfficiency = "
				+ fuelEfficiency + "]";
	}
}
