package com.solrofen.teachersmt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each found profile in one list_row. The list is the activity's own, so rows added to it
 * appear on notifyDataSetChanged.
 */
public class MyArrayAdapter extends ArrayAdapter<MyDataModel> {

    public MyArrayAdapter(Context context, ArrayList<MyDataModel> list) {
        super(context, R.layout.list_row, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_row, parent, false);
        MyDataModel item = getItem(position);
        ((TextView) row.findViewById(R.id.name)).setText("Name : " + item.getName());
        ((TextView) row.findViewById(R.id.phone)).setText("Mobile no : " + item.getPhone());
        ((TextView) row.findViewById(R.id.gender)).setText("Gender : " + item.getGender());
        ((TextView) row.findViewById(R.id.school)).setText("School : " + item.getSchool());
        ((TextView) row.findViewById(R.id.type)).setText("Type : " + item.getType());
        ((TextView) row.findViewById(R.id.block)).setText("Block : " + item.getBlock());
        ((TextView) row.findViewById(R.id.dst)).setText("District : " + item.getDst());
        ((TextView) row.findViewById(R.id.prf_dst)).setText("Preferred district : " + item.getPrf_dst());
        return row;
    }
}
