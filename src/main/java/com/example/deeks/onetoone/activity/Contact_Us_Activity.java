/*
 * Shows the contact-us screen: onCreate inflates the activity_contact__us_ layout and then hides
 * the support action bar, so no title bar appears.
 */
package com.example.deeks.onetoone.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.deeks.onetoone.R;

public class Contact_Us_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact__us_);
        //remove title bar
        getSupportActionBar().hide();
    }
}
