/*
 * Plain holder for one video entry, with a getter and a setter for each of three strings: a name,
 * a video URL and a video title.
 */
package com.sm.gujarativideo.classes;

public class DataView {
   String name,sVideoUrl,sVideoTitle;
    public  String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getsVideoUrl() {
        return sVideoUrl;
    }
    public void setsVideoUrl(String sVideoUrl) {
        this.sVideoUrl = sVideoUrl;
    }
    public String getsVideoTitle() {
        return sVideoTitle;
    }
    public void setsVideoTitle(String sVideoTitle) {
        this.sVideoTitle = sVideoTitle;
    }
}
