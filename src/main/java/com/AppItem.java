package com;

/**
 * An app of the catalog: name, icon address and store link.
 */
public class AppItem {
    /**
     * Public fields and setters reach the same values; link is opened as a URI by the drawer list.
     */
    public String name, imageUrl, link;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
