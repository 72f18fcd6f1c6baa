package com.example.deeks.onetoone.fragment.main_fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.deeks.onetoone.R;
import com.example.deeks.onetoone.activity.MainActivity;

public class Networking_Fragment extends Fragment {


    /**
     * Kept from onCreateView because the view lookups happen later, in onActivityCreated.
     */
    View rootView;
    /**
     * One field per link view, matching the IDs site and site1 through site14; each listener reads
     * only its own field, so the text a view shows is the address it opens.
     */
    TextView siteLink, siteLink1, siteLink2,siteLink3,siteLink4, siteLink5,
            siteLink6,siteLink7,siteLink8,siteLink9, siteLink10,siteLink11,
            siteLink12,siteLink13,siteLink14;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((AppCompatActivity)(getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Registers the fragment for options-menu callbacks, which include the up arrow enabled
        // just above.
        setHasOptionsMenu(true);

        // rootView is already set here because onCreateView runs before onActivityCreated; each ID
        // has to exist in networking_fragment, or the matching setOnClickListener call below fails
        // on a null view.
        siteLink = rootView.findViewById(R.id.site);
        siteLink1 = rootView.findViewById(R.id.site1);
        siteLink2 = rootView.findViewById(R.id.site2);
        siteLink3 = rootView.findViewById(R.id.site3);
        siteLink4 = rootView.findViewById(R.id.site4);
        siteLink5 = rootView.findViewById(R.id.site5);
        siteLink6 = rootView.findViewById(R.id.site6);
        siteLink7 = rootView.findViewById(R.id.site7);
        siteLink8 = rootView.findViewById(R.id.site8);
        siteLink9 = rootView.findViewById(R.id.site9);
        siteLink10 = rootView.findViewById(R.id.site10);
        siteLink11 = rootView.findViewById(R.id.site11);
        siteLink12 = rootView.findViewById(R.id.site12);
        siteLink13 = rootView.findViewById(R.id.site13);
        siteLink14 = rootView.findViewById(R.id.site14);

       // The text is read at click time rather than once here, so the address opened is whatever
       // the view shows at the moment of the tap; trim drops surrounding spaces before the scheme
       // is added.
       siteLink.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               String siteText = siteLink.getText().toString().trim();
               openSite(siteText);
           }
       });

        // Same pattern as the first listener; each of the remaining fourteen differs only in the
        // view whose text it reads.
        siteLink1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String siteText = siteLink1.getText().toString().trim();
                openSite(siteText);
            }
        });

        siteLink2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink2.getText().toString().trim();
                openSite(siteText);
            }
        });

        siteLink3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink3.getText().toString().trim();
                openSite(siteText);
            }
        });

        siteLink4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink4.getText().toString().trim();
                openSite(siteText);
            }
        });

        siteLink5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink5.getText().toString().trim();
                openSite(siteText);
            }
        });

        siteLink6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink6.getText().toString().trim();
                openSite(siteText);
            }
        });

        siteLink7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink7.getText().toString().trim();
                openSite(siteText);
            }
        });

        siteLink8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink8.getText().toString().trim();
                openSite(siteText);
            }
        });

        siteLink9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink9.getText().toString().trim();
                openSite(siteText);
            }
        });

        siteLink10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink10.getText().toString().trim();
                openSite(siteText);
            }
        });

        siteLink11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink11.getText().toString().trim();
                openSite(siteText);
            }
        });

        siteLink12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink12.getText().toString().trim();
                openSite(siteText);
            }
        });

        siteLink13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink13.getText().toString().trim();
                openSite(siteText);
            }
        });

        // Last of the fifteen; a new link needs a field, a lookup and a listener like this one.
        siteLink14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String siteText = siteLink14.getText().toString().trim();
                openSite(siteText);
            }
        });

    }

    /**
     * The scheme is always prefixed here, so the view text is used as the host and path of the
     * address.
     */
    protected void openSite(String siteText){
        siteText = "https://"+siteText;
        try {
            // The intent names no target class, so the platform picks an installed app that can
            // view the https URI.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(siteText));
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            e.printStackTrace();
            Toast.makeText(getActivity(),"Site not found...",Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * The cast in this method needs a MainActivity host, since the title setter is called on it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ((MainActivity)getActivity()).setActionBarTitle("नेटवर्किंग");
        // Stored before returning so that onActivityCreated can search it for the link views.
        rootView = inflater.inflate(R.layout.networking_fragment,container,false);

        return rootView;
    }
}
