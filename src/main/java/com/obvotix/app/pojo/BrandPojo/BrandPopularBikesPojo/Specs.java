/*
 * Holds five performance values for a bike, displacement, weight, fuel efficiency, power and
 * torque, all as raw strings with plain accessors and no toString of its own.
 */
package com.obvotix.app.pojo.BrandPojo.BrandPopularBikesPojo;

public class Specs {

	/**
	 * No unit or numeric type is kept, so any arithmetic needs the caller to parse these strings.
	 */
	private String Displacement;
	
	private String weight;
	
	private String FuelEfficiencyOverall;
	
	private String MaxPower;
	
	private String MaximumTorque;
	

    public String getDisplacement ()
    {
        return Displacement;
    }

    public String getFuelEfficiencyOverall ()
    {
        return FuelEfficiencyOverall;
    }

    public String getMaxPower ()
    {
        return MaxPower;
    }

    public String getMaximumTorque ()
    {
        return MaximumTorque;
    }

    public String getWeight() {
		return weight;
	}

	public void setDisplacement (String Displacement)
    {
        this.Displacement = Displacement;
    }

    public void setFuelEfficiencyOverall (String FuelEfficiencyOverall)
    {
        this.FuelEfficiencyOverall = FuelEfficiencyOverall;
    }

    public void setMaxPower (String MaxPower)
    {
        this.MaxPower = MaxPower;
    }

    public void setMaximumTorque (String MaximumTorque)
    {
        this.MaximumTorque = MaximumTorque;
    }

    public void setWeight(String weight) {
		this.weight = weight;
	}
    
}
