/*
 * Holds one photo's host and original image path as separate strings and never combines them. It
 * implements Serializable, so instances with both fields can go through Java serialization.
 */
package com.obvotix.app.pojo.Modelv3;

import java.io.Serializable;

public class Photos implements Serializable
{
    private String hostUrl;

    private String originalImgPath;

    public String getHostUrl ()
    {
        return hostUrl;
    }

    public void setHostUrl (String hostUrl)
    {
        this.hostUrl = hostUrl;
    }

    public String getOriginalImgPath ()
    {
        return originalImgPath;
    }

    public void setOriginalImgPath (String originalImgPath)
    {
        this.originalImgPath = originalImgPath;
    }

}
