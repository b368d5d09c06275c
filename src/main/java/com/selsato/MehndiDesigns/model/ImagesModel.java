/*
 * Holds one image's string, like flag and category as plain Strings.
 */
package com.selsato.MehndiDesigns.model;

import java.io.Serializable;

/**
 * Serializable, so an instance can be written out with all three fields.
 */
public class ImagesModel implements Serializable {

    public String image,like,category;

    public ImagesModel(String image, String like, String category) {
        this.image = image;
        this.like = like;
        this.category = category;
    }
    public String getCategory() {
        return category;
    }

    public String getImage() {
        return image;
    }

    public String getLike() {
        return like;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLike(String like) {
        this.like = like;
    }

}
