/*
 * Holds a list of PQCity objects, handed out as the same list that was set.
 */
package com.obvotix.app.pojo;

import java.util.ArrayList;

public class PQCityWrapper {
    private ArrayList<PQCity> cities;

    public ArrayList<PQCity> getCities()
    {
        return cities;
    }

    public void setCities(ArrayList<PQCity> cities)
    {
        this.cities = cities;
    }
}
