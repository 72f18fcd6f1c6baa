/*
 * Returns the view ListofServices builds, unchanged, after putting this category's title in the
 * host activity's action bar.
 */
package com.example.deeks.onetoone.fragment.main_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.deeks.onetoone.activity.MainActivity;

/**
 * Beauty care: the sub-category list of ListofServices under its own title.
 */
public class BeautyCare_Fragment extends ListofServices {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The parent builds the view first; the cast that follows needs a MainActivity host or it
        // throws ClassCastException.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ((MainActivity) getActivity()).setActionBarTitle("ब्युटी केअर");
        return view;
    }
}
