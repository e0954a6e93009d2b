/*
 * Lets a user sign in with a phone number and password to reach EditActivity, and offers two
 * dialogs: one sends the stored password by SMS, the other changes it. Each click handler
 * validates its inputs on the UI thread and copies them into activity fields. It then starts an
 * AsyncTask whose doInBackground reads those fields and calls a Controller method off the UI
 * thread. Every task shows a ProgressDialog first and dismisses it in onPostExecute, where the
 * outcome becomes a new screen, an SMS or a toast. A null response or JSON error leaves the task's
 * result null, which shows an error toast.
 */
package com.solrofen.teachersmt;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateData  extends AppCompatActivity {

    /**
     * ph and pswd serve the sign-in, ph1 the recovery dialog, and ph2, o_pwd and n_pwd the change
     * dialog. Each group is written by its click handler just before execute() and read by its
     * task on the worker thread, so it must be set before that task starts.
     */
    String ph, pswd, ph1, ph2, o_pwd, n_pwd;

    private TextView txtForgotPwd, txtChngPwd;

    private EditText phone, pwd;
    private Button update;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_data);

        update = findViewById(R.id.update_btn1);
        phone = findViewById(R.id.phone);
        pwd = findViewById(R.id.pwd);
        txtForgotPwd = findViewById(R.id.txtForgotPwd);
        txtChngPwd = findViewById(R.id.txtChngPwd);


        // Underlined through HTML so the two labels look like links; the click listeners below
        // open the matching dialogs.
        txtForgotPwd.setText(Html.fromHtml("<u>Forgot Password?</u>"));

        txtChngPwd.setText(Html.fromHtml("<u>Change Password?</u>"));

        txtForgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_dialog();

            }
        });

        txtChngPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_dialog2();

            }
        });


        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ph = phone.getText().toString();
                pswd = pwd.getText().toString();

                // The checks run in order: empty fields, then phone length, then password length.
                // Only the first failing rule is reported.
                if (!ph.isEmpty() && !pswd.isEmpty()) {
                    // Only the character count is checked, not whether the characters are digits.
                    if (ph.length() == 10) {
                        // Accepts 5 to 10 characters. "abcd" (4) and any 11-character password are
                        // rejected, while "abcde" passes.
                        if (pswd.length() > 4 && pswd.length() < 11) {
                            new UpdateDataActivity().execute();
                        } else {
                            Toast.makeText(getApplicationContext(), "Password must be 5-10 chracters long ", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Mobile no must be 10 digit number ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "any field should not be empty ", Toast.LENGTH_LONG).show();
                }
            }

        });

    }

    /**
     * Builds the change-password dialog; its inputs reach ChangePwdActivity through the ph2, o_pwd
     * and n_pwd fields.
     */
    private void show_dialog2() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_change_pwd);

        final EditText phn = dialog.findViewById(R.id.ph);
        final EditText pwd_old = dialog.findViewById(R.id.pwd_old);
        final EditText pwd_new = dialog.findViewById(R.id.pwd_new);

        Button submit = dialog.findViewById(R.id.submit);
        Button cncl = dialog.findViewById(R.id.cncl);

        // The back key cancels the dialog, the same as the cancel button.
        dialog.setCancelable(true);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ph2 = phn.getText().toString();
                o_pwd = pwd_old.getText().toString();
                n_pwd = pwd_new.getText().toString();

                // The old password only has to be non-empty. The phone and new password get the
                // length rules, and both rules are reported together in one message.
                if (!ph2.isEmpty() && !o_pwd.isEmpty() && !n_pwd.isEmpty()) {
                    if (ph2.length() == 10 && n_pwd.length() >4 && n_pwd.length() < 11) {
                        new ChangePwdActivity().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "Mobile number should be 10 digit number & new password should be 5-10 character", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Any field should not be empty ", Toast.LENGTH_LONG).show();
                }
            }
        });

        cncl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        dialog.show();

    }

    /**
     * Builds the forgot-password dialog, which hands the typed number to RecoveryDataActivity
     * through ph1.
     */
    private void show_dialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_forgot_pwd);

        final EditText mob = dialog.findViewById(R.id.ph_pwd_rcvry);
        Button send = dialog.findViewById(R.id.send);
        Button cnc = dialog.findViewById(R.id.cnc);


        dialog.setCancelable(true);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ph1 = mob.getText().toString();

                // An empty field has length 0, so this one check also rejects empty input.
                if (ph1.length() == 10) {
                    new RecoveryDataActivity().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Mobile number should be 10 digit number ", Toast.LENGTH_LONG).show();
                }
            }
        });

        cnc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Same return path as the other screens: MainActivity is brought forward with the
        // activities above it cleared.
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Signs in; success requires a non-empty response whose "result" array has at least one
     * element.
     */
    class UpdateDataActivity extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        /**
         * Stays null unless a first record is found, and onPostExecute branches on it.
         */
        String result = null;
        //Before running code in separate thread
        @Override
        protected void onPreExecute() {
            //Create a new progress dialog
            super.onPreExecute();
            dialog = new ProgressDialog(UpdateData.this);
            dialog.setTitle("Wait Please...");
            dialog.setMessage("Searching..");

            //Display the progress dialog
            dialog.show();
        }
        //The code to be executed in a background thread.
        //Do not put code which touches the UI in this thread
        @Override
        protected Void doInBackground(Void... params) {
            JSONObject jsonObject = Controller.searchData(ph,pswd);
            Log.i("TAG", "Json obj1 ");

            if (jsonObject != null) {
                try {

                    if (jsonObject.length() > 0) {

                        // An empty "result" array makes getJSONObject(0) throw, so the catch
                        // leaves result null and the user sees the wrong-credentials toast.
                        JSONArray mainArray = jsonObject.getJSONArray("result");
                        JSONObject childObj = mainArray.getJSONObject(0);
                        // Only the first record is kept, turned back into JSON text so it can
                        // travel as an intent extra.
                        result = childObj.toString();
                    }
                } catch (JSONException e) {

                    Log.i("TAG", "" + e.getLocalizedMessage());
                }
            }
            //Return the data from here which will be passed to
            //OnPostExecute(Result) method
            return null;
        }
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //After completing execution of given task, control will return here
            //Hide the progress dialog
            dialog.dismiss();

            if(result!=null) {

                Intent intent = new Intent(getApplicationContext(), EditActivity.class);

                // EditActivity receives the record as JSON text under "ITEM_EXTRA".
                intent.putExtra("ITEM_EXTRA", result);

                startActivity(intent);
            }
            else {

                Toast.makeText(getApplicationContext(),"Wrong Credentials.Give Correct Phone no and Password",Toast.LENGTH_LONG).show();
            }

        }
    }

    private class RecoveryDataActivity extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        /**
         * r_pwd is read before result is set. A record without "password" therefore throws first,
         * result stays null, and no SMS is sent.
         */
        String r_pwd, result = null;

        //Before running code in separate thread
        @Override
        protected void onPreExecute() {
            //Create a new progress dialog
            super.onPreExecute();
            dialog = new ProgressDialog(UpdateData.this);
            dialog.setTitle("Wait Please...");
            dialog.setMessage("Searching..");

            //Display the progress dialog
            dialog.show();
        }

        //The code to be executed in a background thread.
        //Do not put code which touches the UI in this thread
        @Override
        protected Void doInBackground(Void... params) {

            // Queries with ph1, the number typed in the recovery dialog.
            JSONObject jsonObject = Controller.recoveryData(ph1);
            // The response holds the password, so it is not logged
            Log.i("TAG", "Json obj1 ");

            if (jsonObject != null) {
                try {

                    if (jsonObject.length() > 0) {

                        JSONArray mainArray = jsonObject.getJSONArray("result");
                        JSONObject childObj = mainArray.getJSONObject(0);
                        r_pwd = childObj.getString("password");
                        result = childObj.toString();
                    }
                } catch (JSONException e) {

                    Log.i("TAG", "" + e.getLocalizedMessage());
                }
            }


            //Return the data from here which will be passed to
            //OnPostExecute(Result) method
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //After completing execution of given task, control will return here
            //Hide the progress dialog
            dialog.dismiss();

            if (result != null) {

                try {
                    SmsManager smsManager = SmsManager.getDefault();
                    // The text goes to the number typed in the dialog, not to a number from the
                    // response. With null sent and delivery intents no report comes back, so the
                    // success toast only means the call did not throw.
                    smsManager.sendTextMessage(ph1, null, "Your  Password is " + r_pwd +"\nDo not share this message with anybody.Delete this message immediately.", null, null);
                    Toast.makeText(getApplicationContext(), "Password has been sent to your registered mobile no!", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    // Catches any exception from the send, such as a SecurityException when the
                    // SMS permission is not granted.
                    Toast.makeText(getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Wrong Phone no.Give Correct Phone no ", Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Changes the password. The response is a single object whose "result" string is the outcome
     * message.
     */
    private class ChangePwdActivity extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        JSONObject jsonObject;
        String result = null, r_pwd;

        //Before running code in separate thread
        @Override
        protected void onPreExecute() {
            //Create a new progress dialog
            super.onPreExecute();
            dialog = new ProgressDialog(UpdateData.this);
            dialog.setTitle("Wait Please...");
            dialog.setMessage("Searching..");

            //Display the progress dialog
            dialog.show();
        }

        //The code to be executed in a background thread.
        //Do not put code which touches the UI in this thread
        @Override
        protected Void doInBackground(Void... params) {

            // Sends the phone number, old password and new password captured by the dialog's
            // submit handler.
            jsonObject = Controller.chngPwd(ph2, o_pwd, n_pwd);
            Log.i("TAG", "Json obj1 " + jsonObject);

            if (jsonObject != null) {
                try {
                    // A missing "result" key throws here and leaves result null.
                    result = jsonObject.getString("result");

                } catch (JSONException e) {
                    Log.i("TAG", "" + e.getLocalizedMessage());
                }
            }


            //Return the data from here which will be passed to
            //OnPostExecute(Result) method
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            //After completing execution of given task, control will return here
            //Hide the progress dialog
            dialog.dismiss();
            // Any text under "result" counts as success. It is shown as-is, and the user is sent
            // back to MainActivity with the activities above it cleared.
            if (result != null) {
                Toast.makeText(getApplicationContext(), result, Toast.LENGTH_LONG).show();

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                // Reached on a null response or a missing "result" key.
                Toast.makeText(getApplicationContext(), "Password change failed, please try again later!", Toast.LENGTH_LONG).show();
            }




        }
    }
}
