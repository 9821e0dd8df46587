/*
 * Wraps a list of PQArea objects; getAreas returns the stored list itself, or null if none was
 * set.
 */
package com.obvotix.app.pojo;

import java.util.ArrayList;

public class PQAreaWrapper {
    private ArrayList <PQArea> areas;

    public ArrayList<PQArea> getAreas()
    {
        return areas;
    }

    public void setAreas(ArrayList<PQArea> areas)
    {
        this.areas = areas;
    }

}
