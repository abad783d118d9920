/*
 * Feeds a list view with one row per WorkLogModel entry, taken from a list held by reference.
 * getView inflates worklog_list_row on every call and gathers its views into a ViewHolder stored
 * as the row's tag. It then writes the work date, place and log text for that position and hides
 * the lvDate container. Count, item and id all come straight from the list index.
 */
package com.melsaro.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsaro.Model.WorkLogModel;
import com.melsaro.mexpmgr.R;

import java.util.ArrayList;

public class WorkLogDetailsAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<WorkLogModel> arrayList;
    private ViewHolder mViewHolder;
    private Typeface gujarati;


    public WorkLogDetailsAdapter(Context context, ArrayList<WorkLogModel> arrayList) {
        mContext = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated with a null parent on each call, so any convertView passed in is
        // discarded.
        convertView = inflater.inflate(R.layout.worklog_list_row, null);

        // create view holder to store inflated values
        mViewHolder = new ViewHolder();

        // Five of these text views (id, creation and modification dates and users) are looked up
        // but never filled here, so they show whatever the layout gives them.
        mViewHolder.tvAutoID = convertView.findViewById(R.id.tvAutoId);
        mViewHolder.tvDateCreation = convertView.findViewById(R.id.tvDateCreation);
        mViewHolder.tvDateModified = convertView.findViewById(R.id.tvDateModified);
        mViewHolder.tvUserIDCreation = convertView.findViewById(R.id.tvUserIDCreation);
        mViewHolder.tvUserIDModified = convertView.findViewById(R.id.tvUserIDModified);
        mViewHolder.tvWorkDate = convertView.findViewById(R.id.tvWorkDate);
        mViewHolder.tvWorkPlace = convertView.findViewById(R.id.tvWorkPlace);
        mViewHolder.tvWorkLog = convertView.findViewById(R.id.tvWorkLog);
        mViewHolder.lvDate = convertView.findViewById(R.id.lvDate);

        // store the holder with the view.
        convertView.setTag(mViewHolder);

        // With an empty list every text view in the row is set GONE while lvDate keeps its layout
        // visibility; with entries, only date, place and log are written.
        if (arrayList.size() == 0) {
            mViewHolder.tvAutoID.setVisibility(View.GONE);
            mViewHolder.tvDateCreation.setVisibility(View.GONE);
            mViewHolder.tvDateModified.setVisibility(View.GONE);
            mViewHolder.tvUserIDCreation.setVisibility(View.GONE);
            mViewHolder.tvUserIDModified.setVisibility(View.GONE);
            mViewHolder.tvWorkDate.setVisibility(View.GONE);
            mViewHolder.tvWorkPlace.setVisibility(View.GONE);
            mViewHolder.tvWorkLog.setVisibility(View.GONE);
        } else {
            // The work date keeps only the trimmed text before the first "T"; a value with no "T"
            // is shown whole.
            String[] splited = arrayList.get(position).getWorkDate().trim().split("T");
            mViewHolder.tvWorkDate.setText(splited[0]);
            // lvDate is set GONE on each populated row, which removes its space from the layout.
            mViewHolder.lvDate.setVisibility(View.GONE);

            mViewHolder.tvWorkPlace.setText(arrayList.get(position).getWorkPlace());
            mViewHolder.tvWorkLog.setText(arrayList.get(position).getWorkLog());
        }

        return convertView;
    }


    public class ViewHolder {

        TextView tvAutoID;
        TextView tvDateCreation;
        TextView tvDateModified;
        TextView tvUserIDCreation;
        TextView tvUserIDModified;
        TextView tvWorkDate;
        TextView tvWorkPlace;
        TextView tvWorkLog;
        LinearLayout lvDate;

    }

}
