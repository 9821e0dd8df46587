package com.obvotix.app.pojo;

import java.io.Serializable;

/**
 * Holds one city's id, name and hasAreas value, all strings, so hasAreas is compared as text;
 * accessors call the id and name fields cityId and cityName.
 */
public class PQCity implements Serializable {

    private String id;

    private String name;

    private String hasAreas;

    public String getCityId()
    {
        return id;
    }

    public String getCityName()
    {
        return name;
    }


    public String getHasAreas()
    {
        return hasAreas;
    }

    public void setCityId(String id)
    {
        this.id = id;
    }

    public void setCityName(String name)
    {
        this.name = name;
    }

    public void setHasAreas(String hasAreas)
    {
        this.hasAreas = hasAreas;
    }
}
