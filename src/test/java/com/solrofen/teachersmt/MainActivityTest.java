package com.solrofen.teachersmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensEveryScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(main.getSupportActionBar());
        main.findViewById(R.id.search).performClick();
        assertEquals("any field should not be empty ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.register).performClick();
        assertEquals(InsertData.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.update).performClick();
        assertEquals(UpdateData.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.delete).performClick();
        assertEquals(DeleteData.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        pick(main, R.id.subject, 10);
        pick(main, R.id.medium, 1);
        main.findViewById(R.id.search).performClick();
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadSub.class.getName(), sub.getComponent().getClassName());
        assertEquals("History", sub.getStringExtra("SUB"));
        assertEquals("Bengali", sub.getStringExtra("MED"));

        pick(main, R.id.district, 15);
        main.findViewById(R.id.search).performClick();
        Intent dst = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadSubDst.class.getName(), dst.getComponent().getClassName());
        assertEquals("Nadia", dst.getStringExtra("DST"));
        assertEquals("History", dst.getStringExtra("SUB"));
    }

    static void pick(android.app.Activity a, int spinner, int row) {
        ((Spinner) a.findViewById(spinner)).setSelection(row);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
