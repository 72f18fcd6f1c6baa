package com.example.deeks.onetoone.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

/**
 * What the screens fetched from the web service, shared between them: the chosen category id, the
 * sub-categories of that category, the business list of a sub-category and the category lists of
 * the add-business form.
 */
public class All_Id_Data {

    public static String ID;

    public static ArrayList<String> arrayListCatName = new ArrayList<String>();
    public static ArrayList<String> arrayListBizID = new ArrayList<String>();
    public static ArrayList<String> arrayListBizSubCatName = new ArrayList<String>();
    public static ArrayList<String> arrayListBizSubID = new ArrayList<String>();

    public static ArrayList<String> arrayListSubCatName = new ArrayList<String>();
    public static ArrayList<String> arrayListSubID = new ArrayList<String>();

    public static ArrayList<String> arrListName = new ArrayList<String>();
    public static ArrayList<String> arrListPhone = new ArrayList<String>();
    public static ArrayList<String> arrListAddress = new ArrayList<String>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
