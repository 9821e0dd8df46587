/*
 * Read-only pair of id and display name, both text and null until filled, as the picker reads
 * them.
 */
package com.obvotix.app.pojo.SingleChoicePojo;

/**
 * A version in the single-choice picker.
 */
public class Version {
    private String versionId;

    private String versionName;

    public String getVersionId() {
        return versionId;
    }

    public String getVersionName() {
        return versionName;
    }
}
