/*
 * Registers a business under a category and a sub-category that are both fetched from a remote
 * service. onCreate resets four shared lists in All_Id_Data and starts GetBusinessData, which
 * fills the category names and ids; the category spinner then shows Select followed by those
 * names. Picking a category looks up its id and starts GetSubBusinessData, which refills the
 * sub-category lists and spinner the same way. Submit validates the text fields and both choices,
 * then PostBusinessData sends everything in one query URL. The three tasks share one progress
 * dialog field and pass their results through activity fields that are read on the UI thread.
 */
package com.example.deeks.onetoone.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.example.deeks.onetoone.R;
import com.example.deeks.onetoone.util.All_Id_Data;
import com.example.deeks.onetoone.util.HttpHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Add_Your_Bussiness_Activity extends AppCompatActivity {

    private Spinner categorySpinner, subCategorySpinner;
    /**
     * Backing lists of the two adapters: index 0 holds the Select placeholder and the fetched
     * names follow it, so spinner position p matches index p-1 of the shared id lists.
     */
    ArrayList<String> categoryNames, subCategoryNames;
    ArrayAdapter<String> categoryAdapter, subCategoryAdapter;
    String ownerName, businessTitle, addressText, phoneText;
    /**
     * Server ids of the current choices, set by the spinner listeners and read by the fetch and
     * post tasks; going back to Select does not reset them.
     */
    String selectedCategoryId, selectedSubCategoryId;
    EditText businessNameInput, businessTypeInput, addressInput, phoneInput;
    Button submitButton;
    /**
     * Shared by all three tasks; each onPreExecute replaces it with a new dialog, and onDestroy
     * dismisses the latest one.
     */
    ProgressDialog progressDialog; //show Please Wait


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__your__bussiness_);
        //remove titlebar
        getSupportActionBar().hide();
        //initialize arraylist
        All_Id_Data.arrayListCatName = new ArrayList<String>();
        All_Id_Data.arrayListBizID = new ArrayList<String>();
        All_Id_Data.arrayListBizSubCatName = new ArrayList<String>();
        All_Id_Data.arrayListBizSubID = new ArrayList<String>();

        //check network connection
        if (All_Id_Data.isNetworkAvailable(Add_Your_Bussiness_Activity.this)) {

            // Starts before the spinners and adapters are set up; this works because onPostExecute
            // is posted to the UI thread and cannot run until onCreate has returned.
            new GetBusinessData().execute();

        } else
            Toast.makeText(Add_Your_Bussiness_Activity.this, "Please check network connectivity..", Toast.LENGTH_SHORT).show();

        categorySpinner = (Spinner) findViewById(R.id.spinner);
        subCategorySpinner = (Spinner) findViewById(R.id.spinner2);
        businessNameInput = (EditText) findViewById(R.id.edtxtBussinessName);
        businessTypeInput = (EditText) findViewById(R.id.edtxtBussinessType);
        addressInput = (EditText) findViewById(R.id.edtxtBussinessAddress);
        phoneInput = (EditText) findViewById(R.id.edtxtBussinessPhone);
        submitButton = (Button) findViewById(R.id.BtnSubmit);

        categoryNames = new ArrayList<String>();

        //add select name at first
        categoryNames.add("Select");

        categoryAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, categoryNames);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attach the adapter to the spinner
        categorySpinner.setAdapter(categoryAdapter);

        //set select to first by default
        categorySpinner.setSelection(0);

        subCategoryNames = new ArrayList<String>();
        //add select name at first
        subCategoryNames.add("Select");
        subCategoryAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, subCategoryNames);
        subCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attach the adapter to the spinner
        subCategorySpinner.setAdapter(subCategoryAdapter);

        //set select to first by default
        subCategorySpinner.setSelection(0);

        //set click listener on primary category
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the placeholder and starts no fetch; every other pick, even of the
                // same category again, starts a new sub-category fetch.
                if (position > 0) {
                    try {
                        // Skips the placeholder with an offset of one: picking the third fetched
                        // category at position 3 reads arrayListBizID index 2, the MainID of the
                        // third object in the reply.
                        selectedCategoryId = All_Id_Data.arrayListBizID.get(position - 1);

                        Log.e("Id", "" + selectedCategoryId);

                        //check network connection
                        if (All_Id_Data.isNetworkAvailable(Add_Your_Bussiness_Activity.this)) {

                            //call AsyncTask to get sub categories
                            new GetSubBusinessData().execute();

                        } else
                            Toast.makeText(Add_Your_Bussiness_Activity.this, "Please check network connectivity..", Toast.LENGTH_SHORT).show();

                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // sets a click listener on sub-category

        subCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    try {

                        // Same offset as the category list: position 2 reads arrayListBizSubID
                        // index 1, the SubCatID of the second object in the last sub-category
                        // reply.
                        selectedSubCategoryId = All_Id_Data.arrayListBizSubID.get(position - 1);

                        Log.e("SubId", "" + selectedSubCategoryId);

                    } catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });


        //set click on submit
        submitButton.setOnClickListener(new View.OnClickListener() {
            // Submits only when all four text fields are non-blank after trim and neither spinner
            // shows Select, so a stale id left in a field is never sent without a fresh pick.
            @Override
            public void onClick(View v) {

                //check if fields are not empty
                if ((!businessNameInput.getText().toString().trim().equals("")) && (!businessTypeInput.getText().toString().trim().equals(""))
                        && (!addressInput.getText().toString().trim().equals("")) && (!phoneInput.getText().toString().trim().equals("")) &&
                        !categorySpinner.getSelectedItem().toString().equals("Select") && (!subCategorySpinner.getSelectedItem().toString().equals("Select"))) {

                    //assign user inputs to string
                    ownerName = businessNameInput.getText().toString().trim();
                    // The first field is sent as the owner name and the second as the business
                    // title.
                    businessTitle = businessTypeInput.getText().toString().trim();
                    addressText = addressInput.getText().toString().trim();
                    // Ten characters after trim are required: 9876543210 passes, and the
                    // nine-character 987654321 is rejected.
                    phoneText = phoneInput.getText().toString().trim();

                    //check phone number length is 10 digit
                    if (phoneText.length() == 10) {

                        //check network connection
                        if (All_Id_Data.isNetworkAvailable(Add_Your_Bussiness_Activity.this)) {

                            // Each accepted submit builds a new task, since an AsyncTask instance
                            // can be executed only once.
                            new PostBusinessData().execute();

                        } else
                            Toast.makeText(Add_Your_Bussiness_Activity.this, "Please check network connectivity..", Toast.LENGTH_SHORT).show();


                    } else
                        Toast.makeText(Add_Your_Bussiness_Activity.this, "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();


                } else
                    Toast.makeText(Add_Your_Bussiness_Activity.this, "Please fill all the fields", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * A dialog still showing when the screen goes, on a rotation say, goes with it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private class PostBusinessData extends AsyncTask<Void, Void, Void> {
        String response;

        @Override
        protected Void doInBackground(Void... params) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            try {
                // Encodes in place so spaces and symbols cannot break the query string; the fields
                // keep the encoded form until onClick assigns them again from the inputs.
                ownerName = URLEncoder.encode(ownerName, "UTF-8");
                addressText = URLEncoder.encode(addressText, "UTF-8");
                businessTitle = URLEncoder.encode(businessTitle, "UTF-8");
                phoneText = URLEncoder.encode(phoneText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Making a request to url and getting response
            String url = "https://api.service.example/api/GetSubServicess/addbuseness?key=YOUR_API_KEY" + "&MainID=" + selectedCategoryId + "&SubCatID=" + selectedSubCategoryId + "&WonerName=" + ownerName + "&Mobile=" + phoneText + "&Mobile2=" + phoneText + "&Address=" + addressText + "&BisTitle=" + businessTitle;

            // The two ids go into the URL as they are and the other values are encoded; the same
            // phone number is sent as both Mobile and Mobile2.
            response = sh.makeServiceCall(url);

            return null;
        }

        @SuppressWarnings({ "ResourceType", "ResourceAsColor" })
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressDialog.cancel();

            // Success is any reply that contains the substring Ok; a null reply counts as failure
            // and leaves the form filled in for a retry.
            if (response != null && response.contains("Ok")) {

                //set select position

                //get the index of select
                int spinnerPosition = categoryAdapter.getPosition("Select");
                // getPosition finds the placeholder at index 0, so both spinners go back to
                // Select; moving the category spinner to 0 starts no fetch because its listener
                // ignores position 0.
                categorySpinner.setSelection(spinnerPosition);
                categoryAdapter.notifyDataSetChanged();

                //get the index of select
                int spinnerPosition2 = subCategoryAdapter.getPosition("Select");
                subCategorySpinner.setSelection(spinnerPosition2);
                subCategoryAdapter.notifyDataSetChanged();

                // The text fields are cleared only on success, while the sub-category names from
                // the last fetch stay in the list.
                businessNameInput.setText("");
                businessTypeInput.setText("");
                addressInput.setText("");
                phoneInput.setText("");

                Toast.makeText(Add_Your_Bussiness_Activity.this, "Business details saved", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Add_Your_Bussiness_Activity.this, "Business details not saved", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog

            progressDialog = new ProgressDialog(Add_Your_Bussiness_Activity.this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            // The user cannot dismiss the dialog, so it stays up until onPostExecute cancels it or
            // onDestroy dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }


    private class GetSubBusinessData extends AsyncTask<Void, Void, Void> {
        String response;

        @Override
        protected Void doInBackground(Void... params) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://api.service.example/api/GetSubServicess/GetSubServices?key=YOUR_API_KEY&cid=" + selectedCategoryId;

            response = sh.makeServiceGetCall(url);

            // A null reply skips parsing and leaves the shared lists as they were; onPostExecute
            // still goes to its else branch because it checks the reply for null too.
            if (response != null) {
                try {
                    // The lists are cleared before the reply is parsed, so a reply that does not
                    // parse leaves no sub-categories of the previous category in place.
                    All_Id_Data.arrayListBizSubCatName.clear();
                    All_Id_Data.arrayListBizSubID.clear();
                    // Expects a JSON array of objects that each carry SubCatName and SubCatID;
                    // when a key is missing, getString throws at that object and the entries
                    // parsed before it are kept.
                    JSONArray bizSubArray = new JSONArray(response);

                    for (int i = 0; i < bizSubArray.length(); i++) {
                        JSONObject jsonObject = bizSubArray.getJSONObject(i);
                        String bizSubCatName = jsonObject.getString("SubCatName");
                        String bizSubID = jsonObject.getString("SubCatID");

                        // Names and ids are added in step, so index i of one list always belongs
                        // with index i of the other, which the listener's p-1 lookup relies on.
                        All_Id_Data.arrayListBizSubCatName.add(bizSubCatName);
                        All_Id_Data.arrayListBizSubID.add(bizSubID);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @SuppressWarnings({ "ResourceType", "ResourceAsColor" })
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressDialog.cancel();
            // An empty array, or a parse failure at the first object, leaves the name list empty
            // and also leads to the else branch.
            if (response != null && All_Id_Data.arrayListBizSubCatName.size() > 0) {

                // clear() empties subCategoryNames itself because the adapter was built on that
                // list; the placeholder is then put back at index 0 and the new names go after it,
                // e.g. two sub-categories give Select, first, second.
                subCategoryAdapter.clear();
                //add select
                subCategoryNames.add("Select");
                //get the index of select
                int spinnerPosition = subCategoryAdapter.getPosition("Select");
                // Resets the selection to the placeholder so that submit stays blocked until the
                // user picks from the new list.
                subCategorySpinner.setSelection(spinnerPosition);
                subCategoryAdapter.notifyDataSetChanged();
                subCategoryNames.addAll(All_Id_Data.arrayListBizSubCatName);
                subCategoryAdapter.notifyDataSetChanged();

            } else {
                // Only "Select" stays, so no name of an earlier category can be chosen
                subCategoryAdapter.clear();
                subCategoryAdapter.add("Select");
                Toast.makeText(Add_Your_Bussiness_Activity.this, "Business details not available", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog

            progressDialog = new ProgressDialog(Add_Your_Bussiness_Activity.this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private class GetBusinessData extends AsyncTask<Void, Void, Void> {

        String response;

        @Override
        protected Void doInBackground(Void... params) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String url = "https://api.service.example/api/GetSubServicess/GetMainServicess?key=YOUR_API_KEY";

            response = sh.makeServiceGetCall(url);

            if (response != null) {
                try {
                    // Appends without clearing and relies on onCreate having made fresh lists;
                    // parsing stops at the first object that lacks CatName or MainID and keeps the
                    // ones before it.
                    JSONArray bizArray = new JSONArray(response);

                    for (int i = 0; i < bizArray.length(); i++) {
                        JSONObject jsonObject = bizArray.getJSONObject(i);
                        String bizCatName = jsonObject.getString("CatName");
                        String bizID = jsonObject.getString("MainID");
                        // Names and ids are added in step so that spinner position p maps to id
                        // index p-1.
                        All_Id_Data.arrayListCatName.add(bizCatName);
                        All_Id_Data.arrayListBizID.add(bizID);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            return null;
        }

        @SuppressWarnings({ "ResourceType", "ResourceAsColor" })
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressDialog.cancel();
            // A reply that yields no categories shows the toast, and the spinner keeps only
            // Select.
            if (response != null && All_Id_Data.arrayListCatName.size() > 0) {

                //add category information
                categoryNames.addAll(All_Id_Data.arrayListCatName);
                // The names go straight into the adapter's backing list, so this notification is
                // what makes the spinner show them.
                categoryAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(Add_Your_Bussiness_Activity.this, "Business details not available", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog

            progressDialog = new ProgressDialog(Add_Your_Bussiness_Activity.this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

}
