/*
 * Lists an order's basket products as rows of quantity, name and price, with each product's
 * choices shown in a nested list driven by OrderChoiceAdapter. The ViewHolder constructor and each
 * bind of a non-null product write that row's views into the shared adapter fields nameTextView,
 * priceTextView and ll_order_content, so those fields point at the row last created or bound.
 * makeTextViewResizable and addClickablePartTextViewResizable shorten long text and attach a
 * MySpannable. Tapping that span, or calling showchoices, rebuilds the item's name, price and
 * choices from data and passes them to OrderDetailsActivity.showViewMoreBottomSheet.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.OrderDetailsActivity;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import appkeys.AppStringKeys;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import keys.RecipientKeys;

import strings.StringTable;

import basket.BasketKeys;

/**
 * Class to represent Order Detail Content list.
 */

public class OrderDetailContentAdapter extends RecyclerView.Adapter<OrderDetailContentAdapter.ViewHolder> {
    LinearLayout ll_order_content;
    private Activity activity;
    TextView nameTextView;
    TextView priceTextView;
    private List<BasketProduct> data;
    /**
     * Last name, price and choice text prepared for the view-more sheet; showchoices sets the name
     * and choices, and MySpannable.onClick sets all three.
     */
    public String viewMoreitemName, viewMorePrice, viewMoreChoices;
    int width, height, contentListTopBottomSpace;

    public OrderDetailContentAdapter(Activity activity, List<BasketProduct> data, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
        this.data = data;
        calculateSize();
    }

    /**
     * Truncates to whole pixels; a height of 1920 gives 26 (1920 × 0.014 = 26.88).
     */
    private void calculateSize() {
        contentListTopBottomSpace = (int) (height * 0.014);
    }

