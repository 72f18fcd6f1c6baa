/*
 * Lists subcategory names from All_Id_Data followed by an add-business row, and fetches the
 * businesses behind a tapped name. onItemClick saves the id in subId and starts GetSubIdData,
 * which shows a blocking progress dialog, loads a JSON array off the UI thread into the static
 * address, phone and name lists of All_Id_Data, then opens Ambulance_Fragment or shows a toast.
 * Unlike the similar list fragments, it sets up the up arrow in onResume and keeps its own context
 * field for the failure toast.
 */
package com.example.deeks.onetoone.fragment.main_fragments;

import android.app.ProgressDialog;
import android.content.Context;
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
 * Casts its host to MainActivity and AppCompatActivity, so it needs such an activity with a
 * support action bar.
 */
public class ListofServices extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Activity captured in onViewCreated, later used by showBusinessResult for the failure toast.
     */
    Context context;
    ListView listView;
    ProgressDialog progressDialog;
    /**
     * The last started lookup, set in onPreExecute; onDestroy cancels it if present.
     */
    GetSubIdData task;
    ArrayList<String> items = new ArrayList<>();
    /**
     * subId is passed from the click handler to the request; response is the last body, checked
     * for null before navigating.
     */
    String subId, response;
    ArrayAdapter<String> servicesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((MainActivity) getActivity()).setActionBarTitle("अत्यावश्यक सेवा");
        View view = inflater.inflate(R.layout.list_view_fragment, container, false);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last entry opens the add-business screen
        if (position == items.size() - 1) {
            startActivity(new Intent(getActivity(), Add_Your_Bussiness_Activity.class));
        } else {
            // No network, no request: a toast only.
            if (All_Id_Data.isNetworkAvailable(getActivity())) {
                // Uses the tapped position as an index into arrayListSubID, which must line up
                // with arrayListSubCatName. Example: five names make six rows; position 5 is
                // add-business and position 2 sends the third id.
                subId = All_Id_Data.arrayListSubID.get(position);
                // Each tap needs a new task, since an AsyncTask executes only once.
                new GetSubIdData().execute();
            } else {
                Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        // Running on every resume, this re-enables the up arrow each time the fragment returns to
        // the foreground, for instance after Back from the business list.
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().
                setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // The fragment instance and its items outlive the view, so the list is emptied before
        // names are copied in again.
        items.clear();
        for (int i = 0; i < All_Id_Data.arrayListSubCatName.size(); i++) {
            items.add(All_Id_Data.arrayListSubCatName.get(i));
        }
        // Kept last, matching the position check in onItemClick.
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
        // task is set only once progressDialog has been created, so the dialog is there when this
        // runs.
        if (task != null) {
            task.cancel(true);
            progressDialog.dismiss();
        }
    }

    /**
     * Inner class sharing the fragment's fields with the click handler and onDestroy.
     */
    private class GetSubIdData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            // Not cancellable. It closes only in onPostExecute or onDestroy and blocks additional
            // taps during loading.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Assigned after show, so onDestroy never finds a task whose dialog is missing.
            task = this;
        }

        /**
         * Runs on a worker thread from doInBackground. New lists replace the old ones only when a
         * body came back, so a null body keeps the previous lookup's lists. All three keys of an
         * element are read before adding, keeping the lists equal in length with index i as one
         * business. A JSONException is logged and the rows parsed before it stay.
         */
        protected Void loadBusinesses(Void... arg0) {
            HttpHandler sh = new HttpHandler();
            // Category comes from All_Id_Data.ID and subcategory from subId.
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
         * UI thread, via onPostExecute. Needs a non-null body and at least one name; response is
         * tested first so older lists are not used after a failed call. Example: two businesses
         * parsed open Ambulance_Fragment, an empty array shows the toast.
         */
        protected void showBusinessResult(Void result) {
            super.onPostExecute(result);
            progressDialog.cancel();
            if (response != null && All_Id_Data.arrListName.size() > 0) {
                // Placed on the back stack, so Back returns here and onResume and onViewCreated
                // set the screen up again.
                getActivity().getSupportFragmentManager().beginTransaction().
                        replace(R.id.container, new Ambulance_Fragment())
                        .addToBackStack("")
                        .commit();
            } else {
                Toast.makeText(context, "Business details not available", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Always returns null; results reach the UI step only through fields and All_Id_Data.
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
