/*
 * Collects the first page of a registration form: a school name, a block and four spinner choices
 * for district, medium, subject and type. Each spinner listener copies the chosen label into a
 * string field. The Next button reads the two text boxes, checks that none of the six values is
 * empty and passes them as extras to InsertNext. Back navigation goes to MainActivity instead of
 * the previous screen.
 */
package com.solrofen.teachersmt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class InsertData extends AppCompatActivity {
    ArrayAdapter<String> adp1;
    ArrayAdapter<String> adp2;
    ArrayAdapter<String> adp3;
    ArrayAdapter<String> adp4;
    private EditText s_name;
    private EditText block;
    /**
     * These views are assigned in initViews and must be set before addSpinner or the button
     * listener use them.
     */
    private Spinner subject, medium, district, type;
    private Button btn_next;
    String s_nm,bk;
    String dt[]=new String[20];
    /**
     * An empty string marks a spinner with no real choice yet. The listeners only store labels
     * from index 1 onward, so the empty check in the Next handler catches an untouched spinner.
     */
    String med="",sub="",typ="",dis="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insert_data);
        getSupportActionBar().setTitle("Registration");
        getSupportActionBar().setSubtitle("Page 1/2");
        // initViews has to run first, since addSpinner and the listener below dereference the view
        // fields it assigns.
        initViews();
        addSpinner();
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                s_nm = s_name.getText().toString();
                bk = block.getText().toString();
                // All six values must be non-empty. The text fields are read at click time, while
                // the spinner values were stored earlier by their listeners.
                if(s_nm.isEmpty() ||typ.isEmpty() ||med.isEmpty() || sub.isEmpty() || dis.isEmpty() || bk.isEmpty()){
                    Toast.makeText(getApplicationContext(),"any field should not be empty ",Toast.LENGTH_LONG).show();
                }else {
                    // The extra keys SCHOOL, TYPE, MED, SUB, DIST and BLOCK are the ones
                    // InsertNext reads back in addIntent.
                    Intent i = new Intent(getApplicationContext(), InsertNext.class);
                    i.putExtra("SCHOOL", s_nm);
                    i.putExtra("TYPE", typ);
                    i.putExtra("MED", med);
                    i.putExtra("SUB", sub);
                    i.putExtra("DIST", dis);
                    i.putExtra("BLOCK", bk);
                    startActivity(i);
                }
            }
        });
    }

    private void addSpinner() {


        final String dst[] = getResources().getStringArray(R.array.district_arrays);
        final String subj[] = getResources().getStringArray(R.array.subject_arrays);
        // Index 0 of every list, including the two resource arrays, is treated as a prompt and
        // never stored; for example, choosing "Girls" at index 2 sets typ to "Girls".
        final String tp[]={"Select Type","Boys","Girls","Co-ed","Madrasah"};
        final String md[]={"Select Medium","Bengali","English","Hindi","Urdu"};

        adp1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dst);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        district.setAdapter(adp1);

        adp2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, md);
        adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        medium.setAdapter(adp2);

        adp3 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, subj);
        adp3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subject.setAdapter(adp3);

        adp4 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, tp);
        adp4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        type.setAdapter(adp4);

        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt row, which a Spinner also reports when it is first laid
                // out, so it is ignored here.
                if(position>0){
                    dis=dst[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        medium.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position>0){
                  med=md[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position>0){
                    sub=subj[position];
                 }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position>0){
                   typ=tp[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initViews() {
        btn_next=findViewById(R.id.next);
        s_name=findViewById(R.id.s_name);
        district=findViewById(R.id.district);
        block=findViewById(R.id.block);
        subject=findViewById(R.id.subject);
        type=findViewById(R.id.type);
        medium=findViewById(R.id.medium);
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity. The explicit start then brings up
        // MainActivity, and FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
        // MainActivity in the task.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }
}
