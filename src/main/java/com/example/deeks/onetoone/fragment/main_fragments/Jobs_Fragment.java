/*
 * Displays the subcategory names held in All_Id_Data with an add-business row appended, and turns
 * a tap on a name into a business lookup. The click handler records subId and launches
 * GetSubIdData. That task raises a non-cancellable progress dialog, fetches a JSON array in the
 * background, fills the static address, phone and name lists in All_Id_Data, and back on the UI
 * thread opens Ambulance_Fragment or shows a toast. The task field lets onDestroy stop a lookup
 * still in flight.
 */
package com.example.deeks.onetoone.fragment.main_fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.example.deeks.onetoone.R;
import com.example.deeks.onetoone.activity.Add_Your_Bussiness_Activity;
import com.example.deeks.onetoone.activity.MainActivity;
import com.example.deeks.onetoone.fragment.contacts_fragments.Ambulance_Fragment;
import com.example.deeks.onetoone.util.All_Id_Data;
import com.example.deeks.onetoone.util.HttpHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works only inside MainActivity with a support action bar, since onCreateView and
 * onActivityCreated cast getActivity() to those types.
 */
public class Jobs_Fragment extends Fragment implements AdapterView.OnItemClickListener {

    ListView listView;
    /**
     * subId carries the tapped subcategory id into the background request; response holds the
     * latest body and is null-checked before the lists are used.
     */
    String subId, response;
    ProgressDialog progressDialog;
    /**
     * Set by onPreExecute of the last lookup and cancelled in onDestroy; stays null if nothing was
     * tapped.
     */
    GetSubIdData task;
    /**
     * Rows of the list: every subcategory name, then one add-business row whose index is always
     * the last.
     */
    ArrayList<String> items = new ArrayList<>();
    ArrayAdapter<String> servicesAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().
                setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle("नोकरी");
        View view = inflater.inflate(R.layout.list_view_fragment, container, false);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last entry opens the add-business screen
        if (position == items.size() - 1) {
            startActivity(new Intent(getActivity(), Add_Your_Bussiness_Activity.class));
        } else {
            // No network means no request, only a toast.
            if (All_Id_Data.isNetworkAvailable(getActivity())) {
                // Reads the id at the same index as the tapped name, so arrayListSubID must follow
                // the order of arrayListSubCatName. Example: four names give five rows; position 4
                // opens add-business and position 3 sends the fourth id.
                subId = All_Id_Data.arrayListSubID.get(position);
                // A new task per tap, because an AsyncTask may only be executed once.
                new GetSubIdData().execute();

            } else {
                Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The items field survives while the view is recreated, such as after Back from the
        // business list, so it is emptied first to avoid duplicate names.
        items.clear();
        for (int i = 0; i < All_Id_Data.arrayListSubCatName.size(); i++) {
            items.add(All_Id_Data.arrayListSubCatName.get(i));
        }
        // Must stay the last row, which onItemClick checks by position.
        items.add("आपला व्यवसाय जोडा ");
        listView = view.findViewById(R.id.listViewAll);
        servicesAdapter = new ArrayAdapter<String>(getActivity(), R.layout.services_list, items);
        listView.setAdapter(servicesAdapter);
        listView.setOnItemClickListener(this);
        listView.deferNotifyDataSetChanged();
    }

    /**
     * A request still loading when the screen goes, on a rotation say, is dropped with its dialog,
     * so that its result never reaches a fragment that has no activity any more.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // progressDialog is created before task is set, so it is never null here when task is not.
        if (task != null) {
            task.cancel(true);
            progressDialog.dismiss();
        }
    }

    /**
     * Inner class working on the fragment's own fields rather than on AsyncTask parameters or
     * results.
     */
    private class GetSubIdData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            // The user cannot dismiss this. It closes only in onPostExecute or onDestroy and keeps
            // further taps out while loading.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Set after the dialog is shown, so a task seen by onDestroy always has a dialog.
            task = this;
        }

        /**
         * Executed on a worker thread from doInBackground. Only a non-null body replaces the three
         * lists, so a null one keeps the earlier lists. For each element all three values are read
         * before any is added, so the lists grow together and index i is one business. A malformed
         * body is logged, keeping whatever was parsed before the error.
         */
        protected Void loadBusinesses(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Sends All_Id_Data.ID as the category and subId as the subcategory.
            String url = "http://testapp.example//api/GetSubServicess/GetBusinessList?cid=" + All_Id_Data.ID + "&sid=" + subId + "&key=YOUR_API_KEY";
            response = sh.makeServiceGetCall(url);
            if (response != null) {
                All_Id_Data.arrListAddress = new ArrayList<>();
                All_Id_Data.arrListPhone = new ArrayList<>();
                All_Id_Data.arrListName = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String address = jsonObject.getString("Address"), mobile = jsonObject.getString("Mobile"), name = jsonObject.getString("WonerName");
                        All_Id_Data.arrListAddress.add(address);
                        All_Id_Data.arrListPhone.add(mobile);
                        All_Id_Data.arrListName.add(name);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
            }
            return null;
        }

        /**
         * UI thread, via onPostExecute. Opens the business list only for a non-null body that
         * yielded at least one name; the response test comes first so lists from an earlier lookup
         * are not used. Example: a body of [] or a null body gives the toast, one business opens
         * Ambulance_Fragment.
         */
        protected void showBusinessResult(Void result) {
            super.onPostExecute(result);
            progressDialog.cancel();
            if (response != null && All_Id_Data.arrListName.size() > 0) {
                // The back stack entry brings the user back here on Back, where onViewCreated
                // rebuilds the rows.
                getActivity().getSupportFragmentManager().beginTransaction().
                        replace(R.id.container, new Ambulance_Fragment())
                        .addToBackStack("")
                        .commit();
            } else {
                Toast.makeText(getActivity(), "Business details not available", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Returns null in every case; output goes through fields and All_Id_Data.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            return loadBusinesses(arg0);
        }

        @Override
        protected void onPostExecute(Void result) {
            showBusinessResult(result);
        }
    }
}
