/*
 * Read-only pair of id and display name, both text and null until filled.
 */
package com.obvotix.app.pojo.SingleChoicePojo;

/**
 * A model in the single-choice picker.
 */
public class ModelList {
    private String modelId;

    private String modelName;

    public String getModelId() {
        return modelId;
    }

    public String getModelName() {
        return modelName;
    }
}
