/*
 * Lists the records for one subject and medium, which arrive as the intent extras "SUB" and "MED".
 * onCreate reads the extras and sets the action bar text. It then starts ReadDataActivity and
 * binds MyArrayAdapter to the shared list. The task calls Controller.readDataSub on a worker
 * thread and turns each element of the response's "result" array into a MyDataModel in its own
 * list. Back on the UI thread, it appends those items to the shared list and refreshes the
 * adapter, or shows a toast when nothing has been loaded. Back press returns to MainActivity.
 */
package com.solrofen.teachersmt;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadSub extends AppCompatActivity {

    /**
     * Backing list shared with the adapter. It must exist before execute() because onPreExecute
     * reads its size, and it is only appended to on the UI thread.
     */
    private ArrayList<MyDataModel> list;
    MyArrayAdapter adapter;
    private ListView listView;
    String name;
    String ph;
    String dst;
    String blk;
    String gen;
    String type;
    String school;
    String pref_dst;
    String dt="";
    String sub="";
    String medi="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.read_sub_dst);
        list = new ArrayList<>();

        // A missing extra leaves sub or medi null; that null is passed to the Controller and shows
        // as "null" in the action bar text.
        Intent intent = this.getIntent();
        sub=intent.getStringExtra("SUB");
        medi=intent.getStringExtra("MED");


        getSupportActionBar().setTitle("Subject: "+sub);

        getSupportActionBar().setSubtitle("Medium : "+medi);

        // Load the list in the background

        new ReadDataActivity().execute();


        // The adapter is attached after execute(), yet onPostExecute still finds it set, since
        // that callback runs on the main thread only after onCreate has returned.
        adapter = new MyArrayAdapter(this, list);
        listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, MainActivity is started with FLAG_ACTIVITY_CLEAR_TOP,
        // so an existing instance comes forward and the activities above it are removed.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    class ReadDataActivity extends AsyncTask<Void, Void, Void> {
        ProgressDialog dialog;
        JSONObject jsonObject = new JSONObject();
        /**
         * jIndex is the first response index that parsing reads.
         */
        int x,jIndex;
        // Filled in the background, handed to the adapter's list on the UI thread
        ArrayList<MyDataModel> found = new ArrayList<>();

        //Before running code in separate thread
        @Override
        protected void onPreExecute() {
            //Create a new progress dialog

            super.onPreExecute();

            // Starting at list.size() skips rows already shown. With 3 rows listed and 5 in the
            // response, only indices 3 and 4 are added; on a first run the list is empty, so
            // parsing starts at 0.
            x=list.size();
            if(x==0){
                jIndex=0;
            }else {
                jIndex=x;
            }

            dialog = new ProgressDialog(ReadSub.this);
            dialog.setTitle("Wait Please..");
            dialog.setMessage("Searching..");


            //Display the progress dialog
            dialog.show();
        }
        //The code to be executed in a background thread.
        //Do not put code which touches the UI in this thread
        @Override
        protected Void doInBackground(Void... params) {
            // A null or empty response skips all parsing, which leads to the "No data found"
            // toast.
            jsonObject = Controller.readDataSub(sub,medi);
            Log.i("TAG", "Json obj! " + jsonObject);

            try {

                if (jsonObject != null) {
                    if (jsonObject.length() > 0) {

                        JSONArray array = jsonObject.getJSONArray("result");
                        int lenArray = array.length();

                        if (lenArray > 0) {
                            // Each element must hold all eight string keys, because getString
                            // throws on a missing key and ends the loop in the catch below.
                            for (; jIndex < lenArray; jIndex++) {
                                MyDataModel tid = new MyDataModel();
                                JSONObject json_data = array.getJSONObject(jIndex);
                                name=json_data.getString("name");
                                ph=json_data.getString("phone");
                                gen=json_data.getString("gender");
                                school=json_data.getString("school");
                                type=json_data.getString("type");
                                blk=json_data.getString("block");
                                dst=json_data.getString("district");
                                pref_dst=json_data.getString("pref_district");

                                tid.setName(name);
                                tid.setPhone(ph);
                                tid.setGender(gen);
                                tid.setSchool(school);
                                tid.setType(type);
                                tid.setBlock(blk);
                                tid.setDst(dst);
                                tid.setPrf_dst(pref_dst);

                                found.add(tid);

                                Log.i("TAG", "Json obj2 " + tid);

                            }
                        }
                    }
                }

            } catch (JSONException e) {

                // Items parsed before the failing element stay in found and are still shown. For
                // example, if element 3 lacks "school", elements 0 to 2 are listed.
                Log.i("TAG", "VALUE 3" + e.getLocalizedMessage());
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
            // Merging happens here on the UI thread, so the adapter's list is never changed from
            // the worker thread.
            list.addAll(found);

            // The size test covers the whole list, so the toast appears only when nothing has been
            // loaded at all.
            if(list.size()>0){

                //Notifying data set change
                adapter.notifyDataSetChanged();

            }
            else {
                Toast.makeText(getApplicationContext(),"No data found",Toast.LENGTH_LONG).show();
            }

        }
    }
}
