/*
 * Read-only holder. Callers must check each id for null before using it.
 */
package com.obvotix.app.pojo.DeepLinkPojo;

/**
 * Ids a deep link opens; either may be null.
 */
public class Params {
    private String makeId;

    private String modelId;

    public String getMakeId() {
        return makeId;
    }

    public String getModelId() {
        return modelId;
    }
}
