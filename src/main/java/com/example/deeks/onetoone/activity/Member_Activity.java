/*
 * Shows the member screen: onCreate inflates the activity_member_ layout and then hides the
 * support action bar, so no title bar appears.
 */
package com.example.deeks.onetoone.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.deeks.onetoone.R;

public class Member_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_);
        //remove titlebar
        getSupportActionBar().hide();
    }
}
