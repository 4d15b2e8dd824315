package com.cyrenor.tiktokvideodownloader.videodownloadertiktok.model;

/**
 * The link server's answer to ApiService.getTiktokURL: the address of the video itself.
 */
public class TiktokResult {

    /**
     * Gson fills this from the JSON field "url"; it stays null when the field is absent.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
