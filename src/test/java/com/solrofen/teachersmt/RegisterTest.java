package com.solrofen.teachersmt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends JobTest {

    @Test
    public void registersThroughBothPages() throws Exception {
        InsertData page1 = Robolectric.setupActivity(InsertData.class);
        type(page1, R.id.s_name, "Ranaghat High School");
        type(page1, R.id.block, "Ranaghat I");
        pick(page1, R.id.type, "Co-ed");
        pick(page1, R.id.medium, "Bengali");
        pick(page1, R.id.subject, "Mathematics");
        pick(page1, R.id.district, "Nadia");
        page1.findViewById(R.id.next).performClick();

        InsertNext page2 = Robolectric.buildActivity(InsertNext.class, shadowOf(page1).getNextStartedActivity()).setup().get();
        type(page2, R.id.name, "Asha Roy");
        page2.findViewById(R.id.f).performClick();
        type(page2, R.id.phone, "9000000001");
        type(page2, R.id.pwd, "secret1");
        type(page2, R.id.c_pwd, "secret1");
        pick(page2, R.id.pref_dst, "Malda");
        page2.findViewById(R.id.insert_btn).performClick();
        await();

        assertEquals("Successfully registered", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha Roy | Female | Ranaghat High School | Co-ed | Bengali | Mathematics | Nadia | Ranaghat I | Malda",
                stored("9000000001", "secret1", "name", "gender", "school", "type", "medium", "subject", "district", "block", "pref_district"));
    }

    @Test
    public void refusesIncompleteOrBadInputAndServerErrors() throws Exception {
        InsertData page1 = Robolectric.setupActivity(InsertData.class);
        type(page1, R.id.s_name, "Ranaghat High School");
        refuses(page1, page1.findViewById(R.id.next), "any field should not be empty ");

        Intent first = new Intent(page1, InsertNext.class).putExtra("SCHOOL", "Ranaghat High School").putExtra("TYPE", "Co-ed")
                .putExtra("MED", "Bengali").putExtra("SUB", "Mathematics").putExtra("DIST", "Nadia").putExtra("BLOCK", "Ranaghat I");
        InsertNext page2 = Robolectric.buildActivity(InsertNext.class, first).setup().get();
        type(page2, R.id.name, "Asha Roy");
        type(page2, R.id.phone, "9000000002");
        type(page2, R.id.pwd, "secret1");
        pick(page2, R.id.pref_dst, "Malda");
        refuses(page2, page2.findViewById(R.id.insert_btn), "No field should not be empty ");
        page2.findViewById(R.id.f).performClick();
        type(page2, R.id.phone, "900000000");
        refuses(page2, page2.findViewById(R.id.insert_btn), "Mobile number should be 10 digit number ");
        type(page2, R.id.phone, "9000000002");
        type(page2, R.id.pwd, "1234");
        refuses(page2, page2.findViewById(R.id.insert_btn), "password should be between 5 - 10 character ");
        type(page2, R.id.pwd, "secret1");
        type(page2, R.id.c_pwd, "secret2");
        refuses(page2, page2.findViewById(R.id.insert_btn), "password and confirm password should be same ");

        type(page2, R.id.c_pwd, "secret1");
        failsWithServer(page2, page2.findViewById(R.id.insert_btn), "Registration failed, please try again later!");
    }
}
