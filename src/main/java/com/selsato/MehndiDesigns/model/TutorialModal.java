/*
 * A Serializable pair of title and detail text with no constructor; both stay null until the
 * setters run.
 */
package com.selsato.MehndiDesigns.model;

import java.io.Serializable;

public class TutorialModal implements Serializable {
    public String title,detail;

    public String getDetail() {
        return detail;
    }

    public String getTitle() {
        return title;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
