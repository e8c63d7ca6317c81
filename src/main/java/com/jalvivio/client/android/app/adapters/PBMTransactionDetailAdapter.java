/*
 * Fills each row of a RecyclerView from one order entry, using one layout that holds an item name
 * and amount line, a modifier name and amount pair, and a discount name and amount pair. For each
 * position the bind method tries the entry's menu item, then its combo item, discount item, tender
 * item and service charge item, and only the first non-null one is shown. Each amount is the
 * currency sign string followed by the price, parsed as a double and passed through a shared
 * format string. Modifier and discount lists are joined into single lines with a shared separator.
 * Each position is its own view type, so a holder is only rebound at its own position. Views that
 * a branch does not reset keep what an earlier bind of that holder set.
 */
package com.jalvivio.client.android.app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.ComboItem;
import com.jalvivio.client.android.api.DiscountAndServiceChargeItem;
import com.jalvivio.client.android.api.DiscountItem;
import com.jalvivio.client.android.api.Items;
import com.jalvivio.client.android.api.MenuItem;
import com.jalvivio.client.android.api.Modifiers;
import com.jalvivio.client.android.api.ServiceChargeItem;
import com.jalvivio.client.android.api.TenderItem;
import com.jalvivio.client.android.app.R;

import itemstrings.AppStringKeys;

import formatstrings.PriceFormats;

import java.util.List;
import java.util.Locale;

import separatorstrings.StringTable;

import suffixstrings.SuffixKeys;

import modifierstrings.BasketKeys;

/**
 * Each row is bound from a single Items entry. Apart from the list reference, the adapter keeps
 * only the typeface and the two dimensions passed to its constructor.
 */
public class PBMTransactionDetailAdapter extends RecyclerView.Adapter<PBMTransactionDetailAdapter.MyViewHolder> {

    /**
     * Held by reference, so the caller's later changes reach the rows only after RecyclerView is
     * notified. It may be null, in which case the list shows no rows.
     */
    private List<Items> itemList;
    /**
     * Used on every bind to look up the currency sign string and the color resources.
     */
    private Context mContext;
    /**
     * Applied to all six text views at the start of each bind, so it replaces whatever typeface
     * the layout declares.
     */
    private Typeface secondaryTypeface;
    /**
     * Set once in the constructor and read only when a holder is created, to turn into pixel
     * margins.
     */
    private int width, height;

