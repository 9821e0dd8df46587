/*
 * Holds a bike's spec figures (power, displacement, torque, fuel efficiency and weight) as
 * strings, each returned exactly as set or null.
 */
package com.obvotix.app.pojo.pojoRecentLaunches;

public class Specs 
{
    /**
     * Values are raw text, so any units or number formatting arrive as given and need parsing
     * before arithmetic.
     */
    private String MaxPower;

    private String Displacement;

    private String MaximumTorque;

    private String FuelEfficiencyOverall;

    /**
     * The only field that starts lower case; its accessors are getWeight and setWeight.
     */
    private String weight;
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

    /**
     * Setter parameters share the field names, so only the this qualifier targets the field;
     * dropping it would assign the parameter to itself.
     */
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

    @Override
    public String toString()
    {
        return "ClassPojo [MaxPower = "+MaxPower+", Displacement = "+Displacement+", MaximumTorque = "+MaximumTorque+", FuelEfficiencyOverall = "+FuelEfficiencyOverall+"]";
    }
}
