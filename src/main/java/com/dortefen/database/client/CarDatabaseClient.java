package com.dortefen.database.client;

/**
 * The stored lists, one per list name and city. Nothing in the build stores a list here (the
 * cached list is CarCache's), so there is nothing to delete.
 */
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
        }
    }
}
