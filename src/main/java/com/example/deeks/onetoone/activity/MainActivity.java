package com.example.deeks.onetoone.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.example.deeks.onetoone.R;
import com.example.deeks.onetoone.fragment.main_fragments.homeFragment;

import java.util.Timer;

/**
 * Launcher screen. Hosts homeFragment and the category fragments in R.id.container, and opens the
 * static screens and the two forms from its options menu.
 */
public class MainActivity extends AppCompatActivity {

    // Advert rotation of homeFragment, shared so that a rebuilt home screen can stop the old one.
    public static Timer timer;
    public static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new homeFragment())
                    .commit();
        }
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow of the category screens goes back one screen
                getSupportFragmentManager().popBackStack();
                return true;
            case R.id.about_us:
                startActivity(new Intent(this, About_Us_Activity.class));
                return true;
            case R.id.contact_us:
                startActivity(new Intent(this, Contact_Us_Activity.class));
                return true;
            case R.id.members:
                startActivity(new Intent(this, Member_Activity.class));
                return true;
            case R.id.sponsors:
                startActivity(new Intent(this, SponsersActivity.class));
                return true;
            case R.id.coming_soon:
                startActivity(new Intent(this, Comming_Soon_Activity.class));
                return true;
            case R.id.add_member:
                startActivity(new Intent(this, Add_Member_Activity.class));
                return true;
            case R.id.add_business:
                startActivity(new Intent(this, Add_Your_Bussiness_Activity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
