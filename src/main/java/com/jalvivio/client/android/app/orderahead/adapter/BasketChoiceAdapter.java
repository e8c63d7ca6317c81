/*
 * Shows a collapsed summary of one basket item's choices, at most two rows, with a tappable link
 * that calls basketAdapter.showchoices(mainItemPosition). The choices form a flat list in which
 * the indent field marks nesting. getSubItems collects the indent-1 entries that directly follow a
 * row, and getItemCount uses that to pick the shape. When the first choice has such children, a
 * single row shows its name with the children joined beneath it and the link appended. Otherwise
 * up to two top-level rows are shown, and the second carries the link when more choices stay
 * hidden. Each position is its own view type, so a holder is only rebound at the position that
 * created it.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import text.AppStringKeys;

import java.util.ArrayList;
import java.util.List;

import keys.StringTable;

import labels.LabelStrings;

import values.BasketKeys;

public class BasketChoiceAdapter extends RecyclerView.Adapter<BasketChoiceAdapter.MyViewHolder> {
    int contentLayoutTopBottomSpace;
    int contentImageLeftRightSpace;
    int contentImageHeight;
    int contentImageWidth;
    int deleteIconHeight;
    int deleteIconWidth;
    int dividerLeftRightSpace;
    protected PreferencesManager myPref;
    private LayoutInflater inflater = null;
    public Activity activity;

    int height, width;
    public static final String TAG = "OrderApp";
    List<Choice> choices;
    List<Choice> indentList;
    BasketAdapter basketAdapter;
    int mainItemPosition;
    BasketSubChoiceAdapter basketSubChoiceAdapter;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_bullet;
        TextView tv_choice_name;
        RecyclerView rv_submodifierList;
        TextView tv_sub_choice_name;
        public MyViewHolder(View view) {
            super(view);
            iv_bullet = view.findViewById(R.id.iv_bullet);
            tv_choice_name = view.findViewById(R.id.tv_choice_name);
            tv_sub_choice_name = view.findViewById(R.id.tv_sub_choice_name);

        }
    }


    /**
     * width and height are screen sizes in pixels and are used only by the size ratios.
     * mainItemPosition is handed back to basketAdapter when the link is tapped.
     */
    public BasketChoiceAdapter(Activity activity, BasketAdapter basketAdapter, List<Choice> choices, int width, int height,int mainItemPosition) {
        this.activity = activity;
        this.height = height;
        this.width = width;
        this.choices = choices;

        inflater = (LayoutInflater) activity.getSystemService(StringTable.getServiceName());
        indentList = new ArrayList<Choice>();
        this.basketAdapter=basketAdapter;
        this.mainItemPosition=mainItemPosition;
        calculateSize();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.basket_list_choice_items, parent, false);
        // Refreshes the shared preferences handle from the singleton each time a holder is
        // created.
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Guards against a null list or a position past the end of the list.
        if (choices == null || position >= choices.size()) return;

        Choice choice = choices.get(position);
        // Children are computed for every row, but only row 0 uses them. Row 1 exists only when
        // getSubItems(0) came back empty.
        List<Choice> subItems = getSubItems(position);
        // The plain name is set first. The branches below either replace it on row 1 with a linked
        // version or add the sub-choice line under row 0.
        holder.tv_choice_name.setText(Utils.convertUTF8ToString(choice.getName()));
        StringBuilder subItemText = new StringBuilder();

        String subModifierSeparator = BasketKeys.getSeparator();
        String linkMarker = LabelStrings.getLinkMarker();
        String linkSuffix = AppStringKeys.getLinkSuffix();
        if(position==1){

            if(position!=1 && subItems != null && !subItems.isEmpty()) {
                for (int i = 0; i < subItems.size(); i++) {
                    subItemText.append(subItems.get(i).getName()).append(subModifierSeparator);
                }

                holder.tv_sub_choice_name.setVisibility(View.VISIBLE);

                String fullText = subItemText.toString().trim() + linkSuffix;
                SpannableString spannableString = new SpannableString(fullText);

                int startIndex = spannableString.toString().indexOf(linkMarker);

                // Make the text from the link marker to the end clickable
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        basketAdapter.showchoices(mainItemPosition);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);

                        ds.bgColor = Color.TRANSPARENT;
                        ds.setColor(activity.getResources().getColor(R.color.primary_color));
                        ds.setUnderlineText(true);
                    }
                }, startIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.primary_color)), startIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new UnderlineSpan(), startIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Update the text and enable link movement method
                holder.tv_sub_choice_name.setText(spannableString);
                holder.tv_sub_choice_name.setMovementMethod(LinkMovementMethod.getInstance());
            }else {
                // Row 1 exists only when row 0 has no children and there are at least two choices.
                // With more than two, for example four choices at indent 0, only two rows are
                // shown, so the second name gets the link suffix to reveal the rest. With exactly
                // two choices, the name is shown plain.
                if(choices.size()>2){


                    holder.tv_sub_choice_name.setVisibility(View.GONE);
                    // The link suffix is expected to contain the link marker, because every span
                    // below starts at the marker's index, and indexOf gives -1 when the marker is
                    // absent.
                    String fullText = Utils.convertUTF8ToString(choice.getName())+ linkSuffix;
                    SpannableString spannableString = new SpannableString(fullText);

                    int startIndex = spannableString.toString().indexOf(linkMarker);

                    // Make the text from the link marker to the end clickable
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            basketAdapter.showchoices(mainItemPosition);
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);

                            ds.bgColor = Color.TRANSPARENT;
                            ds.setColor(activity.getResources().getColor(R.color.primary_color));
                            ds.setUnderlineText(true);
                        }
                    }, startIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.primary_color)), startIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new UnderlineSpan(), startIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                    // Update the text and enable link movement method
                    holder.tv_choice_name.setText(spannableString);
                    // LinkMovementMethod routes taps on the text to the ClickableSpan; without it,
                    // onClick never fires.
                    holder.tv_choice_name.setMovementMethod(LinkMovementMethod.getInstance());
                }else {
                    holder.tv_sub_choice_name.setVisibility(View.GONE);

                    holder.tv_choice_name.setText(Utils.convertUTF8ToString(choice.getName()));

                }

            }

        }else if (position == 0 && subItems != null && !subItems.isEmpty()) {
            // Row 0 with children: their names are joined, each followed by the separator, and the
            // result is trimmed of outer whitespace. The link suffix is then appended and the
            // whole text is shown on the sub-choice line.
            for (int i = 0; i < subItems.size(); i++) {
                subItemText.append(subItems.get(i).getName()).append(subModifierSeparator);
            }

            holder.tv_sub_choice_name.setVisibility(View.VISIBLE);

            String fullText = subItemText.toString().trim()+linkSuffix;
            SpannableString spannableString = new SpannableString(fullText);

            int startIndex = spannableString.toString().indexOf(linkMarker);

            // Make the text from the link marker to the end clickable
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Tapping hands this list's basket row position back to the parent adapter.
                    basketAdapter.showchoices(mainItemPosition);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);

                    // Replaces the default link look with a transparent highlight background,
                    // primary color text and an underline.
                    ds.bgColor = Color.TRANSPARENT;
                    ds.setColor(activity.getResources().getColor(R.color.primary_color));
                    ds.setUnderlineText(true);
                }
            }, startIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.primary_color)), startIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spannableString.setSpan(new UnderlineSpan(), startIndex, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Update the text and enable link movement method
            holder.tv_sub_choice_name.setText(spannableString);
            holder.tv_sub_choice_name.setMovementMethod(LinkMovementMethod.getInstance());




        }


        // The font is applied to both text views on every bind, whichever branch ran.
        Utils.convertTextViewFont(activity, Utils.SECONDARY_FONT_TYPE,
                holder.tv_sub_choice_name, holder.tv_choice_name
        );

    }
    /**
     * Scans forward from the entry after currentPosition and collects consecutive entries whose
     * indent parses to 1, stopping at the first that does not. For indents [0,1,1,0,1] and
     * position 0 it returns entries 1 and 2; entry 4 is never reached. A non-numeric indent makes
     * parseInt throw NumberFormatException.
     */
    private List<Choice> getSubItems(int currentPosition) {
        List<Choice> subItems = new ArrayList<>();
        int i = currentPosition + 1;
        while (i < choices.size()) {
            Choice nextChoice = choices.get(i);
            if (Integer.parseInt(nextChoice.getIndent()) == 1) {
                subItems.add(nextChoice);
            } else {
                break; // Stop at the first item that is not indented
            }
            i++;
        }
        return subItems;
    }

    /**
     * Chooses the collapsed shape. Indents [0,1,1] give 1 row, the parent with its children.
     * [0,0,0,0] gives 2 rows, [0] gives 1, and a null or empty list gives 0.
     */
    @Override
    public int getItemCount() {
        if (choices == null || choices.isEmpty()) {
            return 0;
        }
        if(!getSubItems(0).isEmpty()){
            return 1;
        }else {
            return choices.size()>2 ? 2:choices.size();
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type gives each row its own recycling pool. A holder
     * styled for row 0 is therefore never rebound as row 1, so link text or visibility cannot
     * carry over between them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Each size is a fixed fraction of the screen, truncated by the int cast. With width 1080 and
     * height 1920: top/bottom space 28, image side space 39, image size 106, delete icon 52 and
     * divider space 39.
     */
    private void calculateSize() {
        double contentLayoutTopBottomSPaceRatio=0.0149;
        contentLayoutTopBottomSpace=(int)(height*contentLayoutTopBottomSPaceRatio);
        double contentImageLeftRightSpaceRatio=0.037;
        contentImageLeftRightSpace=(int)(width*contentImageLeftRightSpaceRatio);
        double contentImageSizeRatio=0.0988;
        contentImageHeight=contentImageWidth=(int)(width*contentImageSizeRatio);
        double deleteIconSizeRatio=0.0483;
        deleteIconHeight= deleteIconWidth=(int)(width*deleteIconSizeRatio);
        double dividerLeftRightSpaceRatio=0.037;
        dividerLeftRightSpace=(int)(width*dividerLeftRightSpaceRatio);
    }
}
