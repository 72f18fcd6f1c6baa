/*
 * Robolectric tests that drive the add-business and add-member activities as a user would
 * (choosing spinner positions, typing into fields, clicking submit) and then check the toasts,
 * dialogs and field contents that follow. Before any test runs, the class makes sure the local web
 * service is listening. The spinners fill, and submissions finish, only after background work, so
 * every check that depends on them goes through UiWait, which runs the main looper until a
 * condition holds. addBusiness builds on chooseCategory, which must wait for the category list
 * before choosing and for the sub-category list before returning.
 */
package com.example.deeks.onetoone;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Spinner;

import com.example.deeks.onetoone.activity.Add_Member_Activity;
import com.example.deeks.onetoone.activity.Add_Your_Bussiness_Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The add-business and add-member forms. */
@RunWith(RobolectricTestRunner.class)
public class FormJobsTest {

    @BeforeClass
    public static void startWebService() throws Exception {
        // WebService.start is synchronized and keeps a flag once the ports answer, so later calls
        // return at once.
        WebService.start();
    }

    /**
     * findViewById gives null for an id the layout lacks, and that fails here with a
     * NullPointerException; a view that is not an EditText fails the cast.
     */
    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static String text(Activity activity, int field) {
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    /**
     * Only the latest toast is compared, so waiting for a text an earlier step already showed
     * would return at once; each test waits for a different text at each step.
     */
    static void waitForToast(String text) {
        UiWait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the add-business form and chooses a category as a user would, once its sub-categories show. */
    static Add_Your_Bussiness_Activity chooseCategory(int category) {
        Add_Your_Bussiness_Activity form = Robolectric.buildActivity(Add_Your_Bussiness_Activity.class).setup().get();
        Spinner spinner = form.findViewById(R.id.spinner);
        Spinner spinner2 = form.findViewById(R.id.spinner2);
        // A count of 1 means the spinner still holds only its "Select" entry (see the check on
        // spinner2 further down), so more than 1 means the real list has arrived.
        UiWait.until(() -> spinner.getCount() > 1);
        // Choosing a category is what fills spinner2, so the second wait has to come after this
        // line.
        spinner.setSelection(category);
        UiWait.until(() -> spinner2.getCount() > 1);
        return form;
    }

    /** Fills the add-business form as a user would, choosing spinner positions, and submits it. */
    static Add_Your_Bussiness_Activity addBusiness(int category, int subCategory, String name, String type,
                                                   String address, String phone) {
        Add_Your_Bussiness_Activity form = chooseCategory(category);
        ((Spinner) form.findViewById(R.id.spinner2)).setSelection(subCategory);
        // Runs whatever the sub-category choice posted before the fields are filled.
        UiWait.idle();
        type(form, R.id.edtxtBussinessName, name);
        type(form, R.id.edtxtBussinessType, type);
        type(form, R.id.edtxtBussinessAddress, address);
        type(form, R.id.edtxtBussinessPhone, phone);
        // Validation and saving happen after this click, so callers wait for the resulting toast
        // rather than checking at once.
        form.findViewById(R.id.BtnSubmit).performClick();
        return form;
    }

    @Test
    public void addBusinessSavesAndResetsTheForm() {
        // The phone carries a space at each end, 12 characters in all, yet the save succeeds, so
        // the form trims it to its 10 digits before the length check.
        Add_Your_Bussiness_Activity form = addBusiness(1, 2, "Dnyaneshwar Khanavali", "Mess", "Bus Stand Road", " 9822012345 ");
        Spinner spinner = form.findViewById(R.id.spinner);
        Spinner spinner2 = form.findViewById(R.id.spinner2);
        assertEquals(38, spinner.getCount());
        // Position 0 of both spinners is "Select", so category 1 is the first real category and
        // sub-category 2 is the second real entry.
        assertEquals("अत्यावश्यक सेवा", spinner.getItemAtPosition(1));
        assertEquals("अग्निशमन दल", spinner2.getItemAtPosition(2));
        waitForToast("Business details saved");
        UiWait.idle();
        // The four texts joined give "" only if every field is empty, so one assertion covers all
        // of them.
        assertEquals("", text(form, R.id.edtxtBussinessName) + text(form, R.id.edtxtBussinessType)
                + text(form, R.id.edtxtBussinessAddress) + text(form, R.id.edtxtBussinessPhone));
        assertEquals("Select", spinner.getSelectedItem());
        assertEquals("Select", spinner2.getSelectedItem());
        assertEquals(38, spinner.getCount());
        // After the reset, spinner2 still holds the 4 entries it had, even though both spinners
        // point at "Select".
        assertEquals(4, spinner2.getCount());
    }

    @Test
    public void addBusinessRejectsEmptyFieldAndShortPhone() {
        Add_Your_Bussiness_Activity form = addBusiness(1, 1, "Asha Medical", "", "Main Road", "9822012345");
        waitForToast("Please fill all the fields");
        // Dialog count after the first refusal; the short-number refusal below must add none, so
        // it is refused before any dialog opens.
        int dialogs = ShadowDialog.getShownDialogs().size();

        type(form, R.id.edtxtBussinessType, "Chemist");
        // Nine digits, one short of the required 10.
        type(form, R.id.edtxtBussinessPhone, "982201234");
        form.findViewById(R.id.BtnSubmit).performClick();
        waitForToast("Please enter 10 digit mobile number");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // A refused submission leaves the typed values in place.
        assertEquals("Asha Medical", text(form, R.id.edtxtBussinessName));
    }

    @Test
    public void addBusinessCategoryWithoutSubCategoriesLeavesOnlySelect() {
        Add_Your_Bussiness_Activity form = chooseCategory(1);
        Spinner spinner2 = form.findViewById(R.id.spinner2);
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(30); // स्वागत has no sub-categories
        waitForToast("Business details not available");
        UiWait.idle();
        // spinner2 is left with only its "Select" entry.
        assertEquals(1, spinner2.getCount());
        assertEquals("Select", spinner2.getSelectedItem());
    }

    static Add_Member_Activity submitMember(String name, String phone, String address) {
        // Each call builds a fresh activity, so every submission starts from empty fields.
        Add_Member_Activity form = Robolectric.buildActivity(Add_Member_Activity.class).setup().get();
        type(form, R.id.edtxtMemberName, name);
        type(form, R.id.edtxtmemberPhone, phone);
        type(form, R.id.edtxtmemberAddress, address);
        form.findViewById(R.id.submit).performClick();
        return form;
    }

    @Test
    public void addMemberSavesAndClearsTheForm() {
        Add_Member_Activity form = submitMember("Sunita Patil", "9421012345", "Shivaji Nagar");
        waitForToast("Member details saved");
        assertEquals("", text(form, R.id.edtxtMemberName) + text(form, R.id.edtxtmemberPhone)
                + text(form, R.id.edtxtmemberAddress));
    }

    @Test
    public void addMemberSendsNothingWithAnEmptyFieldAndKeepsARefusedOne() {
        submitMember("Sunita Patil", "9421012345", "");
        waitForToast("Please fill all the fields");
        // No dialog was ever shown, which is how the test tells that the empty address stopped the
        // form before anything was sent.
        assertNull(ShadowDialog.getLatestDialog());

        // an ideographic space passes the form's trim but the service refuses it as blank
        Add_Member_Activity form = submitMember("\u3000", "9421012345", "Shivaji Nagar");
        // String.trim removes only characters up to U+0020, and U+3000 lies far above that, so the
        // form lets this name through.
        waitForToast("Member details not saved");
        // Unlike the saved case, where all three fields are cleared, the refused one keeps what
        // was typed.
        assertEquals("Shivaji Nagar", text(form, R.id.edtxtmemberAddress));
    }
}
