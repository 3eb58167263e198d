package com.dortefen.database.client;

import android.content.Context;

import com.dortefen.car.CarApplication;

/** The stored lists, one per list name and city. */
public class CarDatabaseClient {
    private static final CarDatabaseClient INSTANCE = new CarDatabaseClient();
    private final ListDao mListDao = new ListDao();

    public static CarDatabaseClient getInstance() {
        return INSTANCE;
    }

    public ListDao getListDao() {
        return mListDao;
    }

    public static class ListDao {
        public void deleteList(String listName, String cityDir) {
            CarApplication.getInstance().getSharedPreferences("car_list_db", Context.MODE_PRIVATE)
                    .edit().remove(listName + "_" + cityDir).apply();
        }
    }
}
