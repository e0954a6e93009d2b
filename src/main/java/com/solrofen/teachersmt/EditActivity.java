/*
 * Edits an existing profile. onCreate fills the name, phone, school and block views from the JSON
 * string passed as ITEM_EXTRA, keeps its password, then connects five spinners and the gender
 * radio group to fields that record the user's choices. When Update is pressed, the text fields
 * are read, every value must be non-empty and the phone 10 characters long, and then
 * UpdateDataActivity sends everything through Controller.updateData on a worker thread. The
 * spinner and radio values start empty and only the listeners set them, so the user must pick each
 * one before the check passes. Pressing back returns to UpdateData.
 */
package com.solrofen.teachersmt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EditActivity extends AppCompatActivity {

    private EditText name,s_name,block;
    private TextView phone;
    RadioGroup gender;
    /**
     * gen is set only by the radio listener; nm, ph, s_nm and bk are copied from the views at
     * click time.
     */
    String gen = "", nm,ph,s_nm,bk;
    private Spinner district, subject, type, medium, p_dst;
    ArrayAdapter<String> adp1, adp2, adp3, adp4, adp5;
    /**
     * Each starts empty and is filled only when its spinner reaches a position above 0, so a
     * spinner the user never touches blocks the update.
     */
    String med = "", sub = "", typ = "", dis = "", pdis = "";
    Button update;
    /**
     * Password taken from the incoming item and sent back unchanged with the update; it stays
     * empty if parsing fails before it is read.
     */
    String pwds="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        getSupportActionBar().setTitle("Edit Profile");
        initViews();
        try {
            // The keys are read in order, and a missing one throws JSONException; the fields after
            // it keep their layout defaults, e.g. a missing block key leaves both block and pwds
            // unset.
            JSONObject jItems = new JSONObject(getIntent().getStringExtra("ITEM_EXTRA"));
            name.setText(jItems.getString("name"));
            phone.setText(jItems.getString("phone"));
            s_name.setText(jItems.getString("school"));
            block.setText(jItems.getString("block"));
            pwds=jItems.getString("password");
            Log.e("Value ", "Example Item: " + jItems.getString("name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinners are not set to the stored values, so they show their first entry until the
        // user chooses.
        addSpinner();
        addRadoi();

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nm=name.getText().toString();
                ph=phone.getText().toString();
                s_nm=s_name.getText().toString();
                bk=block.getText().toString();
                Log.e("TAG", "response  "+dis);


                // Every value must be non-empty; e.g. leaving the medium spinner on "Select
                // Medium" keeps med empty and shows the toast.
                if (!nm.isEmpty() && !ph.isEmpty() && !s_nm.isEmpty() && !typ.isEmpty() && !gen.isEmpty() && !med.isEmpty() && !sub.isEmpty() && !dis.isEmpty() && !pdis.isEmpty() && !bk.isEmpty() )
                {
                    // Only the length is tested; phone is a TextView filled from the item, so this
                    // checks the stored number rather than user input.
                    if (ph.length()==10){
                        new UpdateDataActivity().execute() ;

                    }else {
                        Toast.makeText(getApplicationContext(), "Mobile number should be 10 digit number ",
                                Toast.LENGTH_LONG).show();
                    }

                }else {
                    Toast.makeText(getApplicationContext(), "any field should not be empty ", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void initViews() {
        update = findViewById(R.id.update);
        phone= findViewById(R.id.phone);
        name = findViewById(R.id.nm);
        s_name = findViewById(R.id.s_name);
        block = findViewById(R.id.block);
        district = findViewById(R.id.district);
        p_dst = findViewById(R.id.p_dst);
        subject = findViewById(R.id.subject);
        type = findViewById(R.id.type);
        medium = findViewById(R.id.medium);
        gender = findViewById(R.id.gender);

    }

    /**
     * Maps the checked button's id to the text sent to the server; any other id leaves gen
     * unchanged.
     */
    private void addRadoi() {

        gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.f:
                        gen = "Female";
                        break;

                    case R.id.m:
                        gen = "Male";
                        break;

                }
            }
        });
    }

    private void addSpinner() {
        // Position 0 of every list is never stored: each listener below ignores it, including the
        // initial selection Spinner reports when it first lays out.
        final String[] dst = getResources().getStringArray(R.array.district_arrays);
        final String[] subj = getResources().getStringArray(R.array.subject_arrays);
        String[] tp = {"Select Type", "Boys", "Girls", "Co-ed", "Madrasah"};
        String[] md = {"Select Medium", "Bengali", "English", "Hindi", "Urdu"};


        adp1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dst);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        district.setAdapter(adp1);

        // The preferred-district spinner has its own adapter over the same dst array, so both
        // district spinners index the same list.
        adp2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dst);
        adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        p_dst.setAdapter(adp2);

        adp3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, subj);
        adp3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subject.setAdapter(adp3);

        adp4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, tp);
        adp4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type.setAdapter(adp4);

        adp5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, md);
        adp5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        medium.setAdapter(adp5);

        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                // The adapter shows dst, so the position indexes dst directly: position 3 stores
                // dst[3]. Choosing position 0 again later leaves the earlier choice in dis.
                if (position > 0) {
                    dis = dst[position];

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        p_dst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if (position > 0) {
                    // Same rule as the district spinner, stored in pdis.
                    pdis = dst[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if (position > 0) {
                    // subj backs adapter adp3, so the position maps straight to the subject text.
                    sub = subj[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if (position > 0) {
                    // Reads tp, the same array shown in the spinner, so "Boys" at position 1
                    // stores Boys.
                    typ = tp[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        medium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                if (position > 0) {
                    // Position 2 stores English from md.
                    med = md[position];

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; UpdateData is then opened, and CLEAR_TOP removes any
        // activities above an existing instance of it.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), UpdateData.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Inner class that reads the outer fields when doInBackground runs, after the click handler
     * has set them.
     */
    class UpdateDataActivity extends AsyncTask<Void, Void, Void> {

        String result = null;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(EditActivity.this);
            dialog.setTitle("Please wait...");
            dialog.setMessage("Updating your values..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The argument order must match updateData's parameter list: dis goes to district, bk
            // to block and pdis to pref_district, with the stored pwds last.
            JSONObject jsonObject = Controller.updateData(nm, gen, ph, s_nm, typ, med, sub, dis, bk, pdis,pwds);
            // String concatenation prints null here when the call failed.
            Log.i("TAG", "District " + jsonObject);
            if (jsonObject != null) {
                try {
                    // A missing result key throws, which leaves result null and selects the
                    // failure toast.
                    result = jsonObject.getString("result");
                } catch (JSONException e) {
                    Log.i("TAG", "" + e.getLocalizedMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dialog.dismiss();
            if (result != null) {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();

                // MainActivity is started without finishing this activity.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            } else {
                Toast.makeText(getApplicationContext(), "Update failed, please try again later!", Toast.LENGTH_LONG).show();
            }


        }
    }
}