    @Override
    public OrderDetailContentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_contents_list, parent, false);

        OrderDetailContentAdapter.ViewHolder viewHolder = new OrderDetailContentAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(OrderDetailContentAdapter.ViewHolder holder, int position) {
        // Null entries still count in getItemCount, but they leave the recycled row's previous
        // content as it was.
        BasketProduct basketProduct = data.get(position);
        if (basketProduct != null) {
            String itemName = Utils.convertUTF8ToString(basketProduct.getName());
            String totalCost = basketProduct.getTotalCost();
            String priceAmount = "";
            // Locale.US symbols keep the decimal separator a dot on any device locale, so the
            // formatted text parses back with Double.parseDouble.
            DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            long itemQuantity = basketProduct.getQuantity();
            List<Choice> arrayListChoice = basketProduct.getChoices();
            String choiceNames = "";

            // Joins choice names with comma and space, e.g. Oat Milk and Extra Shot become "Oat
            // Milk, Extra Shot"; the result only decides below whether the nested list is shown.
            if (arrayListChoice != null && arrayListChoice.size() > 0) {
                for (int ii = 0; ii < arrayListChoice.size(); ii++) {
                    Choice choiceObj = arrayListChoice.get(ii);
                    if (choiceNames.length() == 0) {
                        choiceNames = choiceObj.getName();
                    } else {
                        choiceNames = choiceNames + "," + " " + choiceObj.getName();
                    }
                }
            }
            nameTextView = holder.itemView.findViewById(R.id.nameTextView);
            priceTextView = holder.itemView.findViewById(R.id.priceTextView);
            ll_order_content = holder.itemView.findViewById(R.id.ll_order_content);
            // Shows e.g. "2 x Latte" for quantity 2.
            nameTextView.setText(itemQuantity + " x " + itemName);
            // The cost is first rounded to two decimals, and a price is shown only if that value
            // is above zero. A null or empty cost counts as 0, "0.004" formats to 0.00 and shows
            // nothing, and a non-numeric cost makes parseDouble throw NumberFormatException.
            if (Double.parseDouble((totalCost != null && totalCost.length() > 0) ? format.format(Double.parseDouble(totalCost)) : "0") > 0.0) {
                priceTextView.setText("$" + format.format(Double.parseDouble(totalCost)));
                // The three leading spaces separate the price from the name in the spoken label.
                priceAmount = "   $" + format.format(Double.parseDouble(totalCost));
            } else {
                priceTextView.setText("");
            }
            // A new OrderChoiceAdapter and layout manager are set on every bind; the choice
            // adapter gets this adapter and the row position.
            if (choiceNames != null && choiceNames.length() > 0) {
                OrderChoiceAdapter orderChoiceAdapter = new OrderChoiceAdapter(activity, this, arrayListChoice, width, height, position);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                holder.rv_choices.setLayoutManager(layoutManager);
                holder.rv_choices.setAdapter(orderChoiceAdapter);
                holder.rv_choices.setVisibility(View.VISIBLE);
                // Nested scrolling is off so the inner list moves with the outer list instead of
                // scrolling on its own.
                holder.rv_choices.setNestedScrollingEnabled(false);
            } else {
                holder.rv_choices.setVisibility(View.GONE);
            }
            AppUtil.setNoAccessbility(nameTextView, priceTextView);
            AppUtil.setAccessbility(ll_order_content);
            // Announced as one element, e.g. "2 of Latte   $4.50".
            AppUtil.setADALabelWithRoleAndHeading(ll_order_content, itemQuantity + " of " + itemName + priceAmount, "", false);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_choices;

        /**
         * Besides finding its own rv_choices, the constructor stores the row views in the
         * adapter's shared fields and applies the top margin and font to the name and price.
         */
        public ViewHolder(View view) {
            super(view);
            nameTextView = view.findViewById(R.id.nameTextView);
            priceTextView = view.findViewById(R.id.priceTextView);
            ll_order_content = view.findViewById(R.id.ll_order_content);
            rv_choices = view.findViewById(R.id.rv_choices);
            LinearLayout.LayoutParams nameLayoutParams = (LinearLayout.LayoutParams) nameTextView.getLayoutParams();
            nameLayoutParams.setMargins(0, contentListTopBottomSpace, 0, 0);
            nameTextView.setLayoutParams(nameLayoutParams);

            LinearLayout.LayoutParams priceLayoutParams = (LinearLayout.LayoutParams) priceTextView.getLayoutParams();
            priceLayoutParams.setMargins(0, contentListTopBottomSpace, 0, 0);
            priceTextView.setLayoutParams(priceLayoutParams);

            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE, nameTextView, priceTextView);
        }
    }

    /**
     * Once laid out, text running past two lines is cut at its last comma and ends in a clickable "View More".
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore, final int position) {

        // The tag keeps the text from before any shortening; it is set only when no tag exists, so
        // later calls keep the first stored text.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        // The work waits for a layout pass because line counts and line ends exist only once the
        // TextView has a Layout.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                String text;
                int lineEndIndex;
                text = tv.getText().toString();
                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself at once, so each call runs at most once.
                obs.removeGlobalOnLayoutListener(this);
                if (tv.getLayout() != null) {
                    if (maxLine == 0) {
                        lineEndIndex = tv.getLayout().getLineEnd(0);
                        String expandedText = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                        lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    } else {
                        lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        String expandedText = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    }
                    // The text is set back to the value read at layout time before its line count
                    // is taken.
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    int lineCount = tv.getLineCount();
                    // Only text that wraps to three or more lines is shortened, whatever maxLine
                    // is.
                    if (lineCount > 2) {
                        String shortenedText = tv.getText() + "";
                        // Keeps characters up to lineEndIndex minus the expandText length plus
                        // one, e.g. 60 and an 11-character expandText keep 50; a negative or
                        // too-large end throws.
                        shortenedText = shortenedText.subSequence(0, lineEndIndex - expandText.length() + 1) + "";
                        // Everything after the last comma of the kept part, if any, is dropped.
                        int commaIndex = shortenedText.lastIndexOf(",");
                        String replaceableText = commaIndex >= 0 ? shortenedText.substring(0, commaIndex) : shortenedText;
                        // The literal "View More" is appended; it becomes clickable only if
                        // expandText matches it.
                        String updatedText = replaceableText + "," + " " + "View More";
                        tv.setText(addClickablePartTextViewResizable(Html.fromHtml(
                                updatedText), tv, lineEndIndex, expandText,
                                viewMore, position), TextView.BufferType.SPANNABLE);
                    } else {
                        tv.setText(text);
                    }

                }
            }
        });

    }

    /**
     * Copies the text and makes the first occurrence of spanableText clickable with a MySpannable
     * bound to itemPosition; text without spanableText comes back with no span.
     */
    public SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore, int itemPosition) {
        String strSpan = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (strSpan.contains(spanableText)) {
            ssb.setSpan(new MySpannable(itemPosition), strSpan.indexOf(spanableText), strSpan.indexOf(spanableText) + spanableText.length(), 0);
        }
        return ssb;
    }

    /**
     * Collects the same details as a View More tap, but its separators, price pattern and prefix
     * come from BasketKeys, AppStringKeys, RecipientKeys and StringTable. It opens the bottom
     * sheet even when the item has no choices.
     */
    void showchoices(int pos) {
        String itemName = "";
        String totalCost = "";
        String priceAmount = "";
        DecimalFormat df = new DecimalFormat(BasketKeys.priceFormatPattern(), DecimalFormatSymbols.getInstance(Locale.US));
        long itemQuantity = 0;
        String recipientName = "";
        // Missing name, cost and recipient stay empty and a missing quantity stays 0.
        if (!TextUtils.isEmpty(data.get(pos).getName())) {
            itemName = data.get(pos).getName();
        }
        if (!TextUtils.isEmpty(data.get(pos).getTotalCost())) {
            totalCost = data.get(pos).getTotalCost();
        }
        if (data.get(pos).getQuantity() != 0) {
            itemQuantity = data.get(pos).getQuantity();
        }
        if (!TextUtils.isEmpty(data.get(pos).getRecipient())) {
            recipientName = data.get(pos).getRecipient();
        }

        List<Choice> arrayListChoice = data.get(pos).getChoices();
        String choiceNames = "";
        if (arrayListChoice != null && arrayListChoice.size() > 0) {
            for (int ii = 0; ii < arrayListChoice.size(); ii++) {
                Choice choiceObj = arrayListChoice.get(ii);
                String choiceName = choiceObj.getName();
                String choiceQuantity = choiceObj.getQuantity();
                if (ii == 0) {
                    choiceNames = choiceNames + choiceName;
                } else {
                    choiceNames = choiceNames + BasketKeys.choiceSeparator() + choiceName;
                }
            }
        }
        boolean choicesAvailable = (choiceNames != null && choiceNames.length() > 0);
        viewMoreChoices = choiceNames;
        // A price is built only when the cost rounds above zero. With choices it is the prefix
        // plus the amount. Without choices, a present recipient is appended after RecipientKeys'
        // separator.
        if (Double.parseDouble((totalCost != null && totalCost.length() > 0) ? df.format(Double.parseDouble(totalCost)) : "0") > 0.0) {
            if (choicesAvailable) {
                priceAmount = AppStringKeys.pricePrefix() + df.format(Double.parseDouble(totalCost));
            } else {
                if (TextUtils.isEmpty(recipientName)) {
                    priceAmount = AppStringKeys.pricePrefix() + df.format(Double.parseDouble(totalCost));
                } else {
                    priceAmount = AppStringKeys.pricePrefix() + df.format(Double.parseDouble(totalCost)) + RecipientKeys.recipientSeparator() + recipientName;
                }

            }
            // Uses the shared priceTextView field, so it changes whichever row was stored there
            // last.
            priceTextView.setVisibility(View.VISIBLE);
        }
        viewMoreitemName = itemQuantity + StringTable.quantitySeparator() + itemName;
        ((OrderDetailsActivity) activity).showViewMoreBottomSheet(viewMoreitemName, priceAmount, arrayListChoice);
    }

    /**
     * Click target over the View More text; it keeps the index of the product whose row it belongs
     * to.
     */
    public class MySpannable extends ClickableSpan {
        private int itemPosition;

        public MySpannable(int itemPosition) {
            this.itemPosition = itemPosition;
        }

        /**
         * Draws the link underlined in primary_color.
         */
        @Override
        public void updateDrawState(TextPaint textPaint) {
            textPaint.setUnderlineText(true);
            textPaint.setColor(activity.getResources().getColor(R.color.primary_color));

        }

        /**
         * Reads the item from data at click time and opens the bottom sheet only when the item has
         * at least one choice. The price is "$" plus the two-decimal Locale.US amount, e.g. a cost
         * of 4.5 gives $4.50.
         */
        @Override
        public void onClick(View widget) {
            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

            String itemName = data.get(itemPosition).getName();
            String totalCost = data.get(itemPosition).getTotalCost();
            long itemQuantity = data.get(itemPosition).getQuantity();
            String recipientName = data.get(itemPosition).getRecipient();
            List<Choice> arrayListChoice = data.get(itemPosition).getChoices();
            String choiceNames = "";

            if (arrayListChoice != null && arrayListChoice.size() > 0) {
                for (int ii = 0; ii < arrayListChoice.size(); ii++) {
                    Choice choiceObj = arrayListChoice.get(ii);
                    String choiceName = choiceObj.getName();
                    String choiceQuantity = choiceObj.getQuantity();
                    if (ii == 0) {
                        choiceNames = choiceNames + choiceName;
                    } else {
                        choiceNames = choiceNames + "," + " " + choiceName;
                    }
                }
            }
            boolean choicesAvailable = (choiceNames != null && choiceNames.length() > 0);
            if (choicesAvailable) {
                viewMoreChoices = choiceNames;
                viewMorePrice = "";
                // A missing cost, or one rounding to zero, leaves viewMorePrice empty.
                if (Double.parseDouble((totalCost != null && totalCost.length() > 0) ? df.format(Double.parseDouble(totalCost)) : "0") > 0.0) {
                    if (choicesAvailable) {
                        viewMorePrice = "$" + df.format(Double.parseDouble(totalCost));
                    } else {
                        if (TextUtils.isEmpty(recipientName)) {
                            viewMorePrice = "$" + df.format(Double.parseDouble(totalCost));
                        } else {
                            viewMorePrice = "$" + df.format(Double.parseDouble(totalCost)) + "," + recipientName;
                        }

                    }
                    priceTextView.setVisibility(View.VISIBLE);
                }
                // E.g. quantity 2 and name Latte give "2 x Latte".
                viewMoreitemName = itemQuantity + " x " + itemName;
                ((OrderDetailsActivity) activity).showViewMoreBottomSheet(viewMoreitemName, viewMorePrice, arrayListChoice);
            }
        }
    }
}
