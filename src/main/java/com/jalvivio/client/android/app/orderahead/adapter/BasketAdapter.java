/*
 * Binds a list of basket products to RecyclerView rows in one of three styles: a default style,
 * one for when the MM provider is active, and a catering style for when both the MM and Open
 * Dining providers are active. The constructor turns the screen size into pixel sizes. Each
 * MyViewHolder constructor applies those sizes and the per-mode visibility once per row.
 * onBindViewHolder then fills in the name, price, choices, accessibility labels and click
 * listeners. bindRowViews must run before any row's views are touched, because the row view fields
 * are adapter fields. On the place-order and order-placed screens the description is cut to two
 * lines and ends in a clickable span, which opens a bottom sheet through showchoices.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.BasketActivity;
import com.jalvivio.client.android.app.orderahead.activity.OrderDetailsActivity;
import com.jalvivio.client.android.app.orderahead.activity.OrderPlacedActivity;
import com.jalvivio.client.android.app.orderahead.activity.PlaceOrderActivity;
import com.jalvivio.client.android.app.orderahead.api.apiservice.ApiProvider;
import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;

import keys.AppStringKeys;

import labels.LabelStrings;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import logging.StringTable;

import messages.BasketKeys;

import text.TextStrings;

/**
 * Keeps the caller's list reference rather than a copy, so changes the caller makes to that list
 * show up in getItemCount and in later binds. Both item ids and view types equal the row position.
 */
public class BasketAdapter extends RecyclerView.Adapter<BasketAdapter.MyViewHolder> {

    public static final String TAG = "Jalvivio";
    public static final String BASKET_ADAPTER_PRODUCT = "basketadapterproduct";
    protected PreferencesManager myPref;
    public Activity activity;
    private List<BasketProduct> data;
    /**
     * Index of the last row (size minus one), so it is -1 for an empty list. It is recomputed on
     * every bind so that the last-row check follows the current list size.
     */
    private int totalItemCount = 0;
    private LayoutInflater inflater = null;
    /**
     * Controls whether the delete and catering edit listeners are attached during bind, and
     * whether the delete icons are shown when the holder is created.
     */
    private boolean isDeleteIconEnable;
    /**
     * Compared case-insensitively in showchoices to decide whether the recipient is put in front
     * of the choices. A null value would throw there once an item with choices is shown.
     */
    private String type;
    /**
     * Provider flags are read once in the constructor. A provider change after construction is not
     * seen until a new adapter is built.
     */
    private boolean isMMEnabled;
    private boolean isODEnabled;
    /**
     * Only makes the edit icon visible during bind. The edit click listener is attached whether or
     * not this flag is set.
     */
    private boolean isEditIconEnable = false;
    private ProgressDialog mProgressDialog;

    //Basket Actual Content height and width
    int height;
    int width;

    /**
     * These view fields belong to the adapter, not the holder. Every MyViewHolder constructor and
     * every bind reassigns them, so they point at the views of the most recently created or bound holder.
     */
    LinearLayout contentLayout;
    RelativeLayout detailsLayout;
    TextView cateringItemQuantityTextView;
    RelativeLayout deleteImageLayout;
    RelativeLayout cateringDeleteIconLayout;
    ImageView cateringDeleteItemImageView;
    View deleteItemEmptyView;
    ImageView deleteItemImageView;
    TextView itemNameTextView;
    /**
     * Set by showchoices on each View More tap to the recipient-prefixed choices and the
     * quantity-prefixed name of the tapped item. Each tap overwrites the previous values.
     */
    public String viewMoreChoices;
    public String viewMoreitemName;
    TextView itemPriceTextView;
    TextView itemDescriptionTextView;
    TextView specialInstructionTextView;
    TextView cateringItemPriceTextView;
    RelativeLayout rlcontentlayout;
    ImageView editItemImageView;
    /**
     * Static, so one click timestamp is shared by every adapter and every view passed to
     * doubleTap. It holds SystemClock.elapsedRealtime() truncated to an int.
     */
    public static int mLastClickTime;
    ImageView cateringEditItemImageView;

    //Sizes and Specs
    int contentLayoutTopBottomSpace;
    int contentImageLeftRightSpace;
    int deleteIconWidth;
    int deleteIconHeight;
    int dividerLeftRightSpace;
    int contentImageWidth;
    int contentImageHeight;

