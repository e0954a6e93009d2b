package com.solrofen.teachersmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The searches of MainActivity (ReadSub, ReadSubDst) and Controller's public readAll and my_match. */
public class SearchTest extends JobTest {

    /** Searches from MainActivity as a person would; district null leaves it unchosen. */
    private static List<String> search(Class<? extends Activity> screen, String subject, String medium, String district) throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        pick(main, R.id.subject, subject);
        pick(main, R.id.medium, medium);
        if (district != null) {
            pick(main, R.id.district, district);
        }
        main.findViewById(R.id.search).performClick();
        CountDownLatch screenUp = new CountDownLatch(1); // the search's task waits until its screen is up
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                screenUp.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        Activity list = Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
        screenUp.countDown();
        ran();
        ListView listView = list.findViewById(R.id.listView);
        ListAdapter rows = listView.getAdapter();
        assertEquals("rows reach the ListView's list only on the UI thread", 0, rows.getCount());
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            TextView name = rows.getView(i, null, listView).findViewById(R.id.name);
            shown.add(name.getText().toString());
        }
        return shown;
    }

    @Test
    public void searchesBySubjectAndMedium() throws Exception {
        teacher("Rina", "Female", "9000000021", "Philosophy", "English", "Bankura", "Purulia");
        teacher("Tapas", "Male", "9000000022", "Philosophy", "English", "Malda", "Nadia");
        teacher("Salma", "Female", "9000000023", "Philosophy", "Urdu", "Bankura", "Purulia");
        assertEquals(List.of("Name : Rina", "Name : Tapas"), search(ReadSub.class, "Philosophy", "English", null));

        assertEquals(List.of(), search(ReadSub.class, "Philosophy", "Hindi", null));
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchesBySubjectDistrictAndMedium() throws Exception {
        teacher("Anil", "Male", "9000000031", "Economics", "Bengali", "Birbhum", "Purulia");
        teacher("Mita", "Female", "9000000032", "Economics", "Bengali", "Darjeeling", "Purulia");
        teacher("Joy", "Male", "9000000033", "Economics", "Hindi", "Birbhum", "Purulia");
        assertEquals(List.of("Name : Anil"), search(ReadSubDst.class, "Economics", "Bengali", "Birbhum"));
    }

    @Test
    public void readsAllAndFindsMutualMatches() throws Exception {
        teacher("Dipa", "Female", "9000000041", "Sanskrit", "Hindi", "Jhargram", "Kalimpong");
        teacher("Gita", "Female", "9000000042", "Sanskrit", "Hindi", "Kalimpong", "Jhargram");
        teacher("Hari", "Male", "9000000043", "Sanskrit", "Hindi", "Kalimpong", "Jhargram");
        teacher("Lila", "Female", "9000000044", "Sanskrit", "Hindi", "Kalimpong", "Howrah");

        JSONArray all = Controller.readAllData().getJSONArray("result");
        List<String> phones = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            phones.add(all.getJSONObject(i).getString("phone"));
            assertFalse(all.getJSONObject(i).has("password"));
        }
        assertTrue(phones.containsAll(List.of("9000000041", "9000000042", "9000000043", "9000000044")));

        JSONArray matches = Controller.myMatchData("Female", "9000000041", "Hindi", "Co-ed", "Sanskrit", "Jhargram", "Kalimpong").getJSONArray("result");
        assertEquals(1, matches.length());
        JSONObject match = matches.getJSONObject(0);
        assertEquals("9000000042", match.getString("phone"));
        assertFalse(match.has("password"));
    }
}
