/*
 * Builds the home screen: a rotating advert image, a horizontal strip of the same advert
 * drawables, and a grid of categories. onCreateView starts or restarts the timer and handler kept
 * as static fields on MainActivity, and they swap the advert image every five seconds on the main
 * thread; onDestroyView cancels that timer. A grid tap writes a category id into the static
 * All_Id_Data.ID and starts GetKeyData. GetKeyData loads that category's subcategories into
 * All_Id_Data's static lists off the main thread, then opens the screen matched to the id. The id
 * must be set before execute, because the request and the choice of screen both read the shared
 * field rather than a parameter.
 */
package com.example.deeks.onetoone.fragment.main_fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.deeks.onetoone.R;
import com.example.deeks.onetoone.activity.MainActivity;
import com.example.deeks.onetoone.model.HomeGridAdapter;
import com.example.deeks.onetoone.util.All_Id_Data;
import com.example.deeks.onetoone.util.HttpHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance can run onCreateView many times, for example each time it comes back from the back
 * stack after one of the replace transactions below. So fields such as the advert index and the
 * strip list outlive a single view, and onCreateView reassigns or clears them rather than assuming
 * they are fresh.
 */
public class homeFragment extends Fragment {


    private RecyclerView horizontal_recycler_view;
    private HorizontalAdapter horizontalAdapter;

    ImageView advertiseImage;

    /**
     * Index into IMAGES of the next advert to show, kept between 0 and IMAGES.length - 1. It is
     * not reset in onCreateView, so a rebuilt view continues the rotation where the previous one
     * stopped.
     */
    int currentAdIndex = 0;

    private GridView gridView;


    /**
     * The backing list handed to HorizontalAdapter. The adapter holds this same list object, so
     * its contents are exactly what the strip displays.
     */
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    /**
     * Drawable ids in display order, shared by the rotating advert and the strip. The rotation
     * wraps on IMAGES.length, so entries can be added or removed without other changes.
     */
    private static final Integer[] IMAGES = {R.drawable.adv1, R.drawable.adv2, R.drawable.adv3
            , R.drawable.adv4, R.drawable.adv5, R.drawable.adv6};


    /**
     * Fetched again from the hosting activity just before each replace transaction, not kept from
     * creation. Its only use is opening a category or networking screen.
     */
    private FragmentManager fragmentManager;

    /**
     * A new dialog is created in each GetKeyData.onPreExecute, and the same field is cancelled in
     * onPostExecute, or dismissed in onDestroy.
     */
    ProgressDialog progressDialog;
    /**
     * The most recently started GetKeyData, set in its onPreExecute and never cleared. After a
     * load finishes it still points at the finished task, so onDestroy sees it as non-null once
     * any load has started.
     */
    GetKeyData task;


