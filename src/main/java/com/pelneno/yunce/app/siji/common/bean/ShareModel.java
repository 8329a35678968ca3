/*
 * Mutable container for shared content: text, title, link, site link, image link and the
 * sinaContentIsShow flag, filled by setters and read back by getters.
 */
package com.pelneno.yunce.app.siji.common.bean;

/**
 * What a share carries to the chosen platform.
 */
public class ShareModel {

    private String text;
    private String title;
    private String url;
    /**
     * Write-only here: setSiteUrl stores it, but no getter returns it.
     */
    private String siteUrl;
    private String imageUrl;
    /**
     * False until setSinaContentIsShow is called.
     */
    private boolean sinaContentIsShow;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getSinaContentIsShow() {
        return sinaContentIsShow;
    }

    public void setSinaContentIsShow(boolean sinaContentIsShow) {
        this.sinaContentIsShow = sinaContentIsShow;
    }
}
