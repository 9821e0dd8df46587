/*
 * Describes one dealer: id, name, area, a masking number and an array of Version entries, all
 * passed through accessors unchanged.
 */
package com.obvotix.app.pojo.DealerPQ.DealerList;

import com.obvotix.app.pojo.DealerPQ.DealerDetails.Version;

public class Dealers {
    private String area;

    private String id;

    private String maskingNumber;

    private Version[] version;

    private String name;

    public String getArea ()
    {
        return area;
    }

    public String getId ()
    {
        return id;
    }

    public String getMaskingNumber ()
    {
        return maskingNumber;
    }

    public String getName ()
    {
        return name;
    }

    /**
     * The accessors use the plural versions while the field is version; bean-style property lookup
     * follows the accessor name.
     */
    public Version[] getVersions ()
    {
        return version;
    }

    public void setArea (String area)
    {
        this.area = area;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public void setMaskingNumber (String maskingNumber)
    {
        this.maskingNumber = maskingNumber;
    }

    public void setName (String name)
    {
        this.name = name;
    }

    public void setVersions (Version[] version)
    {
        this.version = version;
    }

}
