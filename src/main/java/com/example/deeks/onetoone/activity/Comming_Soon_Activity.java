/*
 * Shows a fixed screen by inflating the activity_comming__soon layout in onCreate; unlike the
 * other screens, it keeps the action bar.
 */
package com.example.deeks.onetoone.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.deeks.onetoone.R;

public class Comming_Soon_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comming__soon);
    }
}
