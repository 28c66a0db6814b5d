/*
 * Drives the contacts screens reached from the Mine tab after logging in:
 * ContactManagerAddActivity adds a contact using the verification code the cloud server generated
 * for the phone, ContactManagerSetActivity renames and deletes it, and each form's result is
 * handed back to the list. The form helpers type into fields by id, wait for the server's code,
 * then confirm the app's dialog and pass the finishing form's result code to the list. A wrong or
 * empty code must give the validation toast and leave the form open.
 */
package com.belmero.yuzhiconnect.view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.belmero.yuzhiconnect.R;
import com.belmero.yuzhiconnect.view.AppDriver;
import com.belmero.yuzhiconnect.view.HaiqoraMainHomeActivity;
import com.belmero.yuzhiconnect.view.main.HaiqoraMineFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.cloud.CloudServer;

/** Mine → contacts: add a contact with an SMS code, rename it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class ContactManagerActivityTest {
    private CloudServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.startCloud();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Logs in with a fixed password and opens the Mine tab at index 3 before tapping the contacts
     * row.
     */
    static ContactManagerActivity openContacts(CloudServer server, String email) throws InterruptedException {
        HaiqoraMainHomeActivity home = AppDriver.logInToHome(server, email, "secret12");
        HaiqoraMineFragment mine = AppDriver.tab(home, 3, HaiqoraMineFragment.class);
        AppDriver.tap(mine.getView(), R.id.id__ll_contact);
        return AppDriver.follow(home, ContactManagerActivity.class);
    }

    /** Fills the form, asks for a code (the stand-in's, or the given wrong one) and taps the button. */
    static void submit(Activity form, String name, String phone, String wrongCode, int button, CloudServer server)
            throws InterruptedException {
        View root = form.getWindow().getDecorView();
        AppDriver.type(root, R.id.et_phone_name, name);
        AppDriver.type(root, R.id.et_phone_num, phone);
        AppDriver.tap(root, R.id.tv_get_code);
        // Waits until the server holds a code for this phone, so the code typed next is the one it
        // sent.
        AppDriver.until("no code sent", () -> server.verificationCode(phone) != null);
        AppDriver.type(root, R.id.et_phone_code, wrongCode != null ? wrongCode : server.verificationCode(phone));
        AppDriver.tap(root, button);
    }

    /** Taps the button of the app's message dialog once it shows, and hands the screen's result back. */
    static void confirmAndReturn(Activity form, int button, Activity list) throws InterruptedException {
        // Waits for the latest dialog to show and to contain the wanted button, as an earlier
        // dialog may still be the latest one.
        AppDriver.until("no dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(button) != null);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        AppDriver.until("the screen stays open", form::isFinishing);
        // Activities started separately under Robolectric get no result on their own, so the
        // form's result is handed to the list explicitly.
        shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
    }

    /**
     * Gives null when the list is empty or its first row has no name view, so polling callers just
     * retry.
     */
    static String firstName(ContactManagerActivity contacts) {
        List<View> rows = AppDriver.rows(contacts.recyclerView);
        TextView name = rows.isEmpty() ? null : rows.get(0).findViewById(R.id.tv_name);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void contactIsAddedRenamedAndDeleted() throws Exception {
        ContactManagerActivity contacts = openContacts(server, "kim@example.com");
        AppDriver.tap(contacts.getWindow().getDecorView(), R.id.id__btn_add);
        ContactManagerAddActivity add = AppDriver.follow(contacts, ContactManagerAddActivity.class);
        // A null wrong code means the server's real code is typed.
        submit(add, "Mum", "13800138000", null, R.id.id__btn_add, server);
        confirmAndReturn(add, R.id.id__positiveButton, contacts);
        AppDriver.until("the contact is not listed", () -> "Mum".equals(firstName(contacts)));

        AppDriver.rows(contacts.recyclerView).get(0).performClick();
        ContactManagerSetActivity set = AppDriver.follow(contacts, ContactManagerSetActivity.class);
        AppDriver.type(set.getWindow().getDecorView(), R.id.et_phone_name, "Mother");
        AppDriver.tap(set.getWindow().getDecorView(), R.id.id__btn_save);
        confirmAndReturn(set, R.id.id__positiveButton, contacts);
        AppDriver.until("the new name is not listed", () -> "Mother".equals(firstName(contacts)));

        AppDriver.rows(contacts.recyclerView).get(0).performClick();
        ContactManagerSetActivity again = AppDriver.follow(contacts, ContactManagerSetActivity.class);
        AppDriver.tap(again.getWindow().getDecorView(), R.id.id__btn_delete);
        confirmAndReturn(again, R.id.id__positiveButton, contacts);
        // Delete ends the form with RESULT_OK, like add and rename.
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
    }

    /** A contact is added only with the code the phone was sent: a wrong one, or none, is refused. */
    @Test
    public void contactNeedsTheCodeSentToItsPhone() throws Exception {
        ContactManagerActivity contacts = openContacts(server, "lee@example.com");
        AppDriver.tap(contacts.getWindow().getDecorView(), R.id.id__btn_add);
        ContactManagerAddActivity add = AppDriver.follow(contacts, ContactManagerAddActivity.class);
        String refused = add.getString(R.string.validation_s_error);

        // "000000" is the wrong code; the server's code for this phone stays valid, which the last
        // step relies on.
        submit(add, "Dad", "13900139000", "000000", R.id.id__btn_add, server);
        AppDriver.awaitToast(refused);
        // Clearing the toasts means the next wait must see a new refusal, not the one already
        // shown.
        ShadowToast.reset();
        AppDriver.type(add.getWindow().getDecorView(), R.id.et_phone_code, "");
        AppDriver.tap(add.getWindow().getDecorView(), R.id.id__btn_add);
        AppDriver.awaitToast(refused);
        // Neither refusal may close the form.
        assertFalse(add.isFinishing());

        AppDriver.type(add.getWindow().getDecorView(), R.id.et_phone_code, server.verificationCode("13900139000"));
        AppDriver.tap(add.getWindow().getDecorView(), R.id.id__btn_add);
        confirmAndReturn(add, R.id.id__positiveButton, contacts);
        AppDriver.until("the contact is not listed", () -> "Dad".equals(firstName(contacts)));
    }
}
