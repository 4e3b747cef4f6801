/*
 * Stand-in for Umeng U-Share (not served here): a web page to share. Nothing is shared from this device, so the
 * page's address, title and description are not kept.
 */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
