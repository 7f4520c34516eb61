/*
 * Holds ad display settings as a mutable Serializable bean: three show flags (banner, insert ad
 * and rewarded ad), an offset time for the insert ad and one for the rewarded ad, a list of
 * blocked version names and an int type. It is filled either through setters after the no-arg
 * constructor or all at once by the full constructor, and it carries no logic of its own.
 */
package com.dorridex.face.aging.furture.camera.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class AdMob implements Serializable {

    private boolean show_banner;
    private boolean show_insert_ad;
    private boolean show_rewarded_ad;
    private long insert_ad_offset_time;
    private long rewarded_ad_offset_time;
    /**
     * The getter returns this list itself rather than a copy, so changes made through it reach
     * this object and any copy serialized afterwards.
     */
    private ArrayList<String> block_ad_version_name;
    /**
     * The no-arg constructor leaves this at 0, as it does both offset times, with the three flags
     * false and the list null.
     */
    private int type;

    public AdMob() {
    }

    public ArrayList<String> getBlock_ad_version_name() {
        return block_ad_version_name;
    }

    public long getInsert_ad_offset_time() {
        return insert_ad_offset_time;
    }

    public long getRewarded_ad_offset_time() {
        return rewarded_ad_offset_time;
    }

    public int getType() {
        return type;
    }

    public boolean isShow_banner() {
        return show_banner;
    }

    public boolean isShow_insert_ad() {
        return show_insert_ad;
    }

    public boolean isShow_rewarded_ad() {
        return show_rewarded_ad;
    }

    public void setBlock_ad_version_name(ArrayList<String> block_ad_version_name) {
        this.block_ad_version_name = block_ad_version_name;
    }

    public void setInsert_ad_offset_time(long insert_ad_offset_time) {
        this.insert_ad_offset_time = insert_ad_offset_time;
    }

    public void setRewarded_ad_offset_time(long rewarded_ad_offset_time) {
        this.rewarded_ad_offset_time = rewarded_ad_offset_time;
    }

    public void setShow_banner(boolean show_banner) {
        this.show_banner = show_banner;
    }

    public void setShow_insert_ad(boolean show_insert_ad) {
        this.show_insert_ad = show_insert_ad;
    }

    public void setShow_rewarded_ad(boolean show_rewarded_ad) {
        this.show_rewarded_ad = show_rewarded_ad;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdMob(boolean show_banner, boolean show_insert_ad, boolean show_rewarded_ad, long insert_ad_offset_time, long rewarded_ad_offset_time, ArrayList<String> block_ad_version_name, int type) {
        this.show_banner = show_banner;
        this.show_insert_ad = show_insert_ad;
        this.show_rewarded_ad = show_rewarded_ad;
        this.insert_ad_offset_time = insert_ad_offset_time;
        this.rewarded_ad_offset_time = rewarded_ad_offset_time;
        this.block_ad_version_name = block_ad_version_name;
        this.type = type;
    }
}
