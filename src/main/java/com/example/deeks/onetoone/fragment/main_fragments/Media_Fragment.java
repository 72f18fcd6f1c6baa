/*
 * Lists the sub-categories held in All_Id_Data plus one extra last row, and turns a tap into one
 * of two things: the last row opens Add_Your_Bussiness_Activity, and any other row starts a
 * business-list fetch for the tapped sub ID. GetSubIdData first shows a blocking progress dialog
 * on the main thread. It then downloads and parses a JSON array on a worker thread into three
 * static lists in All_Id_Data. Back on the main thread it either shows a toast or swaps
 * Ambulance_Fragment into R.id.container. The tap handler, the worker and the result step share
 * subId and response, so each fetch overwrites the values of the one before.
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

public class Media_Fragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Sub ID of the last tapped row, set on the main thread before the task starts and read by the
     * worker when it builds the request.
     */
    String subId;
    ListView listView;
    ArrayAdapter<String> adapter;
    /**
     * Raw body of the last fetch, or null when the call returned nothing; written on the worker
     * thread and tested again in showBusinessResult.
     */
    String response;
    ProgressDialog progressDialog;
    /**
     * Assigned in onPreExecute, so it stays null until the first fetch starts, and onDestroy skips
     * cancelling before then.
     */
    GetSubIdData task;
    /**
     * Row labels behind the adapter: every sub-category name in order, then the extra row, so its
     * size is one more than arrayListSubCatName when the view was built.
     */
    ArrayList<String> services = new ArrayList<String>();


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((AppCompatActivity)(getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registers this fragment for options-menu callbacks, which include the up arrow enabled
        // just above.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ((MainActivity)getActivity()).setActionBarTitle("ब्रेकिंग न्यूज");
        // The cast above needs a MainActivity host; attachToRoot is false because the fragment
        // manager adds the returned view itself.
        return inflater.inflate(R.layout.list_view_fragment,container,false);

    }

    /**
     * Row positions double as indexes into arrayListSubID, which must line up with the names used
     * in onViewCreated. Example: three names give four rows, taps on rows 0 to 2 fetch
     * arrayListSubID.get(0) to get(2), and a tap on row 3 opens the add-business screen.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(position==services.size()-1){

            // open Add_Your_Bussiness_Activity class or activity
            startActivity(new Intent(getActivity(),Add_Your_Bussiness_Activity.class));
        }else {

            // Without a connection no task starts, and subId keeps the value from the last tap.
            if(All_Id_Data.isNetworkAvailable(getActivity())){
                subId = All_Id_Data.arrayListSubID.get(position);
                // A new task is made for each tap, since one AsyncTask instance can be executed
                // only once.
                new GetSubIdData().execute();
            }else{
                Toast.makeText(getActivity(),"Please check network connectivity..",Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Cleared first because the view is rebuilt, for example on coming back from the back
        // stack, while this field lives on; without the clear the rows would be added a second
        // time.
        services.clear();
        for(int i=0;i<All_Id_Data.arrayListSubCatName.size();i++){

            services.add(All_Id_Data.arrayListSubCatName.get(i));
        }
        // The extra last row; with no sub-categories it is the only row, and any tap opens the
        // add-business screen.
        services.add("आपला व्यवसाय जोडा ");
        listView = (ListView) view.findViewById(R.id.listViewAll);
        adapter = new ArrayAdapter<String>(getContext(),R.layout.services_list,services);
        listView.setAdapter(adapter);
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
        if (task != null) {
            task.cancel(true);
            progressDialog.dismiss();
        }
    }

    /**
     * Three stages: a dialog on the main thread, network and parsing on a worker, and result
     * handling back on the main thread.
     */
    private class GetSubIdData extends AsyncTask<Void,Void,Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            // Back cannot close the dialog, so the screen stays blocked until showBusinessResult
            // or onDestroy removes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Recorded on the main thread before the worker starts, so onDestroy can reach this
            // task as soon as the dialog is up.
            task = this;
        }



        /**
         * Runs on the worker thread through doInBackground; it returns nothing and hands its
         * result over through response and the static lists.
         */
        protected Void loadBusinessList(Void... params) {


            HttpHandler httpHandler = new HttpHandler();

            String url = "http://api.example//api/GetSubServicess/GetBusinessList?cid="+All_Id_Data.ID+"&sid="+subId+"&key=YOUR_API_KEY";
            // A null result leaves the previous static lists untouched.
            response = httpHandler.makeServiceGetCall(url);
            if(response!=null){
                // New lists for each non-null response, so rows from an earlier sub ID do not mix
                // with this one.
                All_Id_Data.arrListAddress = new ArrayList<>();
                All_Id_Data.arrListPhone = new ArrayList<>();
                All_Id_Data.arrListName = new ArrayList<>();

                try {
                    JSONArray jsonArray = new JSONArray(response);
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // All three keys are read before any add, so a missing key throws before
                        // this entry reaches the lists, and the three lists keep equal lengths.
                        String address = jsonObject.getString("Address"), mobile = jsonObject.getString("Mobile"), name = jsonObject.getString("WonerName");
                        All_Id_Data.arrListAddress.add(address);
                        All_Id_Data.arrListPhone.add(mobile);
                        All_Id_Data.arrListName.add(name);
                    }
                } catch (JSONException e) {
                    // Parsing stops at the first bad entry, but the entries before it stay; if
                    // entry 2 of 5 lacks "Mobile", entries 0 and 1 remain and the next screen
                    // still opens.
                    e.printStackTrace();
                }

            }
            return null;
        }

        /**
         * Runs on the main thread, called from onPostExecute, after the worker has finished.
         */
        protected void showBusinessResult(Void unused) {
            super.onPostExecute(unused);
            progressDialog.cancel();
            // response is tested first because the lists are not rebuilt when it is null; an empty
            // JSON array also ends here with the toast.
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
         * These two overrides only delegate, which keeps the worker half and the main-thread half
         * in the two named methods above.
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
