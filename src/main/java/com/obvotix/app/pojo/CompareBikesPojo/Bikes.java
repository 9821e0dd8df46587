/*
 * Wraps one BikeColors array, stored and returned by reference; toString shows the array's default
 * type-and-hash text, not its entries.
 */
package com.obvotix.app.pojo.CompareBikesPojo;

public class Bikes
{
    private BikeColors[] bikeColors;

    public BikeColors[] getBikeColors ()
    {
        return bikeColors;
    }

    public void setBikeColors (BikeColors[] bikeColors)
    {
        this.bikeColors = bikeColors;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [bikeColors = "+bikeColors+"]";
    }
}
