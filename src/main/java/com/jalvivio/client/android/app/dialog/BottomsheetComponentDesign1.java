/*
 * Builds a non-cancelable bottom sheet list whose sizes and margins scale with the screen width
 * and height saved in preferences. createListBottomSheet computes shared spacing fields, and the
 * adapter's view holders read them later. Those fields are therefore set before any row is
 * created. Row text rendering and tap handling are delegated to the caller's OnItemClickListener,
 * and rows may get a primary font loaded from assets.
 */
package com.jalvivio.client.android.app.dialog;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BottomsheetComponentDesign1 {
    private Activity activity;
    private ArrayList<String> list ;
    private OnItemClickListener onItemClickListener;
    /**
     * These three sizes are computed in createListBottomSheet and read by each MyViewHolder to lay
     * out its row.
     */
    private int leftRightSpace;
    private int imgArrowWidth;
    private int imgCrossHeight;

    /**
     * Shared by every view holder; each one reassigns it while checking the font asset.
     */
    private InputStream isStreamPrimary;
    private String sheetSize;

    public BottomsheetComponentDesign1(Activity activity, ArrayList<String> list){
        this.activity = activity;
        this.list = list;
    }

    /**
     * size "long" gives a taller initial peek height; any other value gives the shorter one. With
     * width 1080 and height 1920, leftRightSpace is 16, topBottomSpace 17, imgCrossHeight 153 and
     * imgArrowWidth 43, each truncated from the product.
     */
    public BottomSheetDialog createListBottomSheet(String size) {
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        sheetSize=size;
        View v = View.inflate(activity, R.layout.activity_list_bottomsheet_design1, null);

        RecyclerView rv = v.findViewById(R.id.recyclerView);

        ImageView imageViewCross = v.findViewById(R.id.img_cross);
        // Reads the saved screen dimensions; every size below is a fraction of these.
        int width = AppUtil.getIntegerToPrefs(activity,"width");
        int height = AppUtil.getIntegerToPrefs(activity,"height");
        leftRightSpace=(int)(width*(0.0153));
        int topBottomSpace = (int)(height*(0.0089));
        imgCrossHeight=(int)(height*(0.08));
        imgArrowWidth=(int)(width*(0.04));
            /*Image cross parent layout: Relative layout*/
        RelativeLayout.LayoutParams imgCrossParams = null;
        imgCrossParams = (RelativeLayout.LayoutParams) imageViewCross.getLayoutParams();
        // The cross image is about 8% of the width wide and 8% of the height tall, with
        // leftRightSpace as its right margin.
        imgCrossParams.width = (int)(width*(0.08));
        imgCrossParams.height = imgCrossHeight;
        imgCrossParams.setMargins(0,0,leftRightSpace,0);
        imageViewCross.setLayoutParams(imgCrossParams);

          /*recyclerview parent layout: Linear layout*/
        LinearLayout.LayoutParams recViewParam = null;
        recViewParam =  (LinearLayout.LayoutParams)rv.getLayoutParams();
        // The bottom margin is three times topBottomSpace, which is 51 for a height of 1920.
        recViewParam.setMargins( 0, 0, 0, (topBottomSpace*3));
        rv.setLayoutParams(recViewParam);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new BottomsheetComponentDesign1.RecycleListAdapter());

        dialog.setContentView(v);

        // Comparing on sheetSize means a null size would throw here. "long" gives a peek of 140
        // times topBottomSpace (2380 for height 1920); otherwise it is 80 times (1360).
        if(sheetSize.equals("long")) {
            // The content view only has a parent after setContentView, so the behavior lookup must
            // come after it.
            BottomSheetBehavior.from((View) v.getParent()).setPeekHeight(topBottomSpace * 140);
        }else{
            BottomSheetBehavior.from((View) v.getParent()).setPeekHeight(topBottomSpace * 80);
        }

        // Back presses and outside taps do not close the sheet; the cross button's dismiss handles
        // closing.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        imageViewCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }





    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(String selectedValue, int position);
        void onSetTextValue(TextView mTextView, int position, SpannableString selectedValue);
    }


    public class RecycleListAdapter extends RecyclerView.Adapter<RecycleListAdapter.MyViewHolder> {

        RecycleListAdapter() {}

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows use the refer-friend item layout, which holds the arrow, relative and
            // constraint layouts sized below.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refer_friend_bottomsheet_list_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            SpannableString Text=new SpannableString(list.get(position));

            // As in BottomSheetComponent, the listener must be set before binding and is
            // responsible for putting text on the row.
            onItemClickListener.onSetTextValue(holder.mTextView, position, Text);

            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onItemClick(list.get(position), position);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            View mView;
            TextView mTextView;
            ImageView rightarrow;
            RelativeLayout relativeLayout;
            ConstraintLayout constraintLayout;

            public MyViewHolder(View view) {
                super(view);

                mView = view;
                mTextView = view.findViewById(R.id.item);
                rightarrow = view.findViewById(R.id.rightarrow);
                // The arrow stays hidden, but its layout size is still set below.
                rightarrow.setVisibility(View.GONE);
                constraintLayout = view.findViewById(R.id.constraintlayout);
                relativeLayout = view.findViewById(R.id.rlrelative);



                    /*changes to imag: relative layout*/
                RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) rightarrow.getLayoutParams();
                rParams.width = imgArrowWidth;
                rParams.height = imgCrossHeight;
                // The right margin is three times leftRightSpace, so 48 when leftRightSpace is 16.
                rParams.setMargins(0, 0, leftRightSpace*3, 0);
                rightarrow.setLayoutParams(rParams);


                    /*changes to relative: constraint layout*/
                ConstraintLayout.LayoutParams relativeParams = (ConstraintLayout.LayoutParams) relativeLayout.getLayoutParams();
                // The left and right insets are eight times leftRightSpace, 128 each for a width
                // of 1080.
                relativeParams.setMargins(leftRightSpace*8, 0, leftRightSpace*8, 0);
                relativeLayout.setLayoutParams(relativeParams);


                /*fetch font from string resource*/
                String primaryfonts = activity.getResources().getString(R.string.primary_font);
                AssetManager am = activity.getResources().getAssets();
                if (!TextUtils.isEmpty(primaryfonts)) {
                    try {

                        try {
                            // Opening the stream first means a missing asset throws here, before
                            // the typeface is created, and the text keeps its default font.
                            isStreamPrimary = am.open(primaryfonts);
                            Typeface typefacePrimary = Typeface.createFromAsset(activity.getAssets(), primaryfonts);
                            mTextView.setTypeface(typefacePrimary);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (isStreamPrimary != null) {
                                // Closed in finally so the stream is released whether or not the
                                // typeface was applied.
                                isStreamPrimary.close();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                }

            }



        }

    }

}
