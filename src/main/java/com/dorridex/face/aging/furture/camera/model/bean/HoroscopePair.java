/*
 * Entity for one row of the horoscopepair table, pairing two zodiac ids with two text fields and
 * five int scores and weights. HoroscopePairDao builds instances with the ten-argument constructor
 * when it reads rows. It uses the setters to refill an existing instance and the getters to bind
 * values for writing. The fields are also public, so they can be read or written without going
 * through the accessors.
 */
package com.dorridex.face.aging.furture.camera.model.bean;

public class HoroscopePair {

    /**
     * Primary key. The DAO keeps this value after insert instead of assigning a new one, so it
     * must be set before the row is saved.
     */
    public int id;
    public int firstZodiacId;
    public int secondZodiacId;
    /**
     * These two are the only fields that may be null, matching the two nullable TEXT columns;
     * every int field is 0 until it is set.
     */
    public String loveAdvice;
    public String matterAttention;
    public int allIndex;
    public int firstWeight;
    public int secondWeight;
    public int loveEachOtherIndex;
    public int longLifeIndex;

    public int getAllIndex() {
        return allIndex;
    }

    public int getFirstWeight() {
        return firstWeight;
    }

    public int getFirstZodiacId() {
        return firstZodiacId;
    }

    public int getId() {
        return id;
    }

    public int getLongLifeIndex() {
        return longLifeIndex;
    }

    public String getLoveAdvice() {
        return loveAdvice;
    }

    public int getLoveEachOtherIndex() {
        return loveEachOtherIndex;
    }

    public String getMatterAttention() {
        return matterAttention;
    }

    public int getSecondWeight() {
        return secondWeight;
    }

    public int getSecondZodiacId() {
        return secondZodiacId;
    }

    public void setAllIndex(int allIndex) {
        this.allIndex = allIndex;
    }

    public void setFirstWeight(int firstWeight) {
        this.firstWeight = firstWeight;
    }

    public void setFirstZodiacId(int firstZodiacId) {
        this.firstZodiacId = firstZodiacId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLongLifeIndex(int longLifeIndex) {
        this.longLifeIndex = longLifeIndex;
    }

    public void setLoveAdvice(String loveAdvice) {
        this.loveAdvice = loveAdvice;
    }

    public void setLoveEachOtherIndex(int loveEachOtherIndex) {
        this.loveEachOtherIndex = loveEachOtherIndex;
    }

    public void setMatterAttention(String matterAttention) {
        this.matterAttention = matterAttention;
    }

    public void setSecondWeight(int secondWeight) {
        this.secondWeight = secondWeight;
    }

    public void setSecondZodiacId(int secondZodiacId) {
        this.secondZodiacId = secondZodiacId;
    }

    public HoroscopePair() {
    }

    /**
     * The argument order matches the table's column order, so the DAO passes cursor columns 0 to 9
     * straight through. Swapping two arguments of the same type here still compiles but scrambles
     * the data.
     */
    public HoroscopePair(int id, int firstZodiacId, int secondZodiacId, String loveAdvice, String matterAttention, int allIndex, int firstWeight, int secondWeight, int loveEachOtherIndex, int longLifeIndex) {
        this.id = id;
        this.firstZodiacId = firstZodiacId;
        this.secondZodiacId = secondZodiacId;
        this.loveAdvice = loveAdvice;
        this.matterAttention = matterAttention;
        this.allIndex = allIndex;
        this.firstWeight = firstWeight;
        this.secondWeight = secondWeight;
        this.loveEachOtherIndex = loveEachOtherIndex;
        this.longLifeIndex = longLifeIndex;
    }

}
