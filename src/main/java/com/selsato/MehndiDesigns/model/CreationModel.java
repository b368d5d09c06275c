/*
 * Pairs an image string with a video Uri for one item.
 */
package com.selsato.MehndiDesigns.model;

import android.net.Uri;

public class CreationModel {
    /**
     * images is a String while videos is a Uri; the constructor sets both, and the setters can
     * replace either.
     */
    public String images;
    public Uri videos;


    public  CreationModel(String images,Uri videos){
        this.images=images;
        this.videos=videos;
    }

    public String getImages() {
        return images;
    }

    public Uri getVideos() {
        return videos;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setVideos(Uri videos) {
        this.videos = videos;
    }
}
