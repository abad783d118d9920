/*
 * Feeds a list view with one row per ExpenseSearchModel entry. The list is held by reference, and
 * getCount and getItem read it directly. getView builds each row by inflating expense_list_row,
 * collecting its text views into a ViewHolder and filling them from the entry at that position.
 * The header fields (id, date, place, person, purpose, received expense) are written on every
 * call. Each of the twenty expense amounts and the total is shown only when its trimmed text
 * differs from "0.00", so a row lists just the non-zero heads.
 */
package com.melsaro.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsaro.Model.ExpenseSearchModel;
import com.melsaro.mexpmgr.R;

import java.util.ArrayList;

/**
 * Positions reported by this adapter are indices into arrayList, so a position and its item id are
 * the same number.
 */
public class ExpenseDetailsAdapter extends BaseAdapter {

    /**
     * Read only to look up the layout inflater service in getView.
     */
    private Context mContext;
    /**
     * The caller's list itself, not a copy, so entries the caller adds or removes are seen by
     * getCount and getView on their next call.
     */
    private ArrayList<ExpenseSearchModel> arrayList;
    /**
     * Holds the holder for the row most recently built; each getView call replaces it with a new
     * instance.
     */
    private ViewHolder mViewHolder;

    /**
     * Stores both arguments as given without checks, so a null list throws NullPointerException at
     * the first getCount call.
     */
    public ExpenseDetailsAdapter(Context context, ArrayList<ExpenseSearchModel> arrayList) {
        mContext = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so an empty list yields no rows.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the model at that index; a position outside 0..size-1 makes ArrayList throw
        // IndexOutOfBoundsException.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The index doubles as the id, so an entry's id shifts when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched from the stored context on every call rather than cached.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call with a null parent, so the passed convertView is
        // replaced rather than reused, and the root's layout_* attributes are not resolved against
        // a parent.
        convertView = inflater.inflate(R.layout.expense_list_row, null);

        // create view holder to store inflated values
        mViewHolder = new ViewHolder();

        // Each lookup binds a holder slot to a view id in expense_list_row; most ids match the
        // slot name, but tvAutoID reads tvID, tvDate reads tvExpDate and tvTotalExp reads tvTotal.
        mViewHolder.tvAutoID = convertView.findViewById(R.id.tvID);
        mViewHolder.tvDate = convertView.findViewById(R.id.tvExpDate);
        mViewHolder.tvPlace = convertView.findViewById(R.id.tvPlace);
        mViewHolder.tvWithPerson = convertView.findViewById(R.id.tvWithPerson);
        mViewHolder.tvPurpose = convertView.findViewById(R.id.tvPurpose);
        mViewHolder.tvReceivedExpense = convertView.findViewById(R.id.tvReceivedExpense);
        mViewHolder.tvExp1 = convertView.findViewById(R.id.tvExp1);
        mViewHolder.tvExp2 = convertView.findViewById(R.id.tvExp2);
        mViewHolder.tvExp3 = convertView.findViewById(R.id.tvExp3);
        mViewHolder.tvExp4 = convertView.findViewById(R.id.tvExp4);
        mViewHolder.tvExp5 = convertView.findViewById(R.id.tvExp5);
        mViewHolder.tvExp6 = convertView.findViewById(R.id.tvExp6);
        mViewHolder.tvExp7 = convertView.findViewById(R.id.tvExp7);
        mViewHolder.tvExp8 = convertView.findViewById(R.id.tvExp8);
        mViewHolder.tvExp9 = convertView.findViewById(R.id.tvExp9);
        mViewHolder.tvExp10 = convertView.findViewById(R.id.tvExp10);
        mViewHolder.tvExp11 = convertView.findViewById(R.id.tvExp11);
        mViewHolder.tvExp12 = convertView.findViewById(R.id.tvExp12);
        mViewHolder.tvExp13 = convertView.findViewById(R.id.tvExp13);
        mViewHolder.tvExp14 = convertView.findViewById(R.id.tvExp14);
        mViewHolder.tvExp15 = convertView.findViewById(R.id.tvExp15);
        mViewHolder.tvExp16 = convertView.findViewById(R.id.tvExp16);
        mViewHolder.tvExp17 = convertView.findViewById(R.id.tvExp17);
        mViewHolder.tvExp18 = convertView.findViewById(R.id.tvExp18);
        mViewHolder.tvExp19 = convertView.findViewById(R.id.tvExp19);
        mViewHolder.tvExp20 = convertView.findViewById(R.id.tvExp20);
        mViewHolder.tvTotalExp = convertView.findViewById(R.id.tvTotal);

        // store the holder with the view.
        convertView.setTag(mViewHolder);

        // Each header line puts a fixed label before the value, and string concatenation turns the
        // value into text whatever its type.
        mViewHolder.tvAutoID.setText("Id : " + arrayList.get(position).get_AutoID());

        // Keeps only the part of the trimmed date text before the first "T", so a value "AAATBBB"
        // shows "AAA"; text with no "T" is shown whole.
        String[] splited = arrayList.get(position).get_ExpenseDate().trim().split("T");
        mViewHolder.tvDate.setText(splited[0]);

        // Place, person, purpose and received expense are set without any visibility change, so
        // they keep the visibility the layout gives them.
        mViewHolder.tvPlace.setText("Place : " + arrayList.get(position).get_Place());
        mViewHolder.tvWithPerson.setText("With Person : " + arrayList.get(position).get_WithPerson());
        mViewHolder.tvPurpose.setText("Purppose : " + arrayList.get(position).get_Purpose());
        mViewHolder.tvReceivedExpense.setText("Received Expense : " + arrayList.get(position).get_ReceivedExpense());

        // Each expense head uses the same rule: the trimmed amount is compared with "0.00" as
        // text, not as a number. For example " 0.00 " hides tvExp1, and GONE frees its space. By
        // contrast "0" or "0.000" is shown, as "Travelling : 0". Setting VISIBLE explicitly shows
        // the amount whatever visibility the layout gives tvExp1. The displayed amount is the
        // untrimmed value.
        if (arrayList.get(position).get_ExpenseAmt1_Travelling().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp1.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp1.setVisibility(View.VISIBLE);
            mViewHolder.tvExp1.setText("Travelling : " + arrayList.get(position).get_ExpenseAmt1_Travelling());
        }

        // Food takes slot two with the same zero test; the getter and the label are the only
        // differences between heads.
        if (arrayList.get(position).get_ExpenseAmt2_Food().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp2.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp2.setVisibility(View.VISIBLE);
            mViewHolder.tvExp2.setText("Food : " + arrayList.get(position).get_ExpenseAmt2_Food());
        }

        if (arrayList.get(position).get_ExpenseAmt3_HotelRent().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp3.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp3.setVisibility(View.VISIBLE);
            mViewHolder.tvExp3.setText("HotelRent : " + arrayList.get(position).get_ExpenseAmt3_HotelRent());
        }

        // Heads four to sixteen repeat the pattern, pairing getter N with tvExpN and a fixed
        // label.
        if (arrayList.get(position).get_ExpenseAmt4_CourierCharges().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp4.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp4.setVisibility(View.VISIBLE);
            mViewHolder.tvExp4.setText("Courier Charges : " + arrayList.get(position).get_ExpenseAmt4_CourierCharges());
        }

        if (arrayList.get(position).get_ExpenseAmt5_XeroxPrinting().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp5.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp5.setVisibility(View.VISIBLE);
            mViewHolder.tvExp5.setText("Xerox Printing : " + arrayList.get(position).get_ExpenseAmt5_XeroxPrinting());
        }

        if (arrayList.get(position).get_ExpenseAmt6_Stationary().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp6.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp6.setVisibility(View.VISIBLE);
            mViewHolder.tvExp6.setText("Stationary : " + arrayList.get(position).get_ExpenseAmt6_Stationary());
        }

        if (arrayList.get(position).get_ExpenseAmt7_Electricity().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp7.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp7.setVisibility(View.VISIBLE);
            mViewHolder.tvExp7.setText("Electricity : " + arrayList.get(position).get_ExpenseAmt7_Electricity());
        }

        if (arrayList.get(position).get_ExpenseAmt8_MobileBill().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp8.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp8.setVisibility(View.VISIBLE);
            mViewHolder.tvExp8.setText("Mobile Bill : " + arrayList.get(position).get_ExpenseAmt8_MobileBill());
        }

        if (arrayList.get(position).get_ExpenseAmt9_InternetCharges().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp9.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp9.setVisibility(View.VISIBLE);
            mViewHolder.tvExp9.setText("Internet Charges : " + arrayList.get(position).get_ExpenseAmt9_InternetCharges());
        }

        if (arrayList.get(position).get_ExpenseAmt10_Transports().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp10.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp10.setVisibility(View.VISIBLE);
            mViewHolder.tvExp10.setText("Transports : " + arrayList.get(position).get_ExpenseAmt10_Transports());
        }

        if (arrayList.get(position).get_ExpenseAmt11_CarBikeMaint().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp11.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp11.setVisibility(View.VISIBLE);
            mViewHolder.tvExp11.setText("CarBike Maintenance : " + arrayList.get(position).get_ExpenseAmt11_CarBikeMaint());
        }

        if (arrayList.get(position).get_ExpenseAmt12_OfficeMaint().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp12.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp12.setVisibility(View.VISIBLE);
            mViewHolder.tvExp12.setText("Office Maintenance : " + arrayList.get(position).get_ExpenseAmt12_OfficeMaint());

        }

        if (arrayList.get(position).get_ExpenseAmt13_CartridgeRefil().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp13.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp13.setVisibility(View.VISIBLE);
            mViewHolder.tvExp13.setText("Cartridge Refil : " + arrayList.get(position).get_ExpenseAmt13_CartridgeRefil());

        }

        if (arrayList.get(position).get_ExpenseAmt14_HardwareRefil().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp14.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp14.setVisibility(View.VISIBLE);
            mViewHolder.tvExp14.setText("Hardware Refil : " + arrayList.get(position).get_ExpenseAmt14_HardwareRefil());
        }

        if (arrayList.get(position).get_ExpenseAmt15_Petrol().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp15.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp15.setVisibility(View.VISIBLE);
            mViewHolder.tvExp15.setText("Petrol : " + arrayList.get(position).get_ExpenseAmt15_Petrol());
        }

        if (arrayList.get(position).get_ExpenseAmt16_Diesel().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp16.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp16.setVisibility(View.VISIBLE);
            mViewHolder.tvExp16.setText("Diesel : " + arrayList.get(position).get_ExpenseAmt16_Diesel());
        }

        // Slot 17 reads the numbered getter get_ExpenseAmt17 but shows it under the label "Toll
        // Tax"; renaming that head means editing only this string.
        if (arrayList.get(position).get_ExpenseAmt17().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp17.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp17.setVisibility(View.VISIBLE);
            mViewHolder.tvExp17.setText("Toll Tax : " + arrayList.get(position).get_ExpenseAmt17());
        }

        if (arrayList.get(position).get_ExpenseAmt18().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp18.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp18.setVisibility(View.VISIBLE);
            // Slots 18 to 20 use the getter's own name as the label text.
            mViewHolder.tvExp18.setText("ExpenseAmt18 : " + arrayList.get(position).get_ExpenseAmt18());
        }

        if (arrayList.get(position).get_ExpenseAmt19().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp19.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp19.setVisibility(View.VISIBLE);
            mViewHolder.tvExp19.setText("ExpenseAmt19 : " + arrayList.get(position).get_ExpenseAmt19());
        }

        if (arrayList.get(position).get_ExpenseAmt20().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvExp20.setVisibility(View.GONE);
        } else {
            mViewHolder.tvExp20.setVisibility(View.VISIBLE);
            mViewHolder.tvExp20.setText("ExpenseAmt20 : " + arrayList.get(position).get_ExpenseAmt20());
        }


        // The total follows the same text rule, so a total of exactly "0.00" removes the total
        // line even when heads above it still show. The total is read from the model, not summed
        // here.
        if (arrayList.get(position).get_TotalExp().trim().equalsIgnoreCase("0.00")) {
            mViewHolder.tvTotalExp.setVisibility(View.GONE);
        } else {
            mViewHolder.tvTotalExp.setVisibility(View.VISIBLE);
            mViewHolder.tvTotalExp.setText("Total Expense : " + arrayList.get(position).get_TotalExp());
        }

        // The returned row carries its holder as its tag, which getTag can retrieve.
        return convertView;
    }


    /**
     * An inner, non-static class, so each instance keeps a reference to the enclosing adapter; it
     * only groups the view references for one row.
     */
    public class ViewHolder {

        TextView tvAutoID;
        TextView tvDate;
        TextView tvPlace;
        TextView tvWithPerson;
        TextView tvPurpose;
        TextView tvReceivedExpense;
        /**
         * tvExp1 to tvExp20 match expense heads 1 to 20 by number, in the order getView fills
         * them.
         */
        TextView tvExp1;
        TextView tvExp2;
        TextView tvExp3;
        TextView tvExp4;
        TextView tvExp5;
        TextView tvExp6;
        TextView tvExp7;
        TextView tvExp8;
        TextView tvExp9;
        TextView tvExp10;
        TextView tvExp11;
        TextView tvExp12;
        TextView tvExp13;
        TextView tvExp14;
        TextView tvExp15;
        TextView tvExp16;
        TextView tvExp17;
        TextView tvExp18;
        TextView tvExp19;
        TextView tvExp20;
        /**
         * Bound to the id tvTotal and shown only for a total whose text is not "0.00".
         */
        TextView tvTotalExp;
    }

}
