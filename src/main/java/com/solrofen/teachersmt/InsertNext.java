/*
 * Collects the second page of the registration form, merges it with the six values InsertData
 * passed as extras and submits everything through Controller.insertData. The submit handler
 * validates in a fixed order: no empty field, a 10-character phone, a 5 to 10 character password,
 * then a matching confirmation. Only after all four pass does it start InsertDataActivity. That
 * AsyncTask shows a progress dialog, makes the call off the main thread using the activity's
 * fields, and reports the server's "result" string or a failure message.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class InsertNext extends AppCompatActivity {
    ArrayAdapter<String> adp1;
    private Button submit;
    private EditText phone;
    private EditText pwd;
    private EditText c_pwd;
    private EditText name;
    private Spinner pref_dst;
    RadioGroup gender;
    String gen="";
    /**
     * pdis and gen start empty and are filled only by the preferred-district spinner and gender
     * radio listeners, so the empty check detects an unset choice.
     */
    String nm,ph,pwds,c_pwds,pdis="";
    String s_nm;
    String typ;
    String med;
    String sub;
    String dis;
    String bk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.insert_next);
        getSupportActionBar().setTitle("Registration");
        getSupportActionBar().setSubtitle("Page 2/2");
        // addIntent runs before the button can be tapped, so the first-page fields are set before
        // the click handler reads them. It expects all six extras, as InsertData sends them.
        addIntent();
        initViews();
        addSpinner();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nm=name.getText().toString();
                ph=phone.getText().toString();
                pwds=pwd.getText().toString();
                c_pwds=c_pwd.getText().toString();
                Log.e("TAG","response  "+pdis);

                // c_pwds is left out here, but the later equality check still rejects an empty
                // confirmation because pwds is already known to be non-empty.
                if(nm.isEmpty() || ph.isEmpty() || s_nm.isEmpty() ||typ.isEmpty() ||gen.isEmpty() ||
                        med.isEmpty() || sub.isEmpty() || dis.isEmpty() || bk.isEmpty() || pwds.isEmpty()||
                        pdis.isEmpty()){
                    Toast.makeText(getApplicationContext(),"No field should not be empty ",Toast.LENGTH_LONG).show();
                }
                else if(ph.length()==10){
                    // Both bounds are exclusive, giving 5 to 10 characters: a 4-character password
                    // fails, a 5-character one passes.
                    if(pwds.length()>4 && pwds.length()<11) {
                        if(pwds.equals(c_pwds)){
                            // A new task is created for each submit, since an AsyncTask instance
                            // can be executed only once.
                            new InsertDataActivity().execute();
                        }else{
                            Toast.makeText(getApplicationContext(),"password and confirm password should be same ",Toast.LENGTH_LONG).show();
                        }
                    }
                    else{
                        Toast.makeText(getApplicationContext(),"password should be between 5 - 10 character ",Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"Mobile number should be 10 digit number ",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void addIntent() {
        Intent i=getIntent();
        s_nm=i.getStringExtra("SCHOOL");
        typ=i.getStringExtra("TYPE");
        med=i.getStringExtra("MED");
        sub=i.getStringExtra("SUB");
        dis=i.getStringExtra("DIST");
        bk=i.getStringExtra("BLOCK");
    }

    private void addSpinner() {
        final String dst[] = getResources().getStringArray(R.array.district_arrays);

        adp1 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, dst);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pref_dst.setAdapter(adp1);
        pref_dst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if(position>0){
                    pdis=dst[position];
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    private void initViews() {
        submit=findViewById(R.id.insert_btn);
        phone=findViewById(R.id.phone);
        name=findViewById(R.id.name);
        pwd=findViewById(R.id.pwd);
        c_pwd=findViewById(R.id.c_pwd);
        pref_dst=findViewById(R.id.pref_dst);
        gender=findViewById(R.id.gender);
        gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    // Any other id, including -1 when the group is cleared, leaves gen unchanged.
                    case R.id.m:gen="Male";
                        break;
                    case R.id.f:gen="Female";
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The superclass call finishes this activity, then InsertData is started with
        // FLAG_ACTIVITY_CLEAR_TOP.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), InsertData.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    class InsertDataActivity extends AsyncTask<Void,Void,Void>{
        ProgressDialog dialog;
        int x, jIndex;
        /**
         * Stays null unless the call returned an object with a "result" string; onPostExecute uses
         * null to choose the failure message.
         */
        String result = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(InsertNext.this);
            dialog.setTitle("Wait Please...");
            dialog.setMessage("Inserting your data..");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on a background thread and reads the activity's fields directly. The argument
            // order is name, gender, phone, school, type, medium, subject, district, block,
            // preferred district, password.
            JSONObject obj = Controller.insertData(nm,gen,ph,s_nm,typ,med,sub,dis,bk ,pdis,pwds);
            Log.i("TAG","District "+obj);
            // A null response and a missing "result" key both leave result null, so both end in
            // the failure toast.
            if(obj!=null) {
                try {
                   result=obj.getString("result");
                } catch (JSONException e) {
                    Log.i("TAG", "" + e.getLocalizedMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread, so the dialog and toasts can be touched here.
            dialog.dismiss();
            if(result!=null) {
                Toast.makeText(getApplicationContext(),result,Toast.LENGTH_LONG).show();
                // MainActivity is opened whatever the server answered, and this activity is not finished.
                startActivity(new Intent(getApplicationContext(),MainActivity.class));
            } else {
                Toast.makeText(getApplicationContext(),"Registration failed, please try again later!",Toast.LENGTH_LONG).show();
            }

        }
    }

}