    /**
     * prodList must be non-null, because its size is read right away. calculateSize runs last,
     * once width and height are stored, so the sizes exist before RecyclerView asks for any
     * holder.
     */
    public BasketAdapter(Activity activity, List<BasketProduct> prodList, boolean isDeleteIconEnable, int screenWidth, int screenHeight,String type, boolean isEditIconEnable) {
        this.activity = activity;
        this.data = prodList;
        this.height = screenHeight;
        this.width = screenWidth;
        this.type = type;
        this.isDeleteIconEnable = isDeleteIconEnable;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Initial last index. For a three-item list this is 2; onBindViewHolder refreshes it.
        totalItemCount = this.data.size() - 1;
        // ApiProvider is a singleton; both provider checks are taken from the same instance.
        isMMEnabled = ApiProvider.getInstance().isMMProvider();
        isODEnabled = ApiProvider.getInstance().isOpenDiningProvider();
        this.isEditIconEnable = isEditIconEnable;
        calculateSize();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.basket_list_items, parent, false);
        // Fetched again on every holder creation. The edit click listener in onBindViewHolder
        // depends on it, which works because a row is always created before it is bound.
        myPref = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Points the adapter's view fields at this row before any of them are written. Without
        // this step the text would go into whichever row was created or bound last.
        bindRowViews(holder.itemView);
        final BasketProduct basketProduct = data.get(position);
        // Keeps the last-row comparison further down correct after items are removed from the
        // shared list.
        totalItemCount = data.size() - 1;
        if (basketProduct != null) {

            String bstProdString = BasketKeys.productLogPrefix() + basketProduct;
            Log.d(StringTable.productLogTag(), bstProdString);
            String itemName = Utils.convertUTF8ToString(basketProduct.getName());
            String itemPrice = basketProduct.getTotalCost();
            long quantity = basketProduct.getQuantity();
            String specialInstruction = basketProduct.getSpecialInstructions();
            String recipient = basketProduct.getRecipient();
            List<Choice> lstChoices = basketProduct.getChoices();
            String choiceValue = "";
            // Joins the choice names in list order. For choices A, B and C the result is A, then
            // the separator, B, the separator and C. An empty or null list leaves an empty string.
            if (lstChoices != null && lstChoices.size() > 0) {
                for (int i = 0; i < lstChoices.size(); i++) {
                    Choice choice = lstChoices.get(i);
                    String choiceName = choice.getName();

                    String choiceQty = choice.getQuantity();
                    if (isMMEnabled) {
                        // Only in MM mode, and only for quantities above one, is the quantity put
                        // in front of the name; for example a quantity of "2" gives 2, the
                        // separator, then the name. A non-numeric quantity makes Integer.parseInt
                        // throw NumberFormatException out of the bind.
                        if (choiceQty != null && !choiceQty.isEmpty() && Integer.parseInt(choiceQty) > 1) {
                            choiceName = choiceQty + StringTable.choiceQuantitySeparator() + choiceName;
                        }
                    }
                    if (i == 0) {
                        choiceValue = choiceValue + choiceName;
                    } else {
                        choiceValue = choiceValue + AppStringKeys.choiceSeparator() + choiceName;
                    }
                }
            }
            // True exactly when the joined text is non-empty. A list whose choice names are all
            // empty strings therefore counts as having no choices.
            boolean isChoices = false;
            if (choiceValue != null && choiceValue.length() > 0) {
                isChoices = true;
            }
            if (isChoices) {
                Log.d(AppStringKeys.logTag(), StringTable.choicesLogPrefix() + choiceValue);
                // The nested adapter receives this adapter and the row position along with the
                // choices, so it can work with this adapter's row.
                BasketChoiceAdapter choiceAdapter = new BasketChoiceAdapter(activity, this, lstChoices, width, height, position);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);
                holder.rv_choices.setLayoutManager(mLayoutManager);
                holder.rv_choices.setAdapter(choiceAdapter);
                // Turns off nested scrolling so the choice list does not scroll on its own inside
                // the outer list.
                holder.rv_choices.setNestedScrollingEnabled(false);
            } else {
                // With no choices the description view is hidden; the choice list is left without
                // an adapter.
                itemDescriptionTextView.setVisibility(View.GONE);
            }

            // Formatter for display. It uses the default locale, so its decimal separator can
            // differ from the one used for parsing below.
            DecimalFormat twoDForm = new DecimalFormat(AppStringKeys.priceFormatPattern());
            double doubleItemPrice = 0.0d;
            if (itemPrice != null && itemPrice.length() > 0) {
                // Formats with US symbols so the decimal separator is a point, which
                // Double.parseDouble can read back. The parsed value is used only for the
                // positive-price checks and the catering total. A non-empty price that is not
                // numeric throws NumberFormatException.
                doubleItemPrice = Double.parseDouble(new DecimalFormat(AppStringKeys.priceFormatPattern(), DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(itemPrice)));
            }

