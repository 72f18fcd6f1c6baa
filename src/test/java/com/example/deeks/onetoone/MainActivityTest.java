/*
 * Robolectric tests that start MainActivity and follow the app's own navigation. The home fragment
 * fills R.id.container with a grid of 38 tiles, an image strip and an advert that changes image
 * over time. Clicking tile 12 swaps in the networking fragment, whose site links start ACTION_VIEW
 * intents. Each options-menu item starts its own activity, which the test then builds from the
 * captured intent, and the up arrow brings the home fragment back. start and shown are shared by
 * every test; openNetworking expects the home grid that start shows.
 */
package com.example.deeks.onetoone;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.deeks.onetoone.activity.About_Us_Activity;
import com.example.deeks.onetoone.activity.Add_Member_Activity;
import com.example.deeks.onetoone.activity.Add_Your_Bussiness_Activity;
import com.example.deeks.onetoone.activity.Comming_Soon_Activity;
import com.example.deeks.onetoone.activity.Contact_Us_Activity;
import com.example.deeks.onetoone.activity.MainActivity;
import com.example.deeks.onetoone.activity.Member_Activity;
import com.example.deeks.onetoone.activity.SponsersActivity;
import com.example.deeks.onetoone.fragment.main_fragments.Networking_Fragment;
import com.example.deeks.onetoone.fragment.main_fragments.homeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, networking, options menu and up arrow, through MainActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        // setup drives the activity through creation to resumed and visible, so its layout and
        // first fragment exist when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Object shown(MainActivity activity) {
        // Gives whichever fragment currently sits in the container, or null when none does;
        // callers tell the screens apart with instanceof.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void startShowsHomeScreen() {
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.gridView1);
        RecyclerView strip = activity.findViewById(R.id.horizontal_recycler_view);
        ImageView advert = activity.findViewById(R.id.Advatise);
        // The advert image is set after startup, so the test waits for a drawable before reading
        // it.
        UiWait.until(() -> advert.getDrawable() != null);
        // getCreatedFromResId gives the resource id the drawable was loaded from, which is how the
        // test tells adv1 from adv2.
        assertEquals(R.drawable.adv1, shadowOf(advert.getDrawable()).getCreatedFromResId());

        // Builds a printout of the title, advert name, strip size and tile labels for the test
        // log; none of the assertions depend on it.
        StringBuilder tiles = new StringBuilder();
        for (int i = 0; i < grid.getCount(); i++) {
            tiles.append(i == 0 ? "" : ", ").append(grid.getAdapter().getItem(i));
        }
        System.out.println("Title: " + activity.getSupportActionBar().getTitle()
                + "\nAdvert: " + activity.getResources().getResourceEntryName(shadowOf(advert.getDrawable()).getCreatedFromResId()) + "\nImage strip: " + strip.getAdapter().getItemCount()
                + " images\nTiles (" + grid.getCount() + "): " + tiles);

        assertTrue(shown(activity) instanceof homeFragment);
        assertEquals("आपले स्मार्ट चाळीसगाव", activity.getSupportActionBar().getTitle());
        assertEquals(38, grid.getCount());
        assertEquals("अत्यावश्यक सेवा", grid.getAdapter().getItem(0));
        // The tile at position 12 is the one openNetworking clicks.
        assertEquals("नेटवर्किंग", grid.getAdapter().getItem(12));
        assertEquals("हॉटेल्स", grid.getAdapter().getItem(37));
        assertEquals(6, strip.getAdapter().getItemCount());
        // A child count above 0 shows the RecyclerView laid out at least one of its 6 items, not
        // just that its adapter holds them.
        assertTrue(strip.getChildCount() > 0);
        // the advert turns to the next image 5 s later
        UiWait.until(() -> shadowOf(advert.getDrawable()).getCreatedFromResId() == R.drawable.adv2);
    }

    static Networking_Fragment openNetworking(MainActivity activity) {
        GridView grid = activity.findViewById(R.id.gridView1);
        // performItemClick calls the grid's item listener directly with no view, position 12 and
        // id 12, with no touch involved.
        grid.performItemClick(null, 12, 12);
        // Lets the fragment transaction commit before the container is read; if another fragment
        // is shown, the cast throws ClassCastException.
        UiWait.idle();
        return (Networking_Fragment) shown(activity);
    }

    @Test
    public void networkingSitesOpenTheirOwnAddress() {
        MainActivity activity = start();
        openNetworking(activity);
        assertEquals("नेटवर्किंग", activity.getSupportActionBar().getTitle());
        for (int id : new int[]{R.id.site, R.id.site11, R.id.site12, R.id.site14}) {
            TextView site = activity.findViewById(id);
            site.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees the one its
            // own click started; if no activity was started, the next line fails with a
            // NullPointerException.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("https://" + site.getText(), intent.getDataString());
        }
    }

    @Test
    public void menuOpensEachScreen() {
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        // items and screens are parallel arrays: items[i] must start screens[i], so both have to
        // keep the same order.
        int[] items = {R.id.about_us, R.id.contact_us, R.id.members, R.id.sponsors, R.id.coming_soon,
                R.id.add_member, R.id.add_business};
        Class<?>[] screens = {About_Us_Activity.class, Contact_Us_Activity.class, Member_Activity.class,
                SponsersActivity.class, Comming_Soon_Activity.class, Add_Member_Activity.class,
                Add_Your_Bussiness_Activity.class};
        Activity[] opened = new Activity[items.length];
        for (int i = 0; i < items.length; i++) {
            // clickMenuItem returns true only when the activity handled the item.
            assertTrue(shadow.clickMenuItem(items[i]));
            Intent intent = shadow.getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // asSubclass checks that the class really is an Activity; building with the captured
            // intent gives the screen whatever extras the menu put there.
            opened[i] = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            // A first child in the content frame shows that the screen set a layout during setup.
            assertNotNull(((ViewGroup) opened[i].findViewById(android.R.id.content)).getChildAt(0));
        }
        // Positions 5 and 6 are Add_Member_Activity and Add_Your_Bussiness_Activity in the arrays'
        // order.
        assertNotNull(opened[5].findViewById(R.id.edtxtMemberName));
        assertNotNull(opened[5].findViewById(R.id.submit));
        assertNotNull(opened[6].findViewById(R.id.spinner2));
        assertNotNull(opened[6].findViewById(R.id.BtnSubmit));
    }

    @Test
    public void upArrowReturnsToHomeGrid() {
        MainActivity activity = start();
        openNetworking(activity);
        // android.R.id.home is the item id the up arrow sends to the options-menu handler.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        UiWait.idle();
        assertTrue(shown(activity) instanceof homeFragment);
        assertEquals(38, ((GridView) activity.findViewById(R.id.gridView1)).getCount());
        // the rebuilt home screen shows the image strip once, not twice
        assertEquals(6, ((RecyclerView) activity.findViewById(R.id.horizontal_recycler_view)).getAdapter().getItemCount());
        assertEquals("आपले स्मार्ट चाळीसगाव", activity.getSupportActionBar().getTitle());
    }
}
