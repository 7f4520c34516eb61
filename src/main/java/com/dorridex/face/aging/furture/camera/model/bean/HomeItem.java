/*
 * Describes one home-screen entry through public fields, with type taking one of the three TYPE_
 * constants. Each constructor sets only some fields and leaves the rest null or 0: only the first
 * sets desc, only the second sets animJson and animImageFolder, and the first leaves tagId at 0.
 */
package com.dorridex.face.aging.furture.camera.model.bean;

public class HomeItem {

    public String title;
    public String desc;
    public String animJson;
    public String animImageFolder;
    public int iconId;
    public int tagId;
    public int type;
    public static final int TYPE_HOROSCOPE = 0;
    public static final int TYPE_FUTURE_FACE = 1;
    public static final int TYPE_LOVE_HOROSCOPE = 2;

    public HomeItem(String title, String desc, int iconId, int type) {
        this.title = title;
        this.desc = desc;
        this.iconId = iconId;
        this.type = type;
    }

    public HomeItem(String title, String animJson, String animImageFolder, int iconId, int tagId, int type) {
        this.title = title;
        this.animJson = animJson;
        this.animImageFolder = animImageFolder;
        this.iconId = iconId;
        this.tagId = tagId;
        this.type = type;
    }

    public HomeItem(String title, int iconId, int tagId, int type) {
        this.title = title;
        this.iconId = iconId;
        this.tagId = tagId;
        this.type = type;
    }

}
