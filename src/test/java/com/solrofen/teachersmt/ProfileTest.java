package com.solrofen.teachersmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Update, change password, forgot password and delete, each on a profile of its own. */
public class ProfileTest extends JobTest {

    private static UpdateData login(String phone, String password) {
        UpdateData login = Robolectric.setupActivity(UpdateData.class);
        type(login, R.id.phone, phone);
        type(login, R.id.pwd, password);
        return login;
    }

    private static Dialog dialog(UpdateData login, int link) {
        login.findViewById(link).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updatesProfile() throws Exception {
        teacher("Bimal Das", "Male", "9000000011", "History", "Bengali", "Hooghly", "Howrah");
        UpdateData login = login("9000000011", "secret1");
        login.findViewById(R.id.update_btn1).performClick();
        await();

        EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("Bimal Das", ((TextView) edit.findViewById(R.id.nm)).getText().toString());
        assertEquals("9000000011", ((TextView) edit.findViewById(R.id.phone)).getText().toString());
        refuses(edit, edit.findViewById(R.id.update), "any field should not be empty ");
        type(edit, R.id.s_name, "Kolkata Madrasah");
        edit.findViewById(R.id.m).performClick();
        pick(edit, R.id.type, "Madrasah");
        pick(edit, R.id.medium, "Urdu");
        pick(edit, R.id.subject, "Arabic");
        pick(edit, R.id.district, "Kolkata");
        pick(edit, R.id.p_dst, "Howrah");
        failsWithServer(edit, edit.findViewById(R.id.update), "Update failed, please try again later!");
        edit.findViewById(R.id.update).performClick();
        await();

        assertEquals("Kolkata Madrasah | Male | Madrasah | Urdu | Arabic | Kolkata | Howrah",
                stored("9000000011", "secret1", "school", "gender", "type", "medium", "subject", "district", "pref_district"));
    }

    @Test
    public void loginRefusesBadInputAndWrongCredentials() throws Exception {
        teacher("Bimal Das", "Male", "9000000012", "History", "Bengali", "Hooghly", "Howrah");
        UpdateData login = login("", "");
        View button = login.findViewById(R.id.update_btn1);
        refuses(login, button, "any field should not be empty ");
        type(login, R.id.phone, "900000001");
        type(login, R.id.pwd, "secret1");
        refuses(login, button, "Mobile no must be 10 digit number ");
        type(login, R.id.phone, "9000000012");
        type(login, R.id.pwd, "secret12345");
        refuses(login, button, "Password must be 5-10 chracters long ");
        type(login, R.id.pwd, "secret2");
        button.performClick();
        await();
        assertEquals("Wrong Credentials.Give Correct Phone no and Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void changesPassword() throws Exception {
        teacher("Bimal Das", "Male", "9000000013", "History", "Bengali", "Hooghly", "Howrah");
        UpdateData login = login("", "");
        Dialog change = dialog(login, R.id.txtChngPwd);
        View form = change.getWindow().getDecorView(), submit = change.findViewById(R.id.submit);
        refuses(login, submit, "Any field should not be empty ");
        type(form, R.id.ph, "9000000013");
        type(form, R.id.pwd_old, "secret1");
        type(form, R.id.pwd_new, "new1");
        refuses(login, submit, "Mobile number should be 10 digit number & new password should be 5-10 character");
        type(form, R.id.pwd_new, "newpass1");
        failsWithServer(login, submit, "Password change failed, please try again later!");
        submit.performClick();
        await();

        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, found("9000000013", "secret1").length());
        assertEquals(1, found("9000000013", "newpass1").length());
    }

    @Test
    public void sendsForgottenPasswordBySms() throws Exception {
        teacher("Bimal Das", "Male", "9000000014", "History", "Bengali", "Hooghly", "Howrah");
        UpdateData login = login("", "");
        Dialog forgot = dialog(login, R.id.txtForgotPwd);
        View form = forgot.getWindow().getDecorView(), send = forgot.findViewById(R.id.send);
        refuses(login, send, "Mobile number should be 10 digit number ");
        type(form, R.id.ph_pwd_rcvry, "9000000099");
        send.performClick();
        await();
        assertEquals("Wrong Phone no.Give Correct Phone no ", ShadowToast.getTextOfLatestToast());

        type(form, R.id.ph_pwd_rcvry, "9000000014");
        send.performClick();
        await();
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("9000000014", sms.getDestinationAddress());
        assertTrue(sms.getText().startsWith("Your  Password is secret1\n"));
        assertEquals("Password has been sent to your registered mobile no!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesProfile() throws Exception {
        teacher("Bimal Das", "Male", "9000000015", "History", "Bengali", "Hooghly", "Howrah");
        DeleteData delete = Robolectric.setupActivity(DeleteData.class);
        View button = delete.findViewById(R.id.delete_btn);
        refuses(delete, button, "any field should not be empty ");
        type(delete, R.id.p_no, "900000001");
        type(delete, R.id.pwd, "secret1");
        refuses(delete, button, "Mobile no must be 10 digit number ");
        type(delete, R.id.p_no, "9000000015");
        type(delete, R.id.pwd, "1234");
        refuses(delete, button, "Password must be 5-10 chracters long ");
        type(delete, R.id.pwd, "secret2");
        button.performClick();
        await();
        assertEquals("Wrong Credentials", ShadowToast.getTextOfLatestToast());
        assertEquals(1, found("9000000015", "secret1").length());

        type(delete, R.id.pwd, "secret1");
        button.performClick();
        await();
        assertEquals("Successfully deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, found("9000000015", "secret1").length());
    }
}
