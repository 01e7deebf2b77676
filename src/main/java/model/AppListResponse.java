/*
 * Gson fills data from the answer's "data" key; getData and getApps return that one list.
 */
package model;

import java.util.ArrayList;

/**
 * A promo server's list answer.
 */
public class AppListResponse {
    private ArrayList<AppItem> data;

    public ArrayList<AppItem> getData() {
        return data;
    }

    public ArrayList<AppItem> getApps() {
        return data;
    }
}
