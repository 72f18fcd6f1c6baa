/*
 * Lists the businesses held in All_Id_Data's three parallel lists, one row per name, with the
 * mobile and address taken from the same index of their own lists.
 */
package com.example.deeks.onetoone.fragment.contacts_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.deeks.onetoone.R;
import com.example.deeks.onetoone.util.All_Id_Data;

/**
 * Businesses of the chosen sub-category: one row each with name, mobile and address, as the list
 * fragments left them in All_Id_Data.
 */
public class Ambulance_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_view_fragment, container, false);
        ListView listView = view.findViewById(R.id.listViewAll);
        // ArrayAdapter binds arrListName to R.id.businessName in each business_row and takes its
        // row count from that list, so arrListPhone and arrListAddress must be at least as long,
        // or get(position) throws IndexOutOfBoundsException.
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.business_row,
                R.id.businessName, All_Id_Data.arrListName) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super fills the name and reuses convertView when given one; both other fields
                // are set on every call, so a reused row never keeps another position's values.
                View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.businessMobile)).setText(All_Id_Data.arrListPhone.get(position));
                ((TextView) row.findViewById(R.id.businessAddress)).setText(All_Id_Data.arrListAddress.get(position));
                return row;
            }
        });
        return view;
    }
}
