package com.solrofen.teachersmt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher. It opens registration, update and delete, and searches by subject and medium,
 * and by district too when one is chosen.
 */
public class MainActivity extends AppCompatActivity {
    private Spinner subject, medium, district;
    // Index 0 of every spinner is a prompt row and is never stored.
    String sub = "", med = "", dis = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        subject = findViewById(R.id.subject);
        medium = findViewById(R.id.medium);
        district = findViewById(R.id.district);
        addSpinner();
        open(R.id.register, InsertData.class);
        open(R.id.update, UpdateData.class);
        open(R.id.delete, DeleteData.class);
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sub.isEmpty() || med.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "any field should not be empty ", Toast.LENGTH_LONG).show();
                } else {
                    Intent i = new Intent(getApplicationContext(), dis.isEmpty() ? ReadSub.class : ReadSubDst.class);
                    i.putExtra("SUB", sub);
                    i.putExtra("MED", med);
                    if (!dis.isEmpty()) {
                        i.putExtra("DST", dis);
                    }
                    startActivity(i);
                }
            }
        });
    }

    private void open(int button, final Class<?> screen) {
        Button b = findViewById(button);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }

    private void addSpinner() {
        final String dst[] = getResources().getStringArray(R.array.district_arrays);
        final String subj[] = getResources().getStringArray(R.array.subject_arrays);
        final String md[] = {"Select Medium", "Bengali", "English", "Hindi", "Urdu"};

        ArrayAdapter<String> adp1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, subj);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subject.setAdapter(adp1);

        ArrayAdapter<String> adp2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, md);
        adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        medium.setAdapter(adp2);

        ArrayAdapter<String> adp3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dst);
        adp3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        district.setAdapter(adp3);

        subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    sub = subj[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        medium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    med = md[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    dis = dst[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
