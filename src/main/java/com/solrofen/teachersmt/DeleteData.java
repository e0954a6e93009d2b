/*
 * Lets a user remove their profile by typing a phone number and a password. The button listener
 * checks both fields and then starts DeleteDataActivity, which calls Controller.deleteData on a
 * worker thread and shows the server's result string. The fields ph and pwds carry the typed
 * values from the click handler to the task, so they must be set before execute() is called.
 */
package com.solrofen.teachersmt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteData extends AppCompatActivity {
    private EditText p_no, pwd;
    private Button delete;
    String id;
    /**
     * Written by the click listener and read by the background task.
     */
    String ph, pwds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delete_data);
        getSupportActionBar().setTitle("Delete profile");
        delete = findViewById(R.id.delete_btn);
        p_no = findViewById(R.id.p_no);
        pwd = findViewById(R.id.pwd);


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when the button is pressed, so the task sends exactly what was on screen at
                // that moment.
                ph = p_no.getText().toString();
                pwds = pwd.getText().toString();

                if (!ph.isEmpty() && !pwds.isEmpty()){
                    // Only the length is tested here: a 10-character entry passes, while 9 or 11
                    // characters get the toast.
                    if (ph.length()==10){
                        // Accepts 5 to 10 characters inclusive: "abcd" is rejected, "abcde"
                        // passes, and 11 characters are rejected.
                        if (pwds.length()>4 && pwds.length()<11) {
                            new DeleteDataActivity().execute();
                        }else {
                            Toast.makeText(getApplicationContext(), "Password must be 5-10 chracters long ",
                                    Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(getApplicationContext(), "Mobile no must be 10 digit number ",
                                Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "any field should not be empty ",
                            Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity; the intent then opens MainActivity, and CLEAR_TOP removes
        // any activities above an existing MainActivity.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }

    /**
     * Inner class, so it can read ph and pwds and use the outer activity as the dialog's context.
     */
    class DeleteDataActivity extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null unless the server replied with a JSON object that has a result key; null
         * selects the failure toast.
         */
        String result = null;
        ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(DeleteData.this);
            dialog.setTitle("Wait Please...");
            dialog.setMessage("Deleting... ");
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs on the worker thread because the Controller call blocks.
            JSONObject jsonObject = Controller.deleteData(ph, pwds);

            if (jsonObject != null) {
                try {
                    // Throws if the key is missing, which leaves result null.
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
                // Shows whatever text the server put under result and opens MainActivity whenever
                // that key was present, whatever the text says.
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();

                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            } else {
                Toast.makeText(getApplicationContext(), "Delete failed, please try again later!", Toast.LENGTH_LONG).show();
            }


        }
    }
}
