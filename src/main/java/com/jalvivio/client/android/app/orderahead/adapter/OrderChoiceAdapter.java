/*
 * Shows a short preview of a basket item's chosen options inside an order detail list. At most two
 * rows are ever bound. When there are three or more choices, the second row appends a suffix whose
 * link text, when tapped, calls back into the parent OrderDetailContentAdapter with this item's
 * position so it can show every choice. Otherwise each row shows its choice name converted from
 * UTF-8. The constructor also derives a set of pixel sizes from the screen width and height.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import app.constants.StringTable;

import java.util.ArrayList;
import java.util.List;

public class OrderChoiceAdapter extends RecyclerView.Adapter<OrderChoiceAdapter.MyViewHolder> {
    public static final String TAG = "Jalvivio";
    public Activity activity;
    BasketSubChoiceAdapter basketSubChoiceAdapter;
    OrderDetailContentAdapter orderDetailContentAdapter;
    int width, height;
    int deleteIconWidth, deleteIconHeight, contentImageWidth, contentImageHeight;
    int contentImageLeftRightSpace, contentLayoutTopBottomSpace;
    int dividerLeftRightSpace;
    protected PreferencesManager myPref;
    /**
     * choices is the caller's list and may be null, which yields no rows; indentList starts empty.
     */
    List<Choice> choices, indentList;
    /**
     * Position of the parent item in the order detail list, passed back when the more-choices link
     * is tapped.
     */
    int mainItemPosition;
    private LayoutInflater inflater = null;
    public OrderChoiceAdapter(Activity activity, OrderDetailContentAdapter orderDetailContentAdapter,
                              List<Choice> choices, int width, int height, int position) {
        this.activity = activity;
        this.height = height;
        this.width = width;
        this.choices = choices;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        indentList = new ArrayList<>();
        this.orderDetailContentAdapter = orderDetailContentAdapter;
        mainItemPosition = position;
        // Sizes are computed once, here, from the width and height given to the constructor.
        calculateSize();

    }

    @Override
    public OrderChoiceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.basket_list_choice_items, parent, false);
        // The preference manager is fetched from the singleton each time a holder is created.
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Guards against a null list and positions past its end, so such rows bind to nothing.
        if (choices != null) {
            if ((position < choices.size())) {
                final Choice choice = choices.get(position);
                String name = "";

                // With more than two choices, row 1 shows the second choice's name plus the
                // suffix. Only the part from the link text to the end becomes clickable, colored
                // primary_color and underlined. Example: with four choices, row 0 binds as a plain
                // name and row 1 as name plus link.
                if (choices.size() > 2 && (position == 1)) {
                    final SpannableString ss = new SpannableString(choice.getName() + app.keys.StringTable.moreChoicesSuffix());
                    // The span start is found by searching for the link text from
                    // app.constants.StringTable inside the name plus the suffix from
                    // app.keys.StringTable.
                    int start = ss.toString().indexOf(StringTable.moreChoicesLinkText());
                    ClickableSpan spannableNumber = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            orderDetailContentAdapter.showchoices(mainItemPosition);

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);

                            ds.bgColor = Color.TRANSPARENT;
                            ds.setColor(activity.getResources().getColor(R.color.primary_color));
                            ds.setUnderlineText(true);

                        }
                    };
                    ss.setSpan(spannableNumber, start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.primary_color)), start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new UnderlineSpan(), start, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_choice_name.setText(ss);
                    // LinkMovementMethod is what lets the ClickableSpan receive taps on the
                    // TextView.
                    holder.tv_choice_name.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    // Row 0, and row 1 when there are at most two choices, show only the decoded
                    // name, and the sub-choice line stays hidden.
                    if (position < 2) {
                        name = Utils.convertUTF8ToString(choice.getName());
                        holder.tv_choice_name.setText(name);

                        holder.tv_sub_choice_name.setVisibility(View.GONE);
                    } else {
                        holder.tv_choice_name.setVisibility(View.GONE);
                        holder.tv_sub_choice_name.setVisibility(View.GONE);
                    }

                }


                // Applied on every bind, including rows whose name view is hidden.
                Utils.convertTextViewFont(activity, Utils.SECONDARY_FONT_TYPE, holder.tv_choice_name);


            }
        }
    }

    @Override
    public int getItemCount() {
        int listSize = 0;
        if (choices != null && !choices.isEmpty()) {
            // Caps the row count at two, the size of the preview. Example: 5 choices give 2 rows,
            // 1 choice gives 1, and a null or empty list gives 0.
            listSize = (choices.size() <= 2) ? choices.size() : 2;
        }
        return listSize;
    }

    private void calculateSize() {
        // Each size is a fraction of the screen, truncated to int. Example: width 1080 and height
        // 1920 give 106 px content images (1080 * 0.0988), 52 px delete icons (1080 * 0.0483), 39
        // px side spaces (1080 * 0.037) and 28 px top and bottom spacing (1920 * 0.0149).
        final int contentLayoutTopBottomPer = (int) (height * 0.0149);
        contentLayoutTopBottomSpace = contentLayoutTopBottomPer;
        int contentImagePer = (int) (width * 0.037);
        contentImageLeftRightSpace = contentImagePer;
        int contentImagePerWidth = (int) (width * 0.0988);
        contentImageWidth = contentImagePerWidth;
        int contentImagePerHeight = (int) (width * 0.0988);
        contentImageHeight = contentImagePerHeight;

        int deleteImageWidth = (int) (width * 0.0483);
        deleteIconWidth = deleteImageWidth;
        int deleteImageHeight = (int) (width * 0.0483);
        deleteIconHeight = deleteImageHeight;

        int dividerSpacePer = (int) (width * 0.037);
        dividerLeftRightSpace = dividerSpacePer;


    }

    @Override
    public long getItemId(int position) {
        // The item id is simply the position.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is reused only for
        // the same position.
        return position;
    }


    /**
     * Holds the bullet image and the choice and sub-choice text views, looked up once when the row
     * is created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_choice_name, tv_sub_choice_name;
        RecyclerView rv_submodifierList;
        ImageView iv_bullet;

        public MyViewHolder(View view) {
            super(view);
            iv_bullet = view.findViewById(R.id.iv_bullet);
            tv_choice_name = view.findViewById(R.id.tv_choice_name);
            tv_sub_choice_name = (TextView) view.findViewById(R.id.tv_sub_choice_name);

        }
    }
}
