/*
 * Holds a video's id, like flag and Uri, and can be passed through a Parcel. writeToParcel and the
 * Parcel constructor use the same field order, uri, like, id, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.selsato.MehndiDesigns.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class VideoModel implements Parcelable {
    public String id,like;
    public Uri uris;


    public VideoModel(String id, String like, Uri uris) {

        this.id = id;
        this.like = like;
        this.uris = uris;
    }

    /**
     * This constructor leaves like null, so getLike returns null for objects built this way.
     */
    public VideoModel(String id, Uri uris) {
        this.id = id;
        this.uris = uris;
    }

    public String getId() {
        return id;
    }

    public String getLike() {
        return like;
    }

    public Uri getUris() {
        return uris;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setLike(String like) {
        this.like = like;
    }

    public void setUris(Uri uris) {
        this.uris = uris;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; changing one side alone would swap like
        // and id.
        dest.writeParcelable(uris, flags);
        dest.writeString(like);
        dest.writeString(id);
    }

    public VideoModel(Parcel in) {
        uris = in.readParcelable(Uri.class.getClassLoader());
        like = in.readString();
        id = in.readString();
    }

    /**
     * newArray only allocates an array of nulls; createFromParcel reads the fields in the written
     * order.
     */
    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };
}
