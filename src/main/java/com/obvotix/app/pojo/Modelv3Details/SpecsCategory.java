/*
 * Read-only group. Either field is null until filled.
 */
package com.obvotix.app.pojo.Modelv3Details;

/**
 * A named group of specs, such as "Engine & Transmission".
 */
public class SpecsCategory {
    private String displayName;

    private Specs[] specs;

    public String getDisplayName() {
        return displayName;
    }

    public Specs[] getSpecs() {
        return specs;
    }
}
