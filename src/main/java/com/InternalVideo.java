/*
 * Carries one video's fields, all set by the constructor. Getters expose title, path, name,
 * duration and size, while id and artist are read only through the public fields.
 */
package com;

/**
 * A video file of the internal memory section; duration in milliseconds, size as text.
 */
public class InternalVideo {
    public String id, artist, title, path, name, size;
    public long duration;

    /**
     * Duration comes after name and before size in the argument order.
     */
    public InternalVideo(String id, String artist, String title, String path, String name, long duration, String size) {
        this.id = id;
        this.artist = artist;
        this.title = title;
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getDuration() {
        return duration;
    }

    public String getSize() {
        return size;
    }
}