    /**
     * Because this can run repeatedly on one instance, each step must tolerate an earlier run: the
     * timer is replaced, the strip list is emptied before refilling, and new adapters and a new
     * listener are attached to the newly inflated views. The casts below require the host activity
     * to be a MainActivity.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework attaches the returned view to container
        // itself.
        final View rootView_Fragment = layoutInflater.inflate(R.layout.homefragment, container, false);

        ((MainActivity) getActivity()).setActionBarTitle("आपले स्मार्ट चाळीसगाव");
        ((MainActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);

        // Kept in a field because the runnables posted by the timer set its image. Each
        // onCreateView points it at the newly inflated view, so later ticks update the current
        // screen.
        advertiseImage = (ImageView) rootView_Fragment.findViewById(R.id.Advatise);

        // Restart the shared timer that rotates the advert image every 5 seconds
        if (MainActivity.timer != null) {
            // The teardown runs before anything new is built. The old timer is cancelled and
            // purged, and every pending post on the old handler is removed, so the previous
            // rotation stops scheduling updates before a new one begins.
            try {
                MainActivity.timer.cancel();
                MainActivity.timer.purge();

                MainActivity.handler.removeCallbacksAndMessages(null);
                // A Handler made here is bound to the looper of the thread running onCreateView,
                // the main thread, so whatever it runs may touch views.
                MainActivity.handler = new Handler();
                // Timer(true) runs its thread as a daemon, so that thread does not keep the
                // process alive. A cancelled Timer cannot schedule again, which is why a new one
                // replaces it instead of reusing the old one.
                MainActivity.timer = new Timer(true);
                // A new TimerTask is built each time because a TimerTask instance can be scheduled
                // only once.
                final TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask.run executes on the timer's own thread, where views must not
                        // be changed, so the image change is handed to the handler. The static
                        // handler field is read when the task runs, so posts always go to the
                        // handler that is current at that moment.
                        MainActivity.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Any exception from one update is printed and contained here, so
                                // it does not propagate out of the posted runnable on the main
                                // thread.
                                try {

                                    // Shows the current index, then advances it. Example: with six
                                    // images and currentAdIndex 5, adv6 is shown, the index
                                    // becomes 6, 6 is above 5, so it resets to 0 and the next tick
                                    // shows adv1.
                                    advertiseImage.setImageResource(IMAGES[currentAdIndex]);
                                    currentAdIndex++;
                                    if (currentAdIndex > IMAGES.length - 1) {

                                        currentAdIndex = 0;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }

                        });
                    }
                };

                // Delay 0 shows the first advert as soon as the timer thread runs, and period 5000
                // ms repeats it every five seconds. schedule times each run from the actual start
                // of the previous one, so a late tick pushes the later ones back instead of
                // letting them bunch up.
                MainActivity.timer.schedule(timerTask, 0, 5000); //Timer used in TimerTask
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        } else {

            // Path taken when MainActivity.timer is still null: the same setup as above without
            // the teardown, since there is nothing yet to cancel.
            try {

                // The handler must exist before schedule starts the task, because the task's first
                // run, at delay 0, posts to it.
                MainActivity.handler = new Handler();
                MainActivity.timer = new Timer(true);
                final TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        MainActivity.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    advertiseImage.setImageResource(IMAGES[currentAdIndex]);
                                    currentAdIndex++;
                                    if (currentAdIndex > IMAGES.length - 1) {

                                        currentAdIndex = 0;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }

                        });
                    }
                };

                MainActivity.timer.schedule(timerTask, 0, 5000); //Timer used in TimerTask
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }

        // The image strip under the advert shows every advert image in a row
        ImagesArray.clear();
        // Refilled from IMAGES right after the clear, so a second onCreateView on the same
        // instance leaves six entries again instead of twelve.
        Collections.addAll(ImagesArray, IMAGES);
        horizontal_recycler_view = (RecyclerView) rootView_Fragment.findViewById(R.id.horizontal_recycler_view);
        // Horizontal orientation, not reversed, lays the strip out in list order from the start
        // edge.
        horizontal_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // A new adapter for the new RecyclerView, wrapping the shared list that was just refilled.
        horizontalAdapter = new HorizontalAdapter(ImagesArray);
        horizontal_recycler_view.setAdapter(horizontalAdapter);

        // The click handler below turns grid positions into category ids purely by number, so the
        // item order this adapter presents has to line up with that switch.
        final HomeGridAdapter homeGridAdapter = new HomeGridAdapter(getContext());
        gridView = (GridView) rootView_Fragment.findViewById(R.id.gridView1);

        gridView.setAdapter(homeGridAdapter);
        gridView.deferNotifyDataSetChanged();

        // Maps a tapped position to a category id and starts a new GetKeyData when the network
        // check passes. For positions 0 to 34 the id is position + 1, except 12, which opens the
        // networking screen with no request. Position 35 sends "38", and 36 and 37 send their own
        // numbers. No tap sends "13", and positions above 37 match no case and do nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                switch (position) {
                    case 0:
                        // The id is written only after the connectivity check passes. An offline
                        // tap leaves All_Id_Data.ID at its previous value and shows a toast
                        // instead of starting a request.
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            // Must be assigned before execute. GetKeyData reads this static field
                            // when it builds the request and again in onPostExecute to choose the
                            // screen.
                            All_Id_Data.ID = "1";
                            // A fresh task each time, since an AsyncTask instance can be executed
                            // only once.
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 1:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "2";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 2:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "3";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 3:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "4";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 4:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "5";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 5:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "6";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 6:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "7";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 7:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "8";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 8:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "9";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 9:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "10";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 10:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "11";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 11:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "12";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    // Position 12 goes straight to Networking_Fragment. It skips the connectivity
                    // check and the request, and leaves All_Id_Data.ID unchanged.
                    case 12:


                        Networking_Fragment networkingFragment = new Networking_Fragment();
                        fragmentManager = getActivity().getSupportFragmentManager();
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, networkingFragment)
                                .addToBackStack("")
                                .commit();

                        break;
                    case 13:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "14";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }


                        break;
                    case 14:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "15";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }


                        break;
                    case 15:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "16";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }


                        break;
                    case 16:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "17";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 17:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "18";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 18:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "19";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 19:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "20";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 20:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "21";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 21:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "22";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 22:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "23";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 23:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "24";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 24:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "25";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 25:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "26";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 26:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "27";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 27:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "28";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;

                    case 28:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "29";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 29:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "30";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 30:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "31";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 31:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "32";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 32:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "33";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 33:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "34";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;

                    case 34:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "35";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 35:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            // Position 35 sends "38". With a non-empty result, onPostExecute's
                            // "38" branch opens Consultant_Fragment, so changing this value
                            // changes which screen the tile opens.
                            All_Id_Data.ID = "38";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 36:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "36";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 37:
                        if (All_Id_Data.isNetworkAvailable(getActivity())) {
                            All_Id_Data.ID = "37";
                            new GetKeyData().execute();
                        } else {
                            Toast.makeText(getActivity(), "Please check network connectivity..", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }
            }
        });

        return rootView_Fragment;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * The advert rotation stops with the view it shows in; onCreateView starts it again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // MainActivity.timer was assigned by onCreateView, so it is set here. Only the timer is
        // cancelled; the handler field stays. On the next onCreateView the field is non-null, so
        // the teardown branch runs: cancelling an already cancelled Timer has no effect, and a new
        // one is then created.
        MainActivity.timer.cancel();
    }

    /**
     * A request still loading when the screen goes, on a rotation say, is dropped with its dialog,
     * so that its result never reaches a fragment that has no activity any more.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // cancel(true) may interrupt the worker thread mid-request. A cancelled AsyncTask then
            // calls onCancelled instead of onPostExecute, so no fragment transaction runs. On a
            // task that has already finished, cancel has no effect.
            task.cancel(true);
            // A non-null task means its onPreExecute ran and assigned progressDialog, so a dialog
            // exists here. It is the latest one and may already have been cancelled by
            // onPostExecute.
            progressDialog.dismiss();
        }
    }


    /**
     * Runs one subcategory load: onPreExecute and onPostExecute on the main thread, doInBackground
     * on a worker thread. It takes no parameters and returns nothing. Its input is All_Id_Data.ID
     * and its output is the two static lists in All_Id_Data, filled side by side.
     */
    private class GetKeyData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            // Not cancelable, so Back does not close it. It stays up until onPostExecute or
            // onDestroy closes it.
            progressDialog.setCancelable(false);
            // Shown on the main thread before the worker starts, so it is visible for the whole
            // request.
            progressDialog.show();
            // Recorded so onDestroy can cancel this load. It is set here on the main thread,
            // before any background work begins.
            task = this;

        }

        @Override
        protected Void doInBackground(Void... voids) {

            HttpHandler httpHandler = new HttpHandler();

            // The id chosen by the tap is sent as the cid query parameter, and the raw response
            // text is kept for parsing below.
            String jsonValue = httpHandler.makeServiceGetCall("http://api.example/api/GetSubServicess/GetSubServices?cid=" + All_Id_Data.ID + "&key=YOUR_API_KEY");
            // Both lists are replaced with new ones before parsing, so results from an earlier
            // category never mix with this one. Each object adds its SubCatID and then its
            // SubCatName, so for every object read in full, position i in both lists describes the
            // same subcategory.
            All_Id_Data.arrayListSubID = new ArrayList<>();
            All_Id_Data.arrayListSubCatName = new ArrayList<>();


            try {
                // Expects the body to be a JSON array of objects. If it is not, or an object lacks
                // either key, a JSONException ends the loop and the lists keep only the entries
                // added before it. Example: a body that is a single JSON object fails here at
                // once, leaving both lists empty, and onPostExecute then shows the "Subcategory
                // not available" toast.
                JSONArray jsonArray = new JSONArray(jsonValue);
                int length = jsonArray.length();

                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    All_Id_Data.arrayListSubID.add(jsonObject.getString("SubCatID"));
                    All_Id_Data.arrayListSubCatName.add(jsonObject.getString("SubCatName"));

                }
            } catch (JSONException e) {
                // The exception is only printed; the method still returns normally, so
                // onPostExecute runs with whatever was parsed.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // The dialog is closed first, whether or not any subcategories came back.
            progressDialog.cancel();


            // Only the name list decides. An empty array, or a response that failed before its
            // first entry, leads to the toast at the end instead of a screen change.
            if (All_Id_Data.arrayListSubCatName.size() > 0) {

                // Each branch compares the static id read now, not a value captured at execute
                // time. It replaces the content of R.id.container and adds the transaction to the
                // back stack, so Back returns here and rebuilds this fragment's view. Example:
                // position 4 sets "5", and a non-empty result opens Agriculture_Fragment. An id
                // with no branch opens nothing even when results exist.
                if (All_Id_Data.ID.equalsIgnoreCase("1")) {
                    ListofServices listofServices = new ListofServices();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, listofServices)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("2")) {
                    Weekly_Market weeklyMarket = new Weekly_Market();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, weeklyMarket)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("3")) {
                    Ayurvedic_Fragment ayurvedic_fragment = new Ayurvedic_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, ayurvedic_fragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("4")) {
                    Computer_It_Fragment computerItFragment = new Computer_It_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, computerItFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("5")) {
                    Agriculture_Fragment agriculturefragment = new Agriculture_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, agriculturefragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("6")) {
                    Food_And_Drinks_Fragment foodAndDrinksFragment = new Food_And_Drinks_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, foodAndDrinksFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("7")) {
                    Earth_Movers_Fragment earthMoversFragment = new Earth_Movers_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, earthMoversFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("8")) {
                    Contractor_Fragment contractorFragment = new Contractor_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, contractorFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("9")) {
                    Hospitals_Fragment hospitalsFragment = new Hospitals_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, hospitalsFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("10")) {
                    Shops_Fragment shopsFragment = new Shops_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, shopsFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("11")) {
                    Devotional_Fragment devotionalFragment = new Devotional_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, devotionalFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("12")) {
                    Daily_Needs_Fragment dailyNeedsFragment = new Daily_Needs_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, dailyNeedsFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("14")) {
                    Jobs_Fragment jobsFragment = new Jobs_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, jobsFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("15")) {
                    Picnicspot_Fragment picnicspot_fragment = new Picnicspot_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, picnicspot_fragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("16")) {
                    Petroal_Fragment petrolFragment = new Petroal_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, petrolFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("17")) {
                    Fitness_Fragment fitness_fragment = new Fitness_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fitness_fragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("18")) {
                    Fashion_and_Lifestyle_Fragment fashionAndLifestyleFragment = new Fashion_and_Lifestyle_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fashionAndLifestyleFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("19")) {
                    Travel_Transport_Fragment travel_transport_fragment = new Travel_Transport_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, travel_transport_fragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("20")) {
                    Bank_Fragment bankFragment = new Bank_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, bankFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("21")) {
                    Media_Fragment mediaFragment = new Media_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, mediaFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("22")) {
                    Bhagyavedh_Fragment bhagyavedh_fragment = new Bhagyavedh_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, bhagyavedh_fragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("23")) {
                    Entertainment_Fragment entertainmentFragment = new Entertainment_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, entertainmentFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("24")) {
                    Mobile_Service_Fragment mobileServiceFragment = new Mobile_Service_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, mobileServiceFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("25")) {
                    Political_Party_Fragment politicalPartyFragment = new Political_Party_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, politicalPartyFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("26")) {
                    Smallbussiness_Fragment smallbussinessFragment = new Smallbussiness_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, smallbussinessFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("27")) {
                    BrideGroome_Fragment brideGroomeFragment = new BrideGroome_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, brideGroomeFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("28")) {
                    Workshop_Fragment workshopFragment = new Workshop_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, workshopFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("29")) {
                    Water_Fragment water_fragment = new Water_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, water_fragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("30")) {
                    Education_Fragment educationFragment = new Education_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, educationFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("31")) {
                    Welcome_Fragment welcomeFragment = new Welcome_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, welcomeFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("32")) {
                    showroom_Fragment showroomFragment = new showroom_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, showroomFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("33")) {
                    Social_Work_Fragment socialWorkFragment = new Social_Work_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, socialWorkFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("34")) {
                    Goverenment_Offices_Fragment goverenmentOfficesFragment = new Goverenment_Offices_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, goverenmentOfficesFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("35")) {
                    Services_Fragment servicesFragment = new Services_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, servicesFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("38")) {
                    // Id "38" comes from grid position 35. The order of these branches does not
                    // matter, because each id matches at most one of them.
                    Consultant_Fragment consultantFragment = new Consultant_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, consultantFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("36")) {
                    BeautyCare_Fragment beautyCareFragment = new BeautyCare_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, beautyCareFragment)
                            .addToBackStack("")
                            .commit();
                } else if (All_Id_Data.ID.equalsIgnoreCase("37")) {
                    Hotels_Fragment hotelsFragment = new Hotels_Fragment();
                    fragmentManager = getActivity().getSupportFragmentManager();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, hotelsFragment)
                            .addToBackStack("")
                            .commit();
                }


            } else {
                // Reached both for an empty array and when parsing failed before the first entry;
                // the static lists are then empty.
                Toast.makeText(getActivity(), "Subcategory not available", Toast.LENGTH_SHORT).show();
            }


        }
    }


    /**
     * Binds each drawable id in its list to an ImageView in a row inflated from roughlayout. It
     * holds the fragment's ImagesArray by reference, so refilling that list changes what
     * getItemCount and onBindViewHolder see.
     */
    public class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        private ArrayList<Integer> horizontalList;

        /**
         * Looks the image view up once per inflated row, so binding only sets the resource.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public ImageView ScrollImage;


            public MyViewHolder(View view) {
                super(view);

                // Requires roughlayout to contain a view with id image that is an ImageView.
                ScrollImage = (ImageView) view.findViewById(R.id.image);
            }
        }


        /**
         * Keeps the list passed in itself, not a copy.
         */
        public HorizontalAdapter(ArrayList<Integer> horizontalList) {
            this.horizontalList = horizontalList;

        }

        @Override
        public int getItemCount() {
            // The size of the shared list: six once onCreateView has filled it from IMAGES.
            return horizontalList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // The position indexes straight into the list, so item n shows IMAGES[n]; for example,
            // position 0 shows adv1.
            holder.ScrollImage.setImageResource(horizontalList.get(position));

        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView adds the row itself. The parent is
            // still passed so the row's layout parameters are built for it.
            View itemView = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.roughlayout, parent, false);

            return new MyViewHolder(itemView);
        }


    }

}
