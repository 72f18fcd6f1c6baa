/*
 * Builds a tappable list from the sub-category names in All_Id_Data, with one extra row at the end
 * that opens Add_Your_Bussiness_Activity. A tap on any other row starts GetSubIdData for the sub
 * ID at that position. GetSubIdData blocks the screen with a progress dialog, fetches and parses a
 * JSON array of businesses off the main thread into static lists in All_Id_Data, and then shows
 * Ambulance_Fragment or a toast. subId and response are fields handed from the tap to the worker
 * and then to the result step, and task lets onDestroy stop a fetch in flight.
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

public class Mobile_Service_Fragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Set by onItemClick just before the task is executed; the worker reads it when forming the
     * request.
     */
    String subId;
    ListView listView;
    /**
     * Written by the worker and read in showBusinessResult; it stays null when the HTTP call gave
     * nothing back.
     */
    String response;
    ProgressDialog progressDialog;
    /**
     * Stays null until onPreExecute of the first fetch runs, which is what onDestroy checks before
     * cancelling.
     */
    GetSubIdData task;
    ArrayAdapter<String> adapter;
    /**
     * Sub-category names followed by one extra row, so the last index always belongs to the
     * add-business row.
     */
    ArrayList<String> services = new ArrayList<String>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((AppCompatActivity)(getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Lets the fragment receive options-menu callbacks, the up arrow enabled above among them.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((MainActivity)getActivity()).setActionBarTitle("मोबाईल सर्विसेस");
        // Needs a MainActivity host for the cast; the view is returned unattached and the fragment
        // manager places it.
        return inflater.inflate(R.layout.list_view_fragment,container,false);

    }

    /**
     * A row's position is used directly as an index into arrayListSubID, so that list must be
     * ordered like arrayListSubCatName. With four names there are five rows: rows 0 to 3 fetch,
     * and row 4 opens the add-business screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(position==services.size()-1){

            // open Add_Your_Bussiness_Activity class or activity
            startActivity(new Intent(getActivity(),Add_Your_Bussiness_Activity.class));
        }else {

            // The fetch is skipped entirely when offline, so no dialog appears and the lists stay
            // as they were.
            if(All_Id_Data.isNetworkAvailable(getActivity())){
                subId = All_Id_Data.arrayListSubID.get(position);
                // A new task for each tap, because an AsyncTask instance can be executed only
                // once.
                new GetSubIdData().execute();
            }else{
                Toast.makeText(getActivity(),"Please check network connectivity..",Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The field outlives the view; clearing it stops a rebuilt view, after returning from the
        // back stack, from listing every name twice.
        services.clear();
        for(int i=0;i<All_Id_Data.arrayListSubCatName.size();i++){
            services.add(All_Id_Data.arrayListSubCatName.get(i));
        }
        // Appended after the loop so it is always the last row, even when there are no
        // sub-categories.
        services.add("आपला व्यवसाय जोडा ");
        listView = (ListView) view.findViewById(R.id.listViewAll);
        adapter = new ArrayAdapter<String>(getContext(),R.layout.services_list,services);
        listView.setAdapter(adapter);
        listView.deferNotifyDataSetChanged();
        listView.setOnItemClickListener(this);

    }

    /**
     * A request still loading when the screen goes, on a rotation say, is dropped with its dialog,
     * so that its result never reaches a fragment that has no activity any more.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            task.cancel(true);
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog opens on the main thread, loading and parsing run on a worker, and the outcome is
     * handled back on the main thread.
     */
    private class GetSubIdData extends AsyncTask<Void,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            // Not cancelable, so Back does not close it; it goes away only in showBusinessResult
            // or onDestroy.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Stored before doInBackground starts, so onDestroy finds it during the whole time the
            // dialog is up.
            task = this;
        }



        /**
         * Called from doInBackground on the worker thread; its output goes to response and to
         * All_Id_Data rather than through the return value.
         */
        protected Void loadBusinessList(Void... params) {


            HttpHandler httpHandler = new HttpHandler();

            String url = "http://api.example//api/GetSubServicess/GetBusinessList?cid="+All_Id_Data.ID+"&sid="+subId+"&key=YOUR_API_KEY";
            // When this is null the old static lists are kept as they are, and the result step
            // reports failure.
            response = httpHandler.makeServiceGetCall(url);
            if(response!=null){
                // Replaced on each non-null response so that the next screen sees only this sub
                // ID's businesses.
                All_Id_Data.arrListAddress = new ArrayList<>();
                All_Id_Data.arrListPhone = new ArrayList<>();
                All_Id_Data.arrListName = new ArrayList<>();

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // The three values are read before any add, so an entry with a missing key
                        // adds nothing and the lists stay the same length.
                        String address = jsonObject.getString("Address"), mobile = jsonObject.getString("Mobile"), name = jsonObject.getString("WonerName");
                        All_Id_Data.arrListAddress.add(address);
                        All_Id_Data.arrListPhone.add(mobile);
                        All_Id_Data.arrListName.add(name);
                    }
                } catch (JSONException e) {
                    // Entries parsed before the failure stay in the lists; with entry 3 of 4
                    // malformed, entries 0 to 2 are kept and shown.
                    e.printStackTrace();
                }

            }
            return null;
        }

        /**
         * Main-thread half, reached only through onPostExecute once the worker has returned.
         */
        protected void showBusinessResult(Void unused) {
            super.onPostExecute(unused);
            progressDialog.cancel();
            // A null response is checked before the list size because the lists are only rebuilt
            // on a non-null one; zero parsed entries gives the same toast.
            if(response==null || All_Id_Data.arrListName.size()<=0){
                Toast.makeText(getActivity(),"Business details not available",Toast.LENGTH_SHORT).show();
            }else {

                // replace with Ambulance_Fragment Class
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container,new Ambulance_Fragment())
                        .addToBackStack("")
                        .commit();
            }
        }

        /**
         * Plain delegation, so the background work and the result handling can be read as the two
         * methods above.
         */
        @Override
        protected Void doInBackground(Void... params) {
            return loadBusinessList(params);
        }

        @Override
        protected void onPostExecute(Void unused) {
            showBusinessResult(unused);
        }
    }

}
