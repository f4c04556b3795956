package com;

/**
 * A folder of videos: its name, the path of one of its videos, the count and its media store
 * bucket id as text.
 */
public class VideoFolder {
    public String name;
    public String path;
    /**
     * Text; the folder row shows it followed by " Videos".
     */
    public String count;
    public String bucketId;

    public VideoFolder(String name, String path, String count, String bucketId) {
        this.name = name;
        this.path = path;
        this.count = count;
        this.bucketId = bucketId;
    }

    public String getName() {
        return name;
    }
}