            // Default mode, used when the MM provider is off: the quantity and name share one
            // view, and the price goes in the regular price view.
            if (!isMMEnabled) {
                String logStringString = BasketKeys.itemLogPrefix() + itemName + choiceValue;
                Log.d(AppStringKeys.logTag(), logStringString);
                itemNameTextView.setText(quantity + TextStrings.quantitySeparator() + itemName);
                Activity activity = this.activity;
                // The name colour is changed only on the basket screen; other screens keep the
                // layout's colour.
                if(activity instanceof BasketActivity){
                    itemNameTextView.setTextColor(activity.getResources().getColor(R.color.background_color));
                }
                // A zero, negative or empty price hides the price view entirely.
                if (doubleItemPrice > 0.0d) {
                    // The recipient is shown after the price only for items without choices. Items
                    // with choices always show the bare price.
                    if (!isChoices) {
                        if (TextUtils.isEmpty(recipient)) {
                            itemPriceTextView.setText(AppStringKeys.pricePrefix() + "" + twoDForm.format(Double.parseDouble(itemPrice)));
                        } else {
                            itemPriceTextView.setText(AppStringKeys.pricePrefix() + "" + twoDForm.format(Double.parseDouble(itemPrice)) + StringTable.recipientSeparator() + recipient);
                        }
                    } else {
                        itemPriceTextView.setText(AppStringKeys.pricePrefix() + "" + twoDForm.format(Double.parseDouble(itemPrice)));
                    }
                    itemPriceTextView.setVisibility(View.VISIBLE);
                } else {
                    itemPriceTextView.setVisibility(View.GONE);
                }
                // The catering price view is used only in the Open Dining mode, so it is hidden
                // here.
                cateringItemPriceTextView.setVisibility(View.GONE);

                // The price, description and instruction views are hidden from accessibility.
                // Their content is spoken through the combined label placed on the name view
                // below.
                AppUtil.setNoAccessbility(itemPriceTextView, itemDescriptionTextView, specialInstructionTextView);
                // Reads the text already placed on the price and description views, so it must run
                // after those views are filled. The description part is added only when there are
                // choices.
                String productLabel = quantity+ TextStrings.labelQuantitySeparator() + itemName + StringTable.choiceQuantitySeparator() + itemPriceTextView.getText().toString()+
                        (isChoices ? BasketKeys.descriptionLabelSeparator() + itemDescriptionTextView.getText().toString():"");
                AppUtil.setADALabelWithRoleAndHeading(itemNameTextView, productLabel, StringTable.choiceQuantitySeparator(), false);
                // Gives the delete and edit icons spoken labels that include the item name, so
                // that rows can be told apart.
                String deleteIconADALabel =  StringTable.deleteLabelPrefix() + itemName;
                AppUtil.setADALabelWithRoleAndHeading(deleteItemImageView, deleteIconADALabel, StringTable.choiceQuantitySeparator(), false);
                AppUtil.setADALabelWithRoleAndHeading(editItemImageView, LabelStrings.editLabelPrefix() + itemName, "", false);

            } else{
                // MM but not Open Dining. A non-empty recipient is appended when there are no
                // choices.
                if (!isODEnabled) {
                    // MM without Open Dining: same name format as the default mode, but the joined
                    // choice text goes into the description view.
                    Log.d(AppStringKeys.logTag(), TextStrings.mmProviderLogMessage());
                    itemNameTextView.setText(quantity + TextStrings.quantitySeparator() + itemName);
                    if (doubleItemPrice > 0.0d) {
                        itemPriceTextView.setText(AppStringKeys.pricePrefix() + "" + twoDForm.format(Double.parseDouble(itemPrice)) + (isChoices || TextUtils.isEmpty(recipient) ? "" : StringTable.recipientSeparator() + recipient));
                        itemPriceTextView.setVisibility(View.VISIBLE);
                    } else {
                        itemPriceTextView.setVisibility(View.GONE);
                    }
                    itemDescriptionTextView.setText(choiceValue);
                    if (specialInstruction != null && !specialInstruction.isEmpty()) {
                        specialInstructionTextView.setText("" + specialInstruction);
                    }

                } else{
                    Log.d(AppStringKeys.logTag(), BasketKeys.openDiningLogMessage());
                    // Catering mode: the quantity goes in its own view and the name alone in the
                    // name view.
                    cateringItemQuantityTextView.setText(quantity + TextStrings.quantitySeparator());
                    itemNameTextView.setText(itemName);
                    if (doubleItemPrice > 0.0d) {
                        // Shows the line total, quantity times the rounded unit price. For
                        // example, a quantity of 3 at 4.5 gives 13.5, formatted with twoDForm.
                        cateringItemPriceTextView.setText(TextStrings.cateringPricePrefix() + "" + twoDForm.format(quantity * doubleItemPrice));
                        cateringItemPriceTextView.setVisibility(View.VISIBLE);
                    } else {
                        cateringItemPriceTextView.setVisibility(View.GONE);
                    }
                    itemPriceTextView.setVisibility(View.GONE);
                    // When the description is empty and the name is under 100 characters, the
                    // description and instruction views become INVISIBLE, so they keep their space
                    // and the row height stays even. Otherwise only the instruction view is
                    // removed with GONE.
                    int itemNameLength = itemNameTextView.getText().length();
                    if (itemDescriptionTextView.getText().length() == 0 && itemNameLength < 100) {
                        itemDescriptionTextView.setVisibility(View.INVISIBLE);
                        specialInstructionTextView.setVisibility(View.INVISIBLE);
                    } else {
                        specialInstructionTextView.setVisibility(View.GONE);
                    }
                }
            }
            // Runs in every mode. An empty or null instruction leaves the view's text unchanged.
            if (specialInstruction != null && !specialInstruction.isEmpty()) {
                specialInstructionTextView.setText("" + specialInstruction);
            }


