/*
 * Shows the activity_sponsers layout in onCreate, then hides the support action bar so the screen
 * has no title bar.
 */
package com.example.deeks.onetoone.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.deeks.onetoone.R;

public class SponsersActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsers);

        getSupportActionBar().hide();
    }
}
