/*
 * Shows a list of strings in a bottom sheet dialog. Each row is rendered and handled through a
 * caller-supplied OnItemClickListener. The adapter reads the outer list and listener directly, so
 * both must be in place before the sheet is shown.
 */
package com.jalvivio.client.android.app.dialog;

import android.app.Activity;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.app.R;

import java.util.ArrayList;

import vm.ActivityKeys;

public class BottomSheetComponent {
    private Activity activity;
    private ArrayList<String> list ;
    private OnItemClickListener onItemClickListener;

    
    /**
     * Stores the list reference as given, so later changes to the caller's list show up when rows
     * are bound.
     */
    public BottomSheetComponent(Activity activity, ArrayList<String> list){
        this.activity = activity;
        this.list = list;
    }

    /**
     * Inflates the list layout, attaches a vertical RecyclerView backed by the outer list, and
     * returns the dialog without showing it.
     */
    public BottomSheetDialog createListBottomSheet() {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        LayoutInflater layoutInflater = (LayoutInflater) activity .getSystemService  (ActivityKeys.bottomSheetInflaterServiceName());
        View v = View.inflate(activity, R.layout.list_bottomsheet, null);

        RecyclerView rv = v.findViewById(R.id.recyclerView);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new RecycleListAdapter());

        dialog.setContentView(v);
        return dialog;
    }





    /**
     * Must be called before the sheet is shown, because binding calls the listener with no null
     * check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onSetTextValue lets the caller style each row's text. onItemClick reports a tap with both
     * the string and its index.
     */
    public interface OnItemClickListener {
        void onItemClick(String selectedValue, int position);
        void onSetTextValue(TextView mTextView, int position, SpannableString selectedValue);
    }

    
    public class RecycleListAdapter extends RecyclerView.Adapter<RecycleListAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // The raw string is wrapped as a SpannableString so the listener can add spans before
            // setting it on the TextView.
            SpannableString Text=new SpannableString(list.get(position));
         
            onItemClickListener.onSetTextValue(holder.mTextView, position, Text);

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time. The list is read again on click, so
                    // the string comes from the list as it is then.
                    onItemClickListener.onItemClick(list.get(position), position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public View mView;
            public TextView mTextView;

            public MyViewHolder(View view) {
                super(view);
               
                mView = view;
                mTextView = view.findViewById(R.id.item);

            }

        }

    }

}
