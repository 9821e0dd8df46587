/*
 * Carries one dealer's id, name, area and masking number as strings with no checking or formatting
 * on set. Model holds one of these in its primaryDealer field, and keeps that dealer's offers
 * separately.
 */
package com.obvotix.app.pojo.Modelv3;

public class PrimaryDealer
{
    private String area;

    private String id;

    private String maskingNumber;

    private String name;

    public String getArea ()
    {
        return area;
    }

    public void setArea (String area)
    {
        this.area = area;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getMaskingNumber ()
    {
        return maskingNumber;
    }

    public void setMaskingNumber (String maskingNumber)
    {
        this.maskingNumber = maskingNumber;
    }

    public String getName ()
    {
        return name;
    }

    public void setName (String name)
    {
        this.name = name;
    }
}
