/*
 * Holds one area's id and name; the accessors are named getAreaId and getAreaName though the
 * fields are id and name.
 */
package com.obvotix.app.pojo;

import java.io.Serializable;

public class PQArea implements Serializable {
    private String id;

    private String name;

    public String getAreaId()
    {
        return id;
    }

    public String getAreaName()
    {
        return name;
    }

    public void setAreaId(String id)
    {
        this.id = id;
    }

    public void setAreaName(String name)
    {
        this.name = name;
    }
}
