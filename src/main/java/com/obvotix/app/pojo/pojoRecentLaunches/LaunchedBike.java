/*
 * Wraps the list of NewLaunchedBike entries; the field is named launchedBike while its accessors
 * use LaunchedBikes.
 */
package com.obvotix.app.pojo.pojoRecentLaunches;

import java.util.ArrayList;

public class LaunchedBike {

    ArrayList<NewLaunchedBike> launchedBike;

    public ArrayList<NewLaunchedBike> getLaunchedBikes() {
        return launchedBike;
    }

    public void setLaunchedBikes(ArrayList<NewLaunchedBike> launchedBikes) {
        this.launchedBike = launchedBikes;
    }
}
