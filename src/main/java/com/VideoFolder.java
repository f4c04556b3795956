package com;

/**
 * A folder of videos: its name, the path of one of its videos and the count as text.
 */
public class VideoFolder {
    public String name;
    public String path;
    public String count;

    public VideoFolder(String name, String path, String count) {
        this.name = name;
        this.path = path;
        this.count = count;
    }

    public String getName() {
        return name;
    }
}
