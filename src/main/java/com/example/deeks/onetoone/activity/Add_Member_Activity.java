/*
 * Collects a member's name, phone and address and sends them to a remote service in one request.
 * The submit listener checks that every field is non-blank, that the phone has ten characters and
 * that the network is available, then starts a PostMemberData task. The task shows a progress
 * dialog on the UI thread and builds a query URL from the fields on a worker thread. Back on the
 * UI thread it clears the inputs when the reply signals success. The activity and the task share
 * the three value fields and the dialog field.
 */
package com.example.deeks.onetoone.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.deeks.onetoone.R;
import com.example.deeks.onetoone.util.All_Id_Data;
import com.example.deeks.onetoone.util.HttpHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Add_Member_Activity extends AppCompatActivity {

    EditText nameInput, phoneInput, addressInput;
    Button submitButton;
    /**
     * Trimmed copies of the inputs, set on each valid click and read by the background task; after
     * the task runs they hold the URL-encoded form until the next click sets them again.
     */
    String memberName, phone, address;
    /**
     * Each task creates a new dialog in onPreExecute, so this holds the most recent one, which
     * onDestroy dismisses.
     */
    ProgressDialog progressDialog; //show Please Wait
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add__member_);
        //remove titlebar
        getSupportActionBar().hide();

        nameInput = (EditText) findViewById(R.id.edtxtMemberName);
        phoneInput = (EditText) findViewById(R.id.edtxtmemberPhone);
        addressInput = (EditText) findViewById(R.id.edtxtmemberAddress);
        submitButton = (Button) findViewById(R.id.submit);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //check if fields are not empty

                if((!nameInput.getText().toString().trim().equals("")) && (!phoneInput.getText().toString().trim().equals(""))
                        && (!addressInput.getText().toString().trim().equals("")))

                {

                    //assign user inputs to string
                    memberName = nameInput.getText().toString().trim();
                    phone = phoneInput.getText().toString().trim();
                    address = addressInput.getText().toString().trim();

                    //check phone number length is 10 digit
                    if (phone.length() == 10) {

                        //check network connection
                        if (All_Id_Data.isNetworkAvailable(Add_Member_Activity.this)) {

                            // A new task is built on every accepted click because an AsyncTask
                            // instance can be executed only once.
                            new PostMemberData().execute();

                        } else
                            Toast.makeText(Add_Member_Activity.this, "Please check network connectivity..", Toast.LENGTH_SHORT).show();


                    } else
                        Toast.makeText(Add_Member_Activity.this, "Please enter 10 digit mobile number", Toast.LENGTH_SHORT).show();

                }
                else
                    Toast.makeText(Add_Member_Activity.this,"Please fill all the fields",Toast.LENGTH_SHORT).show();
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

    private class PostMemberData extends AsyncTask<Void, Void, Void> {
        String response;

        @Override
        protected Void doInBackground(Void... params) {
            // Creating service handler class instance
            HttpHandler sh = new HttpHandler();

            try {
                // Encodes in place so spaces and symbols cannot break the query string, e.g. Main
                // St becomes Main+St; UTF-8 is a charset every Java platform must support.
                memberName = URLEncoder.encode(memberName, "UTF-8");
                phone = URLEncoder.encode(phone, "UTF-8");
                address = URLEncoder.encode(address, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Making a request to url and getting response
            String url = "https://api.service.example/api/GetSubServicess/addMember?key=YOUR_API_KEY&Name=" + memberName + "&Address=" + address + "&Mobile=" + phone;

            // Runs on the worker thread; the reply is kept in the task's field so that
            // onPostExecute, which runs on the UI thread, can read it.
            response = sh.makeServiceCall(url);

            return null;
        }

        @SuppressWarnings({"ResourceType", "ResourceAsColor"})
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            progressDialog.cancel();

            // Success is any reply that contains the substring Ok; a null reply or any other text
            // shows the failure toast.
            if (response != null && response.contains("Ok")) {

                // The inputs are cleared only on success, so after a failed save the user's text
                // stays in place for a retry.
                nameInput.setText("");
                phoneInput.setText("");
                addressInput.setText("");

                Toast.makeText(Add_Member_Activity.this, "Member details saved", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(Add_Member_Activity.this, "Member details not saved", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog

            progressDialog = new ProgressDialog(Add_Member_Activity.this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            // The user cannot dismiss this dialog, so it stays up until onPostExecute cancels it or
            // the screen goes.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
