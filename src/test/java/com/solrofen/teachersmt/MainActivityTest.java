package com.solrofen.teachersmt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends JobTest {

    @Test
    public void opensEveryScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(main.getSupportActionBar());
        refuses(main, main.findViewById(R.id.search), "any field should not be empty ");

        main.findViewById(R.id.register).performClick();
        assertEquals(InsertData.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.update).performClick();
        assertEquals(UpdateData.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.delete).performClick();
        assertEquals(DeleteData.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        pick(main, R.id.subject, "History");
        pick(main, R.id.medium, "Bengali");
        main.findViewById(R.id.search).performClick();
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadSub.class.getName(), sub.getComponent().getClassName());
        assertEquals("History", sub.getStringExtra("SUB"));
        assertEquals("Bengali", sub.getStringExtra("MED"));

        pick(main, R.id.district, "Nadia");
        main.findViewById(R.id.search).performClick();
        Intent dst = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadSubDst.class.getName(), dst.getComponent().getClassName());
        assertEquals("Nadia", dst.getStringExtra("DST"));
        assertEquals("History", dst.getStringExtra("SUB"));
    }

}
