/*
 * Holds one ad configuration record: a package name and a name, a list of blocked version names,
 * an offset time, a show flag, a show count, a list of ad entries and a list of languages. It is a
 * plain mutable bean. It is either built empty and filled through setters, or built in one step by
 * the full constructor, and toString prints every field. The getters return the stored lists
 * themselves rather than copies, so changes made through them show up in this object.
 */
package com.ad.manager.model.bean;

import java.util.ArrayList;

public class AdConfig {

    private String packageName;
    private String name;
    private ArrayList<String> block_ver_name;
    private long offset_time;
    private boolean show_ad;
    private long show_count;
    private ArrayList<String> ads;
    /**
     * Has a getter but no setter, so only the full constructor assigns it; an instance made with
     * the no-arg constructor keeps it null.
     */
    private ArrayList<String> languages;

    /**
     * Leaves every list and string null, show_ad false and both longs at 0 until the setters run.
     */
    public AdConfig() {
    }

    public ArrayList<String> getAds() {
        return ads;
    }

    public ArrayList<String> getBlock_ver_name() {
        return block_ver_name;
    }

    public ArrayList<String> getLanguages() {
        return languages;
    }

    public String getName() {
        return name;
    }

    public long getOffset_time() {
        return offset_time;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getShow_count() {
        return show_count;
    }

    public boolean isShow_ad() {
        return show_ad;
    }

    public void setAds(ArrayList<String> ads) {
        this.ads = ads;
    }

    public void setBlock_ver_name(ArrayList<String> block_ver_name) {
        this.block_ver_name = block_ver_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffset_time(long offset_time) {
        this.offset_time = offset_time;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShow_ad(boolean show_ad) {
        this.show_ad = show_ad;
    }

    public void setShow_count(long show_count) {
        this.show_count = show_count;
    }

    @Override
    public String toString() {
        return "AdConfig{" +
                "packageName='" + packageName + '\'' +
                ", name='" + name + '\'' +
                ", block_ver_name=" + block_ver_name +
                ", offset_time=" + offset_time +
                ", show_ad=" + show_ad +
                ", show_count=" + show_count +
                ", ads=" + ads +
                ", languages=" + languages +
                '}';
    }

    public AdConfig(String packageName, String name, ArrayList<String> block_ver_name, long offset_time, boolean show_ad, long show_count, ArrayList<String> ads, ArrayList<String> languages) {
        this.packageName = packageName;
        this.name = name;
        this.block_ver_name = block_ver_name;
        this.offset_time = offset_time;
        this.show_ad = show_ad;
        this.show_count = show_count;
        this.ads = ads;
        this.languages = languages;
    }
}
