/*
 * Wraps either a HomeItem or an Ad as one entry for a multi-type list adapter. The constructor
 * used fixes getItemType to TYPE_ITEM or TYPE_AD, and the getter for the other kind returns null.
 */
package com.dorridex.face.aging.furture.camera.model.bean;

import com.ad.manager.model.bean.Ad;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItemHome implements MultiItemEntity {
    private int itemType;

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_AD = 2;

    private Ad ad;
    private HomeItem homeItem;

    @Override
    public int getItemType() {
        return itemType;
    }

    public MultiItemHome(HomeItem homeItem) {
        this.homeItem = homeItem;
        this.itemType = TYPE_ITEM;
    }

    public MultiItemHome(Ad ad) {
        this.ad = ad;
        this.itemType = TYPE_AD;
    }

    public Ad getAd() {
        return ad;
    }

    public HomeItem getHomeItem() {
        return homeItem;
    }

    public static int getTypeItem() {
        return TYPE_ITEM;
    }
}
