package com.example.deeks.onetoone.model;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.example.deeks.onetoone.R;

/**
 * The home grid's tiles, one per category name, in the order of homeFragment's switch.
 */
public class HomeGridAdapter extends ArrayAdapter<String> {

    public HomeGridAdapter(Context context) {
        super(context, R.layout.services_list, context.getResources().getStringArray(R.array.categories));
    }
}
