/*
 * Read-only wrapper whose list is null until filled, so callers check it before reading its size.
 */
package com.obvotix.app.pojo.ModelPojo.pojoModelPageVideos;

import java.util.ArrayList;

/**
 * One page of videos.
 */
public class VideosWrapper {
    private ArrayList<Videos> videos;

    public ArrayList<Videos> getVideos() {
        return videos;
    }
}
