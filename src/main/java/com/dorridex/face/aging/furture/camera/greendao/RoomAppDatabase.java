/*
 * Declares the Room database type whose only accessor returns the horoscope pair DAO.
 */
package com.dorridex.face.aging.furture.camera.greendao;

import unnamed.BaseRoomDatabase;
import unnamed.HoroscopePairDao;

public abstract class RoomAppDatabase extends BaseRoomDatabase {
    public abstract HoroscopePairDao horoscopePairDao();
}