            Activity activity = this.activity;
            // View More truncation is limited to these two screens. The position is passed so the
            // span can show the details of this row.
            if (activity instanceof PlaceOrderActivity || activity instanceof OrderPlacedActivity) {
                makeTextViewResizable(itemDescriptionTextView, 2, LabelStrings.viewMoreText(), true, position);
            }

        }

        //set delete listener
        if (isDeleteIconEnable) {
            // The position is stored on the view so the listener reads it at click time, not from
            // a variable captured in the closure.
            deleteItemImageView.setTag(position);
            deleteItemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int positionValue = (Integer) view.getTag();
                    if (activity instanceof BasketActivity) {
                        // A resource flag chooses the delete path: Open Dining deletes by the
                        // product's item id, while the other path shows a confirmation popup for
                        // the position.
                        if (activity.getResources().getBoolean(R.bool.is_open_dining_enabled)) {
                            ((BasketActivity) activity).makeDeleteItemOpenDining(data.get(positionValue).getItemId());
                        } else {
                            ((BasketActivity) activity).makeDeleteItemAlertPopup(positionValue);
                        }
                    }
                }
            });
            cateringDeleteItemImageView.setTag(position);
            cateringDeleteItemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the regular delete icon, this uses the position captured when the row
                    // was bound, not the view tag.
                    if (activity instanceof BasketActivity) {
                        ((BasketActivity) activity).makeDeleteItemAlertPopup(position);
                    }
                }
            });

            cateringEditItemImageView.setTag(position);
            cateringEditItemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts an edit by sending the product id, cast to int, and the row position
                    // to the basket screen's menu call.
                    if (activity instanceof BasketActivity) {
                        ((BasketActivity) activity).callMenuAPIForEdit((int) data.get(position).getId(), position);
                    }
                }
            });
        }

        // totalItemCount is the last index, so this branch matches only the final row.
        if (totalItemCount == position) {
            holder.itemDividerTextView.setVisibility(View.GONE);
        } else {
            if (!isMMEnabled) {
                holder.itemDividerTextView.setVisibility(View.GONE);
            } else {
                holder.itemDividerTextView.setVisibility(View.GONE);
            }
        }


        // The icon is only ever made visible here. When the flag is off, the layout's default
        // visibility applies.
        if (isEditIconEnable) {
            editItemImageView.setVisibility(View.VISIBLE);
        }


        editItemImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BasketActivity)activity).createProgressBarForEditIcon();
                // Disables the icon for three seconds, so repeated taps do not start several
                // edits.
                multipleClick(v);
                if( basketProduct!=null){
                    // The product's name and base cost are saved in preferences before the edit
                    // screen logic runs. They are skipped when the row has no product.
                    myPref.setStringValue("item_name",basketProduct.getName());
                    myPref.setStringValue("itemprice",basketProduct.getBaseCost());
                }

                // These flags are written before editBasketItem is called, so they are already set
                // when the edit begins.
                myPref.setBooleanValue("isHideCustomlayouts",true);
                myPref.setBooleanValue("ItemSelection",true);
                ((BasketActivity)activity).editBasketItem(basketProduct);
            }

        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the views that both the holder constructor and the bind write to. They are stored
     * in adapter fields, not in the holder.
     */
    private void bindRowViews(View v) {
        cateringItemQuantityTextView = v.findViewById(R.id.cateringItemQuantityTextView);
        cateringDeleteItemImageView = v.findViewById(R.id.cateringDeleteItemImageView);
        deleteItemImageView = v.findViewById(R.id.deleteItemImageView);
        itemNameTextView = v.findViewById(R.id.itemNameTextView);
        itemPriceTextView = v.findViewById(R.id.itemPriceTextView);
        itemDescriptionTextView = v.findViewById(R.id.itemDescriptionTextView);
        specialInstructionTextView = v.findViewById(R.id.specialInstructionTextView);
        cateringItemPriceTextView = v.findViewById(R.id.cateringItemPriceTextView);
        editItemImageView = v.findViewById(R.id.editItemImageView);
        cateringEditItemImageView = v.findViewById(R.id.cateringEditItemImageView);
    }

    /**
     * Keeps only the divider and the nested choice list per row. All other row views are reached
     * through the adapter fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView itemDividerTextView;
        RecyclerView rv_choices;

        public MyViewHolder(View v) {
            super(v);
            // Must come first, because the layout changes below go through the adapter fields that
            // it sets.
            bindRowViews(v);
            contentLayout = v.findViewById(R.id.contentLayout);
            detailsLayout = v.findViewById(R.id.detailsLayout);
            deleteImageLayout = v.findViewById(R.id.deleteImageLayout);
            cateringDeleteIconLayout = v.findViewById(R.id.cateringDeleteIconLayout);
            deleteItemEmptyView = v.findViewById(R.id.deleteItemEmptyView);
            itemDividerTextView = v.findViewById(R.id.itemDividerTextView);
            rlcontentlayout = v.findViewById(R.id.rlcontentlayout);
            rv_choices = v.findViewById(R.id.rv_choices);
            Activity activity = BasketAdapter.this.activity;
            // On the review and order-detail screens the content area gets weight 1 and fills the
            // width.
            if (activity instanceof PlaceOrderActivity || activity instanceof OrderPlacedActivity ||
                    activity instanceof OrderDetailsActivity) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                rlcontentlayout.setLayoutParams(params);
            }

            //Creating the LayoutParams
            RelativeLayout.LayoutParams deleteIconLayoutParams = (RelativeLayout.LayoutParams) deleteItemImageView.getLayoutParams();
            deleteIconLayoutParams.width = deleteIconWidth;
            deleteIconLayoutParams.height = deleteIconHeight;
            deleteItemImageView.setLayoutParams(deleteIconLayoutParams);

            // The same variable is reused so the edit icon gets the same size as the delete icon.
            deleteIconLayoutParams = (RelativeLayout.LayoutParams) editItemImageView.getLayoutParams();
            deleteIconLayoutParams.width = deleteIconWidth;
            deleteIconLayoutParams.height = deleteIconHeight;
            editItemImageView.setLayoutParams(deleteIconLayoutParams);

            LinearLayout.LayoutParams itemDividerTextViewLayoutParams = (LinearLayout.LayoutParams) itemDividerTextView.getLayoutParams();
            // The right and bottom margins both use the divider spacing; the left and top stay at
            // zero.
            itemDividerTextViewLayoutParams.setMargins(0, 0, dividerLeftRightSpace, dividerLeftRightSpace);
            itemDividerTextView.setLayoutParams(itemDividerTextViewLayoutParams);


            RelativeLayout.LayoutParams specialInstructionTextViewLayoutParams = (RelativeLayout.LayoutParams) specialInstructionTextView.getLayoutParams();
            // A fixed -5 px top margin pulls the special instruction text up toward the line above
            // it.
            specialInstructionTextViewLayoutParams.setMargins(0, -5, 0, 0);
            specialInstructionTextView.setLayoutParams(specialInstructionTextViewLayoutParams);

            RelativeLayout.LayoutParams cateringItemPriceTextViewLayoutParams = (RelativeLayout.LayoutParams) cateringItemPriceTextView.getLayoutParams();
            cateringItemPriceTextViewLayoutParams.setMargins(dividerLeftRightSpace, 0, dividerLeftRightSpace, 0);
            cateringItemPriceTextView.setLayoutParams(cateringItemPriceTextViewLayoutParams);



            LinearLayout.LayoutParams contentLayoutParams;
            LinearLayout.LayoutParams deleteImageLayoutParams = (LinearLayout.LayoutParams) deleteImageLayout.getLayoutParams();
            deleteImageLayoutParams.setMargins(0, contentLayoutTopBottomSpace, 0, contentLayoutTopBottomSpace);
            deleteImageLayout.setLayoutParams(deleteImageLayoutParams);

            // MM mode uses a bordered card, the catering delete and edit icons, and no regular
            // delete icon or divider.
            if (isMMEnabled) {

                contentLayout.setBackground(activity.getResources().getDrawable(R.drawable.basket_item_border));
                specialInstructionTextView.setVisibility(View.GONE);
                itemDividerTextView.setVisibility(View.GONE);
                deleteItemImageView.setVisibility(View.GONE);
                cateringDeleteIconLayout.setVisibility(View.VISIBLE);
                if (isDeleteIconEnable) {
                    cateringDeleteItemImageView.setVisibility(View.VISIBLE);
                    cateringEditItemImageView.setVisibility(View.VISIBLE);
                } else {
                    cateringDeleteItemImageView.setVisibility(View.GONE);
                    cateringEditItemImageView.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams detailsLayoutParams = (LinearLayout.LayoutParams) detailsLayout.getLayoutParams();
                // Indents the details by half the icon width. For a 1080 px screen that is 52 / 2
                // = 26 px.
                detailsLayoutParams.setMargins(deleteIconWidth / 2, contentLayoutTopBottomSpace, 0, contentLayoutTopBottomSpace);
                detailsLayout.setLayoutParams(detailsLayoutParams);

                RelativeLayout.LayoutParams itemDescriptionTextViewLayoutParams = (RelativeLayout.LayoutParams) itemDescriptionTextView.getLayoutParams();
                itemDescriptionTextViewLayoutParams.setMargins(contentImageLeftRightSpace, 0, 0, 0);
                itemDescriptionTextView.setLayoutParams(itemDescriptionTextViewLayoutParams);


                contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                // The side margins are applied only when the delete icons are shown; otherwise the
                // card spans the full width.
                if (isDeleteIconEnable) {
                    contentLayoutParams.setMargins(contentImageLeftRightSpace, contentLayoutTopBottomSpace, contentImageLeftRightSpace, contentLayoutTopBottomSpace);
                } else {
                    contentLayoutParams.setMargins(0, contentLayoutTopBottomSpace, 0, contentLayoutTopBottomSpace);
                }
                contentLayout.setLayoutParams(contentLayoutParams);

                // Both catering icons get identical margins and the same square size as the
                // regular delete icon.
                RelativeLayout.LayoutParams titlelayoutParams = (RelativeLayout.LayoutParams) cateringEditItemImageView.getLayoutParams();
                titlelayoutParams.setMargins(dividerLeftRightSpace, dividerLeftRightSpace, dividerLeftRightSpace, 0);
                titlelayoutParams.width = deleteIconWidth;
                titlelayoutParams.height = deleteIconHeight;
                cateringEditItemImageView.setLayoutParams(titlelayoutParams);

                titlelayoutParams = (RelativeLayout.LayoutParams) cateringDeleteItemImageView.getLayoutParams();
                titlelayoutParams.setMargins(dividerLeftRightSpace, dividerLeftRightSpace, dividerLeftRightSpace, 0);
                titlelayoutParams.width = deleteIconWidth;
                titlelayoutParams.height = deleteIconHeight;
                cateringDeleteItemImageView.setLayoutParams(titlelayoutParams);

                // Fonts are applied only to views in use in this mode; the other views get theirs
                // at the end of the constructor.
                Utils.convertTextViewFont(activity, Utils.SECONDARY_FONT_TYPE, cateringItemQuantityTextView,cateringItemPriceTextView,itemNameTextView);
            } else {
                cateringDeleteIconLayout.setVisibility(View.GONE);
                if (isDeleteIconEnable) {
                    // Four percent of the width, used four times over as the left margin. For a
                    // 1080 px screen, (int)(1080 × 0.04) = 43, giving a 172 px left margin.
                    int right_margin =(int)( width*0.04);
                    contentLayoutParams = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                    contentLayoutParams.setMargins(right_margin*4, contentLayoutTopBottomSpace, contentImageLeftRightSpace, contentLayoutTopBottomSpace);
                    contentLayout.setLayoutParams(contentLayoutParams);
                }
                itemDividerTextViewLayoutParams = (LinearLayout.LayoutParams) itemDividerTextView.getLayoutParams();
                itemDividerTextViewLayoutParams.setMargins(contentImageLeftRightSpace, 0, contentImageLeftRightSpace, 0);
                itemDividerTextView.setLayoutParams(itemDividerTextViewLayoutParams);


                // Removes any background, so the default mode draws no card border.
                contentLayout.setBackground(null);
                specialInstructionTextView.setVisibility(View.VISIBLE);
                if (isDeleteIconEnable) {
                    deleteItemImageView.setVisibility(View.VISIBLE);
                } else {
                    deleteItemImageView.setVisibility(View.GONE);
                }
                Utils.convertTextViewFont(activity, Utils.SECONDARY_FONT_TYPE, itemNameTextView);
            }
            // Runs in both modes, after the mode-specific font changes.
            Utils.convertTextViewFont(activity, Utils.SECONDARY_FONT_TYPE, itemPriceTextView, itemDescriptionTextView, specialInstructionTextView);

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so after a removal the same product reports a different id.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, and RecyclerView reuses a holder only for the same
        // type. So each holder, and the mode-specific setup done in its constructor, serves a
        // single position.
        return position;
    }

    /**
     * For example, a 1080 × 1920 screen gives a top and bottom space of 28, side spaces of 39, an
     * image of 106 and an icon of 52 px. Each value is truncated by the int cast.
     */
    private void calculateSize() {
        //Basket Item Sizes and Specs calculation
        //Content LayoutTop and Bottom Space - Total height- 1.49%
        contentLayoutTopBottomSpace = (int) (height * 0.0149);
        //Content Layout Left and RightSpace - Total Width- 3.7%
        contentImageLeftRightSpace = (int) (width * 0.037);
        //Content Image Width and Height -- Total With- 9.88%
        contentImageHeight = contentImageWidth = (int) (width * 0.0988);
        //Delete Image Width and Height -- Total With- 4.83%
        deleteIconHeight = deleteIconWidth = (int) (width * 0.0483);
        //Divider Left and Right Space -- Total Width- 3.7%
        dividerLeftRightSpace = (int) (width * 0.037);
    }


    /**
     * A method for Create the View More Functionality
     * param tv pass the txt view which you want to check length and setClickableListener
     * param maxLine pass the maximum line of text which you want to display and do not want to handle the further
     * param expandText pass the text which you display on the clickablable listener
     * param viewMore pass the boolean for handle the expand and collapse the text
     * param listItemPosition pass the int listItemPosition for listItemPosition
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore, final int listItemPosition) {

        // Saves the original text only on the first call. Later calls keep that first value even
        // if the text has changed since.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        // Layout lines are not known until the view has been measured, so the work is postponed
        // until the next global layout pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                String text;

                int lineEndIndex;
                ViewTreeObserver obs = tv.getViewTreeObserver();
                String currentText = tv.getText().toString();
                // The listener removes itself right away, so each call truncates at most once.
                obs.removeGlobalOnLayoutListener(this);

                // If the view still has no layout, nothing is changed.
                if (tv.getLayout() != null) {
                    // Picks the character index where the chosen line ends. With maxLine 2 and at
                    // least two lines, this is the end of the second line (index 1). With fewer
                    // lines, it is the end of the last line.
                    if (maxLine == 0) {
                        lineEndIndex = tv.getLayout().getLineEnd(0);
                        text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                        lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    } else {
                        lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                    }
                    // Restores the text read when this layout pass began, before the line count is
                    // checked.
                    tv.setText(currentText);
                    // Needed so that taps on the ClickableSpan added below reach its onClick.
                    tv.setMovementMethod(LinkMovementMethod.getInstance());

                    // Only text longer than two lines is cut. The cut point is expandText.length()
                    // - 1 characters before the chosen line end, and the text is trimmed back to
                    // the last comma before that point, if any, before the link label is appended.
                    if (tv.getLineCount() > 2) {
                        String upToFirstComma = "View More";
                        text = "" + tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1);
                        int commaIndex = text.lastIndexOf(",");
                        if (commaIndex >= 0) {
                            text = text.substring(0, commaIndex);
                        }
                        // For example, if the cut text is "Cheese, Onion, Pepp", it is trimmed to
                        // "Cheese, Onion" and becomes "Cheese, Onion, View More". With no comma,
                        // the whole cut text is kept.
                        String ans = text + ", " + upToFirstComma;

                        // Html.fromHtml parses the text, so any markup characters in the choice
                        // names are treated as HTML. The span is attached only where expandText
                        // occurs in the result.
                        tv.setText(addClickablePartTextViewResizable(Html.fromHtml(ans), tv, lineEndIndex, expandText,
                                viewMore, listItemPosition), TextView.BufferType.SPANNABLE);
                    } else {
                        // At two lines or fewer, the full text is shown with no link.
                        tv.setText(currentText);
                    }

                }


            }
        });

    }

    public SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                    final int maxLine, final String spanableText, final boolean viewMore, final int listItemPosition) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        // Only the first occurrence is made clickable, because indexOf returns the earliest match.
        // Without a match, the text comes back with no span.
        if (str.contains(spanableText)) {

            ssb.setSpan(new MySpannable(listItemPosition), str.indexOf(spanableText),
                    str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;
    }

    /**
     * A view that is already not clickable is ignored. Otherwise it is disabled before doubleTap
     * schedules its re-enable.
     */
    public static void multipleClick(View view) {
        if (!view.isClickable()) {
            return;
        }
        view.setEnabled(false);
        doubleTap(view);
    }

    /* Blocks further clicks on the view for three seconds after a click. */
    public static void doubleTap(final View view) {
        // mLastClickTime is shared by all views, so a click on any view within 3000 ms of a
        // recorded click only gets the re-enable below.
        if (SystemClock.elapsedRealtime() - mLastClickTime >= 3000) {
            // Clearing clickable makes multipleClick return early on this view until the delayed
            // runnable restores it. A view clicked within 3000 ms of any recorded click is not
            // marked and does not update the timestamp.
            view.setClickable(false);
            mLastClickTime = (int) SystemClock.elapsedRealtime();
        }
        // The re-enable is posted on every call, including calls inside the window, and runs 3000
        // ms later on the view's thread.
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                view.setClickable(true);
                view.setEnabled(true);
            }
        }, 3000);
    }

    /**
     * Stores the row position captured at bind time, so a tap opens that row's details.
     */
    public class MySpannable extends ClickableSpan {

        private int itemPosition;

        public MySpannable(int itemPosition) {
            this.itemPosition = itemPosition;
        }

        @Override
        public void updateDrawState(TextPaint ds) {// override updateDrawState
            ds.setUnderlineText(true); // set to false to remove underline
            // Link colour comes from the app's primary colour resource; the underline stays on.
            ds.setColor(activity.getResources().getColor(R.color.primary_color));
        }

        /**
         * Shows the clicked position's title, price and choices through showchoices, which also
         * stores them in viewMoreitemName and viewMoreChoices.
         */
        @Override
        public void onClick(View widget) {
            showchoices(itemPosition);
        }
    }

     /**
      * Rebuilds the tapped item's texts from the current list data. Nothing is shown unless the
      * host is one of the three screens and the item has at least one choice.
      */
     void showchoices(final int position) {
        Activity activity = this.activity;
        if ( activity instanceof BasketActivity ||activity instanceof PlaceOrderActivity
                || activity instanceof OrderPlacedActivity) {
            DecimalFormat twoDForm = new DecimalFormat(StringTable.viewMorePriceFormatPattern());
            String itemName = "";
            // An empty or null name, total cost or recipient becomes an empty string, and a
            // quantity of 0 stays 0.
            if (!TextUtils.isEmpty(data.get(position).getName())) {
                itemName = data.get(position).getName();
            }
            String itemPrice = "";

            if (!TextUtils.isEmpty(data.get(position).getTotalCost())) {
                itemPrice = data.get(position).getTotalCost();
            }
            long quantity = 0;
            if (data.get(position).getQuantity() != 0) {
                quantity = data.get(position).getQuantity();
            }
            String recipient = "";

            if (!TextUtils.isEmpty(data.get(position).getRecipient())) {
                recipient = data.get(position).getRecipient();
            }


            List<Choice> lstChoices = data.get(position).getChoices();
            String choiceValue = "";
            // Joins the choice names with the View More separator. Unlike in the bind, no quantity
            // is put in front of the names.
            if (lstChoices != null && lstChoices.size() > 0) {
                for (int i = 0; i < lstChoices.size(); i++) {
                    Choice choice = lstChoices.get(i);
                    String choiceName = choice.getName();
                    String choiceQty = choice.getQuantity();

                    if (i == 0) {
                        choiceValue = choiceValue + choiceName;
                    } else {
                        choiceValue = choiceValue + StringTable.viewMoreChoiceSeparator() + choiceName;
                    }
                }
            }
            boolean isChoices = false;
            if (choiceValue != null && choiceValue.length() > 0) {
                isChoices = true;
            } else {
                isChoices = false;
            }
            double doubleItemPrice;
            if (isChoices) {
                String logString = StringTable.viewMoreChoicesLogPrefix()  + choiceValue;
                Log.d(TextStrings.viewMoreLogTag(), logString);
                String choiceValueAppendedWithRecipient;
                // For the excluded order type the recipient is never shown. Otherwise a non-empty
                // recipient goes in front of the choices with its separator.
                if (type.equalsIgnoreCase(TextStrings.excludedRecipientType())) {
                    choiceValueAppendedWithRecipient = choiceValue;
                } else {
                    if (!TextUtils.isEmpty(recipient)) {
                        choiceValueAppendedWithRecipient = recipient + StringTable.viewMoreRecipientSeparator() + choiceValue;
                    } else {
                        choiceValueAppendedWithRecipient = choiceValue;
                    }
                }
                viewMoreChoices = choiceValueAppendedWithRecipient;
                if (itemPrice != null && !itemPrice.isEmpty()) {
                    doubleItemPrice = Double.parseDouble(new DecimalFormat(StringTable.viewMorePriceFormatPattern(), DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(itemPrice)));
                } else {
                    doubleItemPrice = 0.0d;
                }
                String itemPriceFinal = "";
                // A zero, negative or empty price leaves the price text empty in the bottom sheet.
                if (doubleItemPrice > 0.0d) {
                    if (!isChoices) {
                        if (TextUtils.isEmpty(recipient)) {
                            itemPriceFinal =  ""+BasketKeys.viewMorePricePrefix() + twoDForm.format(Double.parseDouble(itemPrice));
                        } else {
                            itemPriceFinal = "" + BasketKeys.viewMorePricePrefix() + twoDForm.format(Double.parseDouble(itemPrice)) + StringTable.viewMoreRecipientSeparator() + recipient;

                        }
                    } else {
                        itemPriceFinal =  ""+BasketKeys.viewMorePricePrefix() + twoDForm.format(Double.parseDouble(itemPrice));

                    }
                    itemPriceTextView.setVisibility(View.VISIBLE);
                }

                // For example, a quantity of 2 and the name Latte give 2, the quantity separator,
                // then Latte.
                viewMoreitemName = quantity +LabelStrings.viewMoreQuantitySeparator() + itemName;

                // Sends the name, the price text and the raw choice list to the bottom sheet of
                // whichever of the three screens hosts the list.
                if (activity instanceof BasketActivity) {
                    ((BasketActivity)activity).showViewMoreBottomSheetNew(viewMoreitemName,itemPriceFinal,lstChoices);
                } else if (activity instanceof PlaceOrderActivity) {
                    ((PlaceOrderActivity) activity).showViewMoreBottomSheetNew(viewMoreitemName,itemPriceFinal,lstChoices);
                } else if (activity instanceof OrderPlacedActivity) {
                    ((OrderPlacedActivity) activity).showViewMoreBottomSheetNew(viewMoreitemName,itemPriceFinal,lstChoices);
                }
            }
        }
    }

}
