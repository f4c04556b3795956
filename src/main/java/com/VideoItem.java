/*
 * Filled one field at a time through setters, so any field never set stays null. Only title and
 * path have getters, and the other values are read straight from the public fields.
 */
package com;

/**
 * One video of a folder, with the MediaStore columns as text.
 */
public class VideoItem {
    public String id, artist, title, path, displayName, duration, size;

    public void setId(String id) {
        this.id = id;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Duration is kept as text here, unlike the long in InternalVideo.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
