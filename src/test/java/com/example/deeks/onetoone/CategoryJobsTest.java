/*
 * Robolectric tests that drive MainActivity the way a user would: they tap a home grid tile, then
 * a row of the list that opens, and check the title, the list contents, toasts, dialogs and which
 * fragment is shown. UiWait waits for each screen to change before anything is read. start and
 * shown come from MainActivityTest, and addBusiness and waitForToast come from FormJobsTest.
 * WebService is started once, before every test in the class.
 */
package com.example.deeks.onetoone;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.deeks.onetoone.activity.Add_Your_Bussiness_Activity;
import com.example.deeks.onetoone.activity.MainActivity;
import com.example.deeks.onetoone.fragment.contacts_fragments.Ambulance_Fragment;
import com.example.deeks.onetoone.fragment.main_fragments.Weekly_Market;
import com.example.deeks.onetoone.fragment.main_fragments.homeFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.example.deeks.onetoone.MainActivityTest.shown;
import static com.example.deeks.onetoone.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A category tile lists its sub-categories, a sub-category lists its businesses. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {

    @BeforeClass
    public static void startWebService() throws Exception {
        WebService.start();
    }

    /**
     * performItemClick, given a null view and the position as the id, runs the grid's item click
     * listener as a real tap would.
     */
    static void tapTile(MainActivity activity, int position) {
        ((GridView) activity.findViewById(R.id.gridView1)).performItemClick(null, position, position);
    }

    /**
     * findViewById returns null while no shown fragment has R.id.listViewAll, and the tests poll
     * on that.
     */
    static ListView list(MainActivity activity) {
        return activity.findViewById(R.id.listViewAll);
    }

    static void tapRow(MainActivity activity, int position) {
        list(activity).performItemClick(null, position, position);
    }

    /**
     * Tile 1 opens Weekly_Market: two sub-category rows come first and a fixed add-business row
     * comes last, for 3 rows in all, and tapping that last row starts Add_Your_Bussiness_Activity.
     */
    @Test
    public void tileListsItsSubCategoriesThenTheAddRow() {
        MainActivity activity = start();
        tapTile(activity, 1);
        UiWait.until(() -> shown(activity) instanceof Weekly_Market);
        // until only waits for the fragment to appear, so idle runs next, before the title and
        // rows are read.
        UiWait.idle();
        assertEquals("आठवडी बाजार", activity.getSupportActionBar().getTitle());
        ListView list = list(activity);
        assertEquals(3, list.getCount());
        assertEquals("सोमवार बाजार", list.getItemAtPosition(0));
        assertEquals("गुरुवार बाजार", list.getItemAtPosition(1));
        assertEquals("आपला व्यवसाय जोडा ", list.getItemAtPosition(2));

        tapRow(activity, 2);
        assertEquals(Add_Your_Bussiness_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Tile 30 has no sub-categories, so its toast appears and home stays shown. With no network,
     * tile 0 shows the connectivity toast and opens no dialog, so no loading dialog may appear
     * before the check.
     */
    @Test
    public void tileWithoutSubCategoriesOrNetworkStaysHome() {
        MainActivity activity = start();
        tapTile(activity, 30);
        UiWait.until(() -> "Subcategory not available".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(activity) instanceof homeFragment);

        // Reset first, so getLatestDialog can only return a dialog opened by the second tap.
        ShadowDialog.reset();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes All_Id_Data.isNetworkAvailable return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tapTile(activity, 0);
        UiWait.idle();
        assertEquals("Please check network connectivity..", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(shown(activity) instanceof homeFragment);
    }

    /**
     * For each of tiles 15, 20 and 23, a freshly named business is added through the form, and
     * then that tile's first sub-category must list it last, with its mobile and address.
     */
    @Test
    public void addedBusinessShowsUnderItsSubCategory() {
        // Petroal_Fragment, Media_Fragment and Mobile_Service_Fragment keep their own row lists
        for (int tile : new int[]{15, 20, 23}) {
            // System.nanoTime gives every pass and run a different name, so the last row can match
            // only the business added in this pass.
            String name = "Business " + System.nanoTime();
            FormJobsTest.addBusiness(tile, 1, name, "Shop", "Station Road", "9876543210");
            FormJobsTest.waitForToast("Business details saved");

            MainActivity activity = start();
            tapTile(activity, tile);
            UiWait.until(() -> list(activity) != null);
            UiWait.idle();
            Object category = shown(activity);
            tapRow(activity, 0);
            UiWait.until(() -> shown(activity) instanceof Ambulance_Fragment);
            UiWait.idle();
            ListView businesses = list(activity);
            // The new business should be the last row; a list of 5 businesses gives index 4.
            int last = businesses.getCount() - 1;
            assertEquals(name, businesses.getItemAtPosition(last));
            // Calling getView with no convertView runs Ambulance_Fragment's override, which fills
            // the mobile and address fields.
            View row = businesses.getAdapter().getView(last, null, businesses);
            assertEquals("9876543210", ((TextView) row.findViewById(R.id.businessMobile)).getText().toString());
            assertEquals("Station Road", ((TextView) row.findViewById(R.id.businessAddress)).getText().toString());

            // Back shows the sub-categories again, once each
            activity.onBackPressed();
            UiWait.idle();
            // assertSame requires the very fragment object shown before the business list, not a
            // rebuilt one.
            assertSame(category, shown(activity));
            assertEquals(3, list(activity).getCount());
        }
    }

    /**
     * For tiles 13 and 37, the activity is recreated while a business request is loading. The old
     * loading dialog must close, and a fresh tap on the rebuilt screen must still reach the
     * not-available toast.
     */
    @Test
    public void rotationWhileBusinessesLoadDropsThatRequest() {
        // Jobs_Fragment and Hotels_Fragment
        for (int tile : new int[]{13, 37}) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            tapTile(controller.get(), tile);
            UiWait.until(() -> list(controller.get()) != null);
            UiWait.idle();
            tapRow(controller.get(), 0);
            // The dialog is captured before recreate, because dialogs from the rebuilt activity
            // would become the latest.
            Dialog loading = ShadowDialog.getLatestDialog();
            controller.recreate();
            assertFalse(loading.isShowing());

            // the rebuilt screen answers a new tap; the dropped request's result came first
            ShadowToast.reset();
            UiWait.idle();
            tapRow(controller.get(), 0);
            UiWait.until(() -> "Business details not available".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    /**
     * Row 1 of tile 0 has no businesses, so the toast appears and the list keeps its 4 rows rather
     * than being replaced.
     */
    @Test
    public void subCategoryWithoutBusinessesStaysOnList() {
        MainActivity activity = start();
        tapTile(activity, 0);
        UiWait.until(() -> list(activity) != null);
        UiWait.idle();
        tapRow(activity, 1);
        UiWait.until(() -> "Business details not available".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, list(activity).getCount());
    }
}