    /**
     * Declared as an inner (non-static) class so its constructor can read the adapter's width and
     * height fields. A static holder would need those values passed in.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvItemName, tvModifierName, tvAmount, tvModifiAmount, tvDiscountName, tvDiscountPrice;

        public MyViewHolder(View view) {
            super(view);
            tvItemName = view.findViewById(R.id.tvItemName);
            tvModifierName = view.findViewById(R.id.tvModifierName);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvModifiAmount = view.findViewById(R.id.tvModifiAmount);
            tvDiscountName = view.findViewById(R.id.tvDiscountName);
            tvDiscountPrice = view.findViewById(R.id.tvDiscountPrice);

            // Margins scale with the given dimensions and are truncated by the int cast. For width
            // 1080 and height 1920, marginStart is 16 (from 16.524) and marginTop is 17 (from
            // 17.088). Any width below 66 gives a start margin of 0.
            int marginStart = (int)(width * 0.0153);
            int marginTop = (int)(height * 0.0089);

            // The cast requires each of these views to sit directly in a RelativeLayout in the
            // inflated layout. Any other parent type makes the cast throw ClassCastException when
            // the holder is built.
            RelativeLayout.LayoutParams itemNameLayoutParams = (RelativeLayout.LayoutParams) tvItemName.getLayoutParams();
            // setMargins takes left, top, right, bottom in that order. With the example sizes
            // above, the item name gets 16 left, 34 top, 64 right and 34 bottom pixels.
            itemNameLayoutParams.setMargins(marginStart, marginTop * 2, marginStart * 4, marginTop * 2);
            tvItemName.setLayoutParams(itemNameLayoutParams);

            RelativeLayout.LayoutParams modifierNameLayoutParams = (RelativeLayout.LayoutParams) tvModifierName.getLayoutParams();
            // The modifier and discount lines use a doubled start margin and no top margin, so
            // they sit indented directly under the line above them.
            modifierNameLayoutParams.setMargins(marginStart * 2, 0, marginStart * 4, marginTop * 2);
            tvModifierName.setLayoutParams(modifierNameLayoutParams);

            RelativeLayout.LayoutParams amountNameLayoutParams = (RelativeLayout.LayoutParams) tvAmount.getLayoutParams();
            // The amount keeps the item name's vertical margins but takes the doubled start
            // margin.
            amountNameLayoutParams.setMargins(marginStart * 2, marginTop * 2, marginStart * 4, marginTop * 2);
            tvAmount.setLayoutParams(amountNameLayoutParams);

            RelativeLayout.LayoutParams modifierAmountLayoutParams = (RelativeLayout.LayoutParams) tvModifiAmount.getLayoutParams();
            modifierAmountLayoutParams.setMargins(marginStart * 2, 0, marginStart * 4, marginTop * 2);
            tvModifiAmount.setLayoutParams(modifierAmountLayoutParams);

            RelativeLayout.LayoutParams discountNameLayoutParams = (RelativeLayout.LayoutParams) tvDiscountName.getLayoutParams();
            discountNameLayoutParams.setMargins(marginStart * 2, 0, marginStart * 4, marginTop * 2);
            tvDiscountName.setLayoutParams(discountNameLayoutParams);

            RelativeLayout.LayoutParams discountAmountLayoutParams = (RelativeLayout.LayoutParams) tvDiscountPrice.getLayoutParams();
            discountAmountLayoutParams.setMargins(marginStart * 2, 0, marginStart * 4, marginTop * 2);
            tvDiscountPrice.setLayoutParams(discountAmountLayoutParams);
        }
    }

    public PBMTransactionDetailAdapter(Context context, List<Items> order_item_list, Typeface secondaryTypeface, int width, int height) {
        mContext = context;
        this.itemList = order_item_list;
        this.secondaryTypeface = secondaryTypeface;
        this.width = width;
        this.height = height;
    }

    /**
     * viewType is ignored, so every view type, and therefore every position, inflates the same row
     * layout.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a parent but attachToRoot false gives the row root its layout params from
        // the parent and leaves attaching the row to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pbm_transaction_detail_list_item, parent, false);

        return new MyViewHolder(itemView);
    }



    /**
     * Views persist across binds of the same holder, and each branch below resets only some of
     * them. Any visibility, color or text size that a branch does not touch stays as the layout or
     * an earlier bind left it.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Reapplied on every bind, before any text is written.
        holder.tvItemName.setTypeface(secondaryTypeface);
        holder.tvModifierName.setTypeface(secondaryTypeface);
        holder.tvAmount.setTypeface(secondaryTypeface);
        holder.tvModifiAmount.setTypeface(secondaryTypeface);
        holder.tvDiscountName.setTypeface(secondaryTypeface);
        holder.tvDiscountPrice.setTypeface(secondaryTypeface);

        // getItemCount reports 0 for a null list, so this guard normally always passes when a bind
        // happens.
        if (itemList != null) {

            // The entry types are tested in a fixed order: menu item, combo item, discount item,
            // tender item, service charge item. An entry with none of them leaves every view
            // unchanged except for the typeface.
            MenuItem menuItem = itemList.get(position).getMenuItem();
            // Fetched once per bind and used to join every multi-entry name line and amount line
            // below.
            String strModifier = StringTable.separator();
            // Every amount is formatted with Locale.ENGLISH, so any decimal separator this format
            // produces is a period whatever the device locale.
            String priceFormat = PriceFormats.priceFormat();

            if (menuItem != null) {

                MenuItem item = itemList.get(position).getMenuItem();

                // The price arrives as a string and is parsed here. A null or non-numeric price
                // makes Double.parseDouble throw, which aborts the bind. Zero and positive prices
                // take this branch.
                if (Double.parseDouble(item.getMenuItemParams().getPrice()) >= 0) {
                    holder.tvAmount.setVisibility(View.VISIBLE);
                    holder.tvItemName.setVisibility(View.VISIBLE);
                    // Zero and positive prices make both the name and the amount visible before
                    // any of the hiding below.
                    holder.tvItemName.setText(item.getMenuItemParams().getName());

                    String ItemAmount = mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(item.getMenuItemParams().getPrice()));
                    holder.tvAmount.setText(ItemAmount);

                    // A name containing the low-contrast marker is drawn in the low-contrast
                    // color. If its price is also exactly 0, the amount is hidden with INVISIBLE,
                    // which keeps the amount's layout space so neighbouring views don't shift.
                    if(item.getMenuItemParams().getName().contains(AppStringKeys.lowContrastMarker())){
                        holder.tvItemName.setTextColor(ContextCompat.getColor(mContext, R.color.low_contrast_color));
                        if (Double.parseDouble(item.getMenuItemParams().getPrice()) == 0) {
                            holder.tvAmount.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // Resets the amount to visible and the name to the secondary color, which
                        // undoes any low-contrast styling left by an earlier bind.
                        holder.tvAmount.setVisibility(View.VISIBLE);
                        holder.tvItemName.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_color));
                    }
                } else {
                    // A negative price still shows the amount, formatted from the negative value.
                    // This branch sets neither the name's visibility nor its color, so both remain
                    // as the layout or an earlier bind left them.
                    holder.tvAmount.setVisibility(View.VISIBLE);
                    holder.tvItemName.setText(item.getMenuItemParams().getName());

                    String ItemAmount = mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(item.getMenuItemParams().getPrice()));
                    holder.tvAmount.setText(ItemAmount);
                }

                // Binding modifier to view
                if (item.getMenuItemParams().getItemModifiers() != null) {

                    List<Modifiers> modifierAndQuantity = item.getMenuItemParams().getItemModifiers();
                    String stringModifierName = "";
                    String stringModifierAmount = "";
                    // Modifiers are joined with the separator into one name line and one amount
                    // line. Only nonzero prices add an amount. A zero price adds the zero-amount
                    // suffix, and only once the amount line already holds text. Negative prices
                    // take the same branch as positive ones. Both views are rewritten on
                    // every pass, so their visibility and color end up as set by the last modifier.
                    // An empty list leaves the modifier views as the
                    // layout or an earlier bind left them.
                    for (int i = 0; i < modifierAndQuantity.size(); i++) {

                        // A price that parses to NaN matches neither this test nor the zero test
                        // below, so that modifier is skipped entirely.
                        if (Double.parseDouble(modifierAndQuantity.get(i).getPrice()) > 0 || Double.parseDouble(modifierAndQuantity.get(i).getPrice()) < 0) {

                            // A modifier counts as marked only when its name both starts with
                            // modifierStart and ends with modifierEnd. Both markers are read again
                            // for each modifier.
                            String endMSG = SuffixKeys.modifierEnd();
                            String startMSG = BasketKeys.modifierStart();

                            holder.tvModifierName.setVisibility(View.VISIBLE);
                            holder.tvModifiAmount.setVisibility(View.VISIBLE);

                            // The first name stands alone and each later one is prefixed with the
                            // separator, so modifiers X then Y give X, separator, Y. A modifier
                            // whose name is empty leaves the string empty, so the next name starts
                            // fresh with no separator.
                            if (stringModifierName.equals("")) {
                                stringModifierName = modifierAndQuantity.get(i).getName();
                            } else {
                                stringModifierName = stringModifierName
                                        + strModifier
                                        + modifierAndQuantity.get(i).getName();
                            }

                            // Amount parts follow the same join rule. Each part is the currency
                            // sign string followed by the formatted price.
                            if (stringModifierAmount.equals("")) {
                                stringModifierAmount = mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(modifierAndQuantity.get(i).getPrice()));
                            } else {
                                stringModifierAmount = stringModifierAmount
                                        + strModifier
                                        + mContext.getResources().getString(R.string.pbm_currency_sign)
                                        + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(modifierAndQuantity.get(i).getPrice()));
                            }

                            // Both texts are written on every pass, so the views always show the
                            // running joined strings.
                            holder.tvModifierName.setText(stringModifierName);
                            holder.tvModifiAmount.setText(stringModifierAmount);

                            // A marked modifier hides the entire amount line. Because all
                            // modifiers share that one view, this also hides the amounts of the
                            // earlier modifiers, and the name line turns low-contrast.
                            if (modifierAndQuantity.get(i).getName().startsWith(startMSG) && modifierAndQuantity.get(i).getName().endsWith(endMSG)) {
                                holder.tvModifiAmount.setVisibility(View.INVISIBLE);
                                holder.tvModifierName.setTextColor(ContextCompat.getColor(mContext, R.color.low_contrast_color));
                                holder.tvModifierName.setText(stringModifierName);
                            } else {
                                holder.tvModifiAmount.setVisibility(View.VISIBLE);
                                holder.tvModifierName.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_color));

                            }
                        } else if ( Double.parseDouble(modifierAndQuantity.get(i).getPrice()) == 0 ) {
                            // Both outcomes of the marker test below overwrite this GONE, so the
                            // amount view always ends either INVISIBLE or VISIBLE.
                            holder.tvModifierName.setVisibility(View.VISIBLE);
                            holder.tvModifiAmount.setVisibility(View.GONE);

                            String endMSG = SuffixKeys.modifierEnd();
                            String startMSG = BasketKeys.modifierStart();
                            if (stringModifierName.equals("")) {
                                stringModifierName = modifierAndQuantity.get(i).getName();
                            } else {
                                stringModifierName = stringModifierName
                                        + strModifier
                                        + modifierAndQuantity.get(i).getName();
                            }
                            // The self-assignment keeps an empty amount line empty, so a zero
                            // price never starts the amount line.
                            if (stringModifierAmount.equals("")) {
                                stringModifierAmount = "";
                            } else {
                                // For example, prices 1.5 then 0 leave the amount line as the
                                // formatted 1.5 followed directly by the zero-amount suffix, with
                                // no separator before the suffix.
                                stringModifierAmount = stringModifierAmount + BasketKeys.zeroAmountSuffix();
                            }

                            holder.tvModifierName.setText(stringModifierName);
                            holder.tvModifiAmount.setText(stringModifierAmount);

                            if (modifierAndQuantity.get(i).getName().startsWith(startMSG) && modifierAndQuantity.get(i).getName().endsWith(endMSG)) {
                                holder.tvModifiAmount.setVisibility(View.INVISIBLE);
                                holder.tvModifierName.setTextColor(ContextCompat.getColor(mContext, R.color.low_contrast_color));
                                holder.tvModifierName.setText(stringModifierName);
                                // setTextSize(float) takes scaled pixels, so this sets 12sp. No
                                // other path in this method sets the size again.
                                holder.tvModifierName.setTextSize(12);
                            } else {
                                // An unmarked zero-price modifier makes the amount line visible
                                // again. It then shows whatever the earlier nonzero modifiers put
                                // there, or empty text if there were none.
                                holder.tvModifiAmount.setVisibility(View.VISIBLE);
                                holder.tvModifierName.setText(stringModifierName);
                                holder.tvModifierName.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_color));
                            }
                        }
                    }
                } else {
                    // A null modifier list hides and clears both modifier views. An empty list
                    // skips this branch and leaves them as they were.
                    holder.tvModifierName.setVisibility(View.GONE);
                    holder.tvModifiAmount.setVisibility(View.GONE);
                    holder.tvModifierName.setText("");
                    holder.tvModifiAmount.setText("");
                }

                // Discounts use the same join rule as modifiers. Here, though, a price of any sign
                // appends to both lines, and every branch colors both views primary.
                if (item.getMenuItemParams().getDiscount() != null) {

                    List<DiscountAndServiceChargeItem> discountAndServiceChargeList = item.getMenuItemParams().getDiscount();
                    String stringDiscountItemName = "";
                    String stringDiscountItemPrice = "";
                    // Example: discount A at 2.5, then B at 0, gives the name line A, separator,
                    // B. The price line is the sign plus formatted 2.5, then the separator, then
                    // the sign plus formatted 0. The price view ends GONE because the last
                    // discount was zero.
                    for (int j = 0; j < discountAndServiceChargeList.size(); j++) {
                        if (Double.parseDouble(discountAndServiceChargeList.get(j).getPrice()) > 0) {

                            holder.tvDiscountName.setVisibility(View.VISIBLE);
                            holder.tvDiscountPrice.setVisibility(View.VISIBLE);

                            if (stringDiscountItemName.equals("")) {
                                stringDiscountItemName = discountAndServiceChargeList.get(j).getName();
                            } else {
                                stringDiscountItemName = stringDiscountItemName + strModifier + discountAndServiceChargeList.get(j).getName();
                            }

                            if (stringDiscountItemPrice.equals("")) {
                                stringDiscountItemPrice = mContext.getResources().getString(R.string.pbm_currency_sign)
                                        + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(discountAndServiceChargeList.get(j).getPrice()));
                            } else {
                                stringDiscountItemPrice = stringDiscountItemPrice + strModifier + mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat,
                                        Double.parseDouble(discountAndServiceChargeList.get(j).getPrice()));
                            }

                            holder.tvDiscountName.setText(stringDiscountItemName);
                            holder.tvDiscountPrice.setText(stringDiscountItemPrice);

                            holder.tvDiscountPrice.setTextColor(ContextCompat.getColor(mContext,R.color.primary_color));
                            holder.tvDiscountName.setTextColor(ContextCompat.getColor(mContext,R.color.primary_color));
                        } else if (Double.parseDouble(discountAndServiceChargeList.get(j).getPrice()) == 0) {
                            // Unlike a zero-price modifier, a zero discount still appends its
                            // formatted amount, but it hides the price view with GONE. A later
                            // nonzero discount makes the view visible again, showing all parts
                            // including the zero.
                            holder.tvDiscountName.setVisibility(View.VISIBLE);
                            holder.tvDiscountPrice.setVisibility(View.GONE);

                            if (stringDiscountItemName.equals("")) {
                                stringDiscountItemName = discountAndServiceChargeList.get(j).getName();
                            } else {
                                stringDiscountItemName = stringDiscountItemName + strModifier + discountAndServiceChargeList.get(j).getName();
                            }

                            if (stringDiscountItemPrice.equals("")) {
                                stringDiscountItemPrice = mContext.getResources().getString(R.string.pbm_currency_sign)
                                        + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(discountAndServiceChargeList.get(j).getPrice()));
                            } else {
                                stringDiscountItemPrice = stringDiscountItemPrice + strModifier + mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat,
                                        Double.parseDouble(discountAndServiceChargeList.get(j).getPrice()));
                            }

                            holder.tvDiscountName.setText(stringDiscountItemName);
                            holder.tvDiscountPrice.setText(stringDiscountItemPrice);

                            holder.tvDiscountName.setTextColor(ContextCompat.getColor(mContext,R.color.primary_color));
                            holder.tvDiscountPrice.setTextColor(ContextCompat.getColor(mContext,R.color.primary_color));
                        } else if (Double.parseDouble(discountAndServiceChargeList.get(j).getPrice()) < 0) {
                            // Negative discounts are handled exactly like positive ones, with the
                            // formatted amount keeping its sign.
                            holder.tvDiscountName.setVisibility(View.VISIBLE);
                            holder.tvDiscountPrice.setVisibility(View.VISIBLE);

                            if (stringDiscountItemName.equals("")) {
                                stringDiscountItemName = discountAndServiceChargeList.get(j).getName();
                            } else {
                                stringDiscountItemName = stringDiscountItemName + strModifier + discountAndServiceChargeList.get(j).getName();
                            }

                            if (stringDiscountItemPrice.equals("")) {
                                stringDiscountItemPrice = mContext.getResources().getString(R.string.pbm_currency_sign)
                                        + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(discountAndServiceChargeList.get(j).getPrice()));
                            } else {
                                stringDiscountItemPrice = stringDiscountItemPrice + strModifier + mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat,
                                        Double.parseDouble(discountAndServiceChargeList.get(j).getPrice()));
                            }

                            holder.tvDiscountName.setText(stringDiscountItemName);
                            holder.tvDiscountPrice.setText(stringDiscountItemPrice);

                            holder.tvDiscountPrice.setTextColor(ContextCompat.getColor(mContext,R.color.primary_color));
                            holder.tvDiscountName.setTextColor(ContextCompat.getColor(mContext,R.color.primary_color));
                        }
                    }
                } else {
                    // A null discount list hides and clears both discount views. An empty list
                    // leaves them unchanged.
                    holder.tvDiscountName.setVisibility(View.GONE);
                    holder.tvDiscountPrice.setVisibility(View.GONE);
                    holder.tvDiscountName.setText("");
                    holder.tvDiscountPrice.setText("");
                }
            } else {
                // For a combo, its own name and price are written first, and then each of its menu
                // items overwrites the name line.
                if(itemList.get(position).getComboItem() != null) {

                    ComboItem comboItem = itemList.get(position).getComboItem();
                    // Without combo params, the name and amount are not set in this step.
                    if (comboItem.getComboItemParams() != null) {
                        holder.tvItemName.setText(comboItem.getComboItemParams().getName());
                        String strPrice =  mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(comboItem.getComboItemParams().getPrice()));
                        holder.tvAmount.setText(strPrice);
                    }

                    // Each combo menu item overwrites tvItemName and tvAmount, so the last one is
                    // what remains. Both branches show the combo's own price, not the menu item's
                    // price.
                    if (comboItem.getComboMenuItem() != null) {

                        // When this list is non-empty, getComboItemParams() must be non-null,
                        // because each pass reads the combo price from it again.
                        List<MenuItem> menuItems = comboItem.getComboMenuItem();
                        for (int k = 0; k < menuItems.size(); k++) {
                            MenuItem item = menuItems.get(k);

                            // The test reads only the menu item's price, and both outcomes write
                            // the same name and the combo's price. A non-numeric menu item price
                            // still throws here.
                            if (Double.parseDouble(item.getMenuItemParams().getPrice()) >= 0) {
                                holder.tvItemName.setText(item.getMenuItemParams().getName());
                                String strPrice =  mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(comboItem.getComboItemParams().getPrice()));
                                holder.tvAmount.setText(strPrice);
                            } else {
                                holder.tvItemName.setText(item.getMenuItemParams().getName());
                                String strPrice =  mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(comboItem.getComboItemParams().getPrice()));
                                holder.tvAmount.setText(strPrice);
                            }

                            // The modifier strings restart from empty for each menu item, so the
                            // last menu item decides what the modifier views end up showing. For
                            // example, if the last one has a null modifier list, the branch below
                            // hides and clears modifiers that an earlier menu item had shown.
                            if (item.getMenuItemParams().getItemModifiers() != null) {
                                List<Modifiers> modifierAndQuantity = item.getMenuItemParams().getItemModifiers();

                                String stringModifierName = "";
                                String stringModifierAmount = "";

                                // Inside a combo, modifier names and amounts go into the
                                // modifier views.
                                for (int i = 0; i < modifierAndQuantity.size(); i++) {

                                    // A positive combo modifier sets text and visibility but not
                                    // color. It therefore keeps the color left by the layout, by
                                    // an earlier bind, or by a negative modifier earlier in this
                                    // loop.
                                    if (Double.parseDouble(modifierAndQuantity.get(i).getPrice()) > 0) {
                                        holder.tvModifierName.setVisibility(View.VISIBLE);
                                        holder.tvModifiAmount.setVisibility(View.VISIBLE);

                                        if (stringModifierName.equals("")) {
                                            stringModifierName = modifierAndQuantity.get(i).getName();
                                        } else {
                                            stringModifierName = stringModifierName + strModifier + modifierAndQuantity.get(i).getName();
                                        }

                                        if (stringModifierAmount.equals("")) {
                                            stringModifierAmount = mContext.getResources().getString(R.string.pbm_currency_sign)
                                                    + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(modifierAndQuantity.get(i).getPrice()));

                                        } else {
                                            stringModifierAmount = stringModifierAmount + strModifier
                                                    + mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(modifierAndQuantity.get(i).getPrice()));
                                        }

                                        holder.tvModifierName.setText(stringModifierName);
                                        holder.tvModifiAmount.setText(stringModifierAmount);

                                    } else if (Double.parseDouble(modifierAndQuantity.get(i).getPrice()) == 0) {
                                        // A zero combo modifier adds only its name and leaves the
                                        // amount text as it stands. It hides the amount line with
                                        // GONE until a later nonzero modifier makes it visible
                                        // again.
                                        holder.tvModifierName.setVisibility(View.VISIBLE);
                                        holder.tvModifiAmount.setVisibility(View.GONE);

                                        if (stringModifierName.equals("")) {
                                            stringModifierName = modifierAndQuantity.get(i).getName();
                                        } else {
                                            stringModifierName = stringModifierName
                                                    + strModifier
                                                    + modifierAndQuantity.get(i).getName();
                                        }

                                        holder.tvModifierName.setText(stringModifierName);


                                    } else if (Double.parseDouble(modifierAndQuantity.get(i).getPrice()) < 0) {
                                        // A negative combo modifier switches the modifier name and
                                        // amount to the primary color. Nothing later in the loop
                                        // switches them back.
                                        holder.tvModifierName.setVisibility(View.VISIBLE);
                                        holder.tvModifiAmount.setVisibility(View.VISIBLE);

                                        if (stringModifierName.equals("")) {
                                            stringModifierName = modifierAndQuantity.get(i).getName();
                                        } else {
                                            stringModifierName = stringModifierName
                                                    + strModifier
                                                    + modifierAndQuantity.get(i).getName();
                                        }

                                        if (stringModifierAmount.equals("")) {
                                            stringModifierAmount = mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat,
                                                    Double.parseDouble(modifierAndQuantity.get(i).getPrice()));
                                        } else {
                                            stringModifierAmount = stringModifierAmount
                                                    + strModifier
                                                    + mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat,
                                                    Double.parseDouble(modifierAndQuantity.get(i).getPrice()));
                                        }

                                        holder.tvModifierName.setText(stringModifierName);
                                        holder.tvModifiAmount.setText(stringModifierAmount);
                                        holder.tvModifierName.setTextColor(ContextCompat.getColor(mContext, R.color.primary_color));
                                        holder.tvModifiAmount.setTextColor(ContextCompat.getColor(mContext, R.color.primary_color));
                                    }

                                }
                            } else {
                                holder.tvModifierName.setVisibility(View.GONE);
                                holder.tvModifiAmount.setVisibility(View.GONE);
                                holder.tvModifierName.setText("");
                                holder.tvModifiAmount.setText("");
                            }


                        }
                    }
                }else if (itemList.get(position).getDiscountItem() != null) {

                    // The discount, tender and service charge rows each hide and clear the
                    // modifier lines, which may still hold an earlier bind's modifiers. None of
                    // these three branches touches the discount views.
                    holder.tvModifierName.setVisibility(View.GONE);
                    holder.tvModifiAmount.setVisibility(View.GONE);
                    holder.tvModifierName.setText("");
                    holder.tvModifiAmount.setText("");

                    // The name and amount are colored primary, but their visibility is not set
                    // here.
                    DiscountItem discountItem = itemList.get(position).getDiscountItem();
                    holder.tvItemName.setText(discountItem.getDiscountItem().getName());
                    holder.tvItemName.setTextColor(ContextCompat.getColor(mContext, R.color.primary_color));

                    String strPrice =  mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(discountItem.getDiscountItem().getPrice()));
                    holder.tvAmount.setText(strPrice);
                    holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.primary_color));

                } else if (itemList.get(position).getTenderItem() != null) {

                    holder.tvModifierName.setVisibility(View.GONE);
                    holder.tvModifiAmount.setVisibility(View.GONE);
                    holder.tvModifierName.setText("");
                    holder.tvModifiAmount.setText("");

                    // Tender rows explicitly make the name and amount visible, which the discount
                    // and service charge rows do not.
                    holder.tvItemName.setVisibility(View.VISIBLE);
                    holder.tvAmount.setVisibility(View.VISIBLE);

                    TenderItem tenderItem = itemList.get(position).getTenderItem();
                    holder.tvItemName.setText(tenderItem.getName());
                    // The tender's value comes from getAmount() rather than from a price field. It
                    // is parsed and formatted like every other amount.
                    String strPrice =  mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(tenderItem.getAmount()));
                    holder.tvAmount.setText(strPrice);

                    holder.tvItemName.setTextColor(ContextCompat.getColor(mContext, R.color.primary_color));
                    holder.tvAmount.setTextColor(ContextCompat.getColor(mContext, R.color.primary_color));

                } else if (itemList.get(position).getServiceChargeItem() != null) {

                    // Service charge rows set only the name and amount text. Their colors and
                    // visibility stay as the layout or an earlier bind left them.
                    holder.tvModifierName.setVisibility(View.GONE);
                    holder.tvModifiAmount.setVisibility(View.GONE);
                    holder.tvModifierName.setText("");
                    holder.tvModifiAmount.setText("");

                    ServiceChargeItem serviceChargeItem = itemList.get(position).getServiceChargeItem();
                    holder.tvItemName.setText(serviceChargeItem.getServiceChargeItem().getName());
                    String strPrice =  mContext.getResources().getString(R.string.pbm_currency_sign) + String.format(Locale.ENGLISH, priceFormat, Double.parseDouble(serviceChargeItem.getServiceChargeItem().getPrice()));
                    holder.tvAmount.setText(strPrice);
                }
            }
        }
    }

    /**
     * The id is the adapter position, so an entry's id changes when entries are inserted or
     * removed before it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView's pool therefore
     * hands a holder back only to the same position, and each position inflates its own row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * A null list reports zero rows, so onBindViewHolder is never called for it.
     */
    @Override
    public int getItemCount() {
        return itemList == null ? 0 : itemList.size();
    }
}
