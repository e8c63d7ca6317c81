/*
 * Shows a list of stores as RecyclerView rows and adds one blank row after the last store, sized
 * to match a measured store row. The constructor reads resource flags and the sign-in state once,
 * then turns the given screen width and height into pixel margins and icon sizes. Each row
 * holder's constructor applies those sizes, so calculateSize must run before any holder is
 * created. Binding looks up each store's Restaurant record to build a pickup-method label, then
 * shows the distance, favorite icon and phone number according to flags. Three click handlers pass
 * the store to the host activity, open the location screen or dial the store, and two of them
 * share a two-second debounce.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.LocationInfoActivity;
import com.jalvivio.client.android.app.orderahead.activity.NewOrderActivity;
import com.jalvivio.client.android.app.orderahead.activity.StoreInfoActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Restaurant;
import com.jalvivio.client.android.app.orderahead.helper.PreferencesManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows bind from the data list by position, and the extra slot at index data.size() holds the
 * blank footer row.
 */
public class StoreListAdapter extends RecyclerView.Adapter<StoreListAdapter.ViewHolder> {

    private static final String TAG = "jalvivio";

    private static final long CLICK_TIME_INTERVAL = 500;
    /**
     * Preference key checked on every bind; when its saved boolean is true, the location-icon area
     * of every row is hidden.
     */
    private static final String IS_SHOW_BASKET_SCREEN = "IsShowBasketScreen";

    /**
     * View types from getItemViewType: EMPTY_VIEW marks the single trailing footer slot, and
     * DEFAULT_VIEW marks every store row.
     */
    private static final int DEFAULT_VIEW = 2;
    private static final int EMPTY_VIEW = 1;
    /**
     * Screen size in pixels, given to the constructor; calculateSize derives the margins and icon
     * sizes below from these two values.
     */
    int width = 0, height = 0;
    private LayoutInflater inflater = null;
    private Activity activity;
    private List<Store> data;
    private long lastClickTime = System.currentTimeMillis();
    /**
     * Height of a store row's location container, read once after the first store row is laid out.
     * The footer uses it as its own height, so a footer bound before that read gets height 0.
     */
    private int defaultViewHeight = 0;

    // view sizes calculated from the screen size
    private int contentLayoutLeftRightSpace, contentLayoutTopSpace;
    private int storeNameRightSpace;
    private int favIconWidth, favIconHeight, favIconLeftSpace;
    private int addressTopSpace;
    private int typeTopSpace;
    private int dividerTopSpace;
    private int nearByIconWidth, nearByIconHeight;
    private int nearByIconLeftRightSpace, nearByIconTopBottomSpace;
    /**
     * Distance of the store bound most recently, overwritten for each row; it is 0 when the store
     * reports no distance.
     */
    double storeDistance;
    /**
     * Controls whether phone numbers are shown and dialable; it starts from a resource flag, but
     * the constructor may force it to true.
     */
    boolean isPhoneNumberEnabled = false;
    /**
     * When true, any positive distance is shown; when false, a distance is shown only if the
     * "zipcity" preference is set.
     */
    boolean isGpsenable;
    private PreferencesManager myPref;
    /**
     * Elapsed-realtime time of the last accepted click, shared by all rows, so one accepted tap
     * blocks the content and location taps on every row for two seconds.
     */
    private long mLastClickTime = 0;
    /**
     * Ordering-side restaurant records; a store matches one when Store.getCode() equals
     * Restaurant.getExtRef(), ignoring case.
     */
    private List<Restaurant> mRestaurants;
    private boolean isOloEnabled = false;
    private boolean isSignedIn = false;

    /**
     * Keeps the given lists themselves, not copies. The flags and sign-in state are read once
     * here, so a later sign-in is not reflected until a new adapter is built. calculateSize runs
     * last so every size field is set before RecyclerView asks for holders.
     */
    public StoreListAdapter(Activity activity, List<Store> data, int width, int height, boolean isGpsenable, List<Restaurant> mRestaurants) {
        this.activity = activity;
        this.data = data;
        this.height = height;
        this.width = width;
        myPref = new PreferencesManager(this.activity);
        inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        isPhoneNumberEnabled = activity.getResources().getBoolean(R.bool.olo_location_phone_number_enabled);
        isOloEnabled = activity.getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isSignedIn = TokenInfoManager.getInstance().isSignedIn();

        // If ordering is disabled or the user is signed out, phone numbers are shown whatever the
        // resource flag says; only a signed-in user with ordering enabled gets the resource value.
        if(!isOloEnabled || !isSignedIn){
            isPhoneNumberEnabled = true;
        }
        this.isGpsenable = isGpsenable;
        this.mRestaurants = mRestaurants;
        calculateSize();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Store rows inflate the item layout. The footer slot gets a bare View whose height is set
        // later in onBindViewHolder.
        if (viewType == DEFAULT_VIEW) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_list_items, parent, false);
            return new MyViewHolder(v);
        } else {
            View view = new View(activity);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Keeps this holder out of the recycling pool so it is not given to another position. The
        // listeners below capture this position, and several branches hide views without showing
        // them again.
        viewHolder.setIsRecyclable(false);
        if (viewHolder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            String city;
            final Store store = data.get(position);
            // Posting defers the read until after layout, when getHeight returns a real size; once
            // a nonzero height is stored, later binds skip this.
            if (defaultViewHeight == 0) {
                holder.locationContainerRelativeLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        defaultViewHeight = holder.locationContainerRelativeLayout.getHeight();
                    }
                });
            }

            // A null store entry leaves the row's texts as inflated, but the visibility, tags and
            // listeners below are still set.
            if (store != null) {
                // Builds "City, State" from the address; the ", " separator is always appended, so
                // the result is never an empty string.
                StringBuilder sb = new StringBuilder();
                sb.append(store.getAddress().getCity());
                sb.append(", ");
                sb.append(store.getAddress().getStateProvince());
                city = sb.toString();
                String storeName = store.getName();
                String storeAddress = store.getAddress().getAddress1();

                // A null distance becomes 0, which the distance branches below treat as having no
                // distance and hide.
                storeDistance = store.getDistance() != null ? store.getDistance() : 0;

                final String phoneNumber = store.getAddress().getPhone();
                String extr = store.getCode();
                // The loop stops at the first matching restaurant. With no match, the pickup-type
                // view keeps the visibility and text it had when inflated.
                if (mRestaurants.size() > 0) {
                    for (int i = 0; i < mRestaurants.size(); i++) {
                        if (extr.equalsIgnoreCase(mRestaurants.get(i).getExtRef())) {
                            holder.storePickupTypeTextView.setVisibility(View.VISIBLE);
                            boolean canPickup = mRestaurants.get(i).getCanPickup();
                            boolean supportsCurbside = mRestaurants.get(i).getSupportsCurbside();
                            boolean supportsDriveThru = mRestaurants.get(i).getSupportsDriveThru();
                            boolean supportsDispatch = mRestaurants.get(i).getSupportsDispatch();

                            // Parallel arrays: supportTypes[p] tells whether types[p] applies, so
                            // both must keep the same order of pickup, curbside, drive-thru and
                            // delivery.
                            boolean supportTypes[] = {canPickup, supportsCurbside, supportsDriveThru, supportsDispatch};
                            String types[] = {activity.getResources().getString(R.string.instore_pickup), "Curbside", "Drive-Thru", "Delivery"};
                            String supportType = "";
                            // Collects the indices of supported methods, as strings, in the fixed
                            // order of the arrays above.
                            ArrayList<String> typesListReturn = new ArrayList<>();
                            for (int p = 0; p < 4; p++) {
                                if (supportTypes[p]) {
                                    typesListReturn.add(String.valueOf(p));
                                }
                            }

                            // Joins the method names with ", " and puts "and " before the last
                            // one; a single method is used as is. Example: pickup, curbside and
                            // delivery set gives j=0 "<pickup>, ", j=1 "<pickup>, Curbside, ", and
                            // j=2 "<pickup>, Curbside, and Delivery".
                            if (typesListReturn.size() > 0) {
                                String supportingTypes = "";
                                for (int j = 0; j < typesListReturn.size(); j++) {
                                    if (typesListReturn.size() == 1) {
                                        supportingTypes = types[Integer.parseInt(typesListReturn.get(j))];
                                    } else if (j == typesListReturn.size() - 1)
                                        supportingTypes += "and " + types[Integer.parseInt(typesListReturn.get(j))];
                                    else
                                        supportingTypes += types[Integer.parseInt(typesListReturn.get(j))] + ", ";
                                }
                                supportType = supportingTypes;
                            }
                            // A lone pickup or drive-thru method gets " Only" (for example
                            // "Drive-Thru Only"). Every other non-empty set, including a lone
                            // curbside or delivery, gets " Available". With no methods the label
                            // is an empty string.
                            if (typesListReturn.size() > 0) {
                                if (typesListReturn.size() == 1 && (canPickup || supportsDriveThru)) {
                                    supportType += " Only";
                                } else {
                                    supportType += " Available";
                                }
                            }
                            holder.storePickupTypeTextView.setText(supportType);
                            break;
                        }
                    }
                }

                if (!TextUtils.isEmpty(city)) {
                    holder.city_country_text.setText(city);
                } else {
                    holder.city_country_text.setVisibility(View.GONE);
                }

                holder.storeNameTextView.setText(storeName);
                holder.storeAddressTextView.setText(storeAddress);

                // Shows at most two decimals and drops trailing zeros: 3.456 becomes "3.46" and
                // 2.0 becomes "2".
                DecimalFormat numberFormat = new DecimalFormat("#.##");
                // Saved boolean under "zipcity"; it allows a distance to be shown while GPS is
                // off.
                Boolean zipFlag = AppUtil.getBoolToPrefs(activity, "zipcity");

                // The accessibility label is built from the views just filled, so it must come
                // after their texts are set. If no restaurant matched, the pickup text is whatever
                // the layout inflated.
                AppUtil.setADALabelWithRoleAndHeading(holder.locationContainerRelativeLayout, "Double tap to select " + holder.storeNameTextView.getText().toString() + ", " + holder.storeAddressTextView.getText().toString() + " , " + holder.city_country_text.getText().toString() + " with " + holder.storePickupTypeTextView.getText().toString(), "", false);
                AppUtil.setADALabelWithRoleAndHeading(holder.nearByIconImageView, activity.getString(R.string.locationinfo_ada), "", false);
                AppUtil.setADALabelWithRoleAndHeading(holder.phoneNumberTextView, activity.getString(R.string.phoneno_ada) + " " + holder.storeNameTextView.getText().toString(), "", false);

                // A distance is shown when it is positive and either GPS is on, or GPS is off and
                // zipFlag is true. Both showing branches also widen the phone number's left margin
                // to twice the icon spacing. Any other case hides the distance view.
                if (storeDistance > 0 && isGpsenable == true) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.phoneNumberTextView.getLayoutParams();
                    layoutParams.setMargins(nearByIconLeftRightSpace * 2, 0, nearByIconLeftRightSpace, 0);
                    holder.phoneNumberTextView.setLayoutParams(layoutParams);
                    holder.storeMilesTextView.setText(numberFormat.format(storeDistance) + " mi");
                } else if (isGpsenable == false && zipFlag == true && storeDistance > 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.phoneNumberTextView.getLayoutParams();
                    layoutParams.setMargins(nearByIconLeftRightSpace * 2, 0, nearByIconLeftRightSpace, 0);
                    holder.phoneNumberTextView.setLayoutParams(layoutParams);
                    holder.storeMilesTextView.setText(numberFormat.format(storeDistance) + " mi");
                } else {
                    holder.storeMilesTextView.setText("");
                    holder.storeMilesTextView.setVisibility(View.GONE);
                }

                // A favorite store shows its icon only when open dining is off; with open dining
                // on, the icon keeps its inflated visibility.
                if (store.isFaveStore()) {
                    if (!activity.getResources().getBoolean(R.bool.is_open_dining_enabled))
                        holder.favoriteImageView.setVisibility(View.VISIBLE);
                } else
                    holder.favoriteImageView.setVisibility(View.GONE);

                // The number is shown only when the flag allows it and the address has a non-empty
                // number; it is formatted with US conventions.
                if (isPhoneNumberEnabled && (phoneNumber != null) && (!phoneNumber.isEmpty())) {
                    String phoneNumberLocale = PhoneNumberUtils.formatNumber(phoneNumber, "US");
                    holder.phoneNumberTextView.setVisibility(View.VISIBLE);
                    holder.phoneNumberTextView.setText(phoneNumberLocale);
                } else {
                    holder.phoneNumberTextView.setVisibility(View.GONE);
                }

                // Runs after layout so position and width are real values. If the favorite icon's
                // right edge reaches the name layout's width, the name gets weight 1 so it shrinks
                // and leaves room for the icon; otherwise weight 0 keeps its natural width.
                // Nothing changes when the icon is hidden.
                holder.storeNameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (holder.favoriteImageView.isShown()) {
                            if (holder.favoriteImageView.getX() + favIconWidth >= holder.storeNameLayout.getWidth()) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.storeNameTextView.getLayoutParams();
                                layoutParams.weight = 1.0f;
                                holder.storeNameTextView.setLayoutParams(layoutParams);
                            } else {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.storeNameTextView.getLayoutParams();
                                layoutParams.weight = 0.0f;
                                holder.storeNameTextView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                });
            }

            // Read on every bind, so a change to this preference shows in a row the next time it
            // is bound.
            if (myPref.getBooleanValue(IS_SHOW_BASKET_SCREEN))
                holder.locationIconLinearLayout.setVisibility(View.GONE);
            else
                holder.locationIconLinearLayout.setVisibility(View.VISIBLE);

            // set tags
            holder.contentLayout.setTag(position);
            // The tags record the row position, but the listeners below use the captured position
            // rather than reading these tags.
            holder.locationIconLinearLayout.setTag(position);
            holder.phoneNumberTextView.setTag(position);

            // AppUtil.preventClicks runs first, then the shared two-second debounce. An accepted
            // tap hands the store to whichever of the three host activities is showing, and only
            // NewOrderActivity also saves the position under "storeindex". Any other host type
            // does nothing.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AppUtil.preventClicks(v);
                    if (checkClickTime()) {

                        try {
                            if (activity instanceof NewOrderActivity) {
                                ((NewOrderActivity) activity).fetchRestaurantStoreNumber(data.get(position));
                                AppUtil.saveIntegerToPrefs(activity, "storeindex", position);
                            } else if (activity instanceof LocationInfoActivity) {
                                ((LocationInfoActivity) activity).fetchRestaurantStoreNumber(data.get(position));
                            } else if (activity instanceof StoreInfoActivity) {
                                ((StoreInfoActivity) activity).fetchRestaurantStoreNumber(data.get(position));
                            }
                        } catch (IndexOutOfBoundsException e) {
                            if (activity instanceof LocationInfoActivity) {
                                ((LocationInfoActivity) activity).fetchRestaurantStoreNumber(data.get(position));
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            if (activity instanceof StoreInfoActivity) {
                                ((StoreInfoActivity) activity).fetchRestaurantStoreNumber(data.get(position));
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            // Debounced with the same shared timer as row taps. With a network connection it opens
            // the location info screen for this store. The drawer flag comes from NewOrderActivity
            // when that is the host, and is true for any other host.
            holder.locationIconLinearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (checkClickTime()) {
                        try {
                            if (Utils.isNetworkAvailable(activity)) {
                                boolean enbledDrawer = false;
                                if (activity instanceof NewOrderActivity)
                                    enbledDrawer = ((NewOrderActivity) activity).isSideDrawerLocationEnable();
                                else
                                    enbledDrawer = true;
                                LocationInfoActivity.start(activity, data.get(position), false, enbledDrawer, true);
                            } else {
                                // no internet connection
                                if (isOloEnabled) {
                                    // Without a network connection, an error dialog with the
                                    // no-internet text is shown.
                                    AppUtil.showerroralertdialog(activity, activity.getString(R.string.no_internet_text));
                                } else {
                                    AppUtil.showerroralertdialog(activity, activity.getString(R.string.no_internet_text));
                                }
                            }
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Not debounced. Reads the number again from the list at tap time and starts an
            // ACTION_VIEW intent on a "tel:" URI, passing the "fromActionIntent" extra.
            holder.phoneNumberTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        final String phoneNumber = data.get(position).getAddress().getPhone();
                        if (isPhoneNumberEnabled && (!TextUtils.isEmpty(phoneNumber)) && phoneNumber.length() > 0) {
                            String posted = "tel:" + phoneNumber;
                            Intent callIntent = new Intent(android.content.Intent.ACTION_VIEW);
                            callIntent.putExtra("fromActionIntent", true);
                            callIntent.setData(Uri.parse(posted));
                            activity.startActivity(callIntent);
                        }

                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            });

        } else if (viewHolder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) viewHolder;
            // The blank footer spans the full width and takes the measured row height.
            emptyViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, defaultViewHeight));
        }
    }


    @Override
    public int getItemCount() {
        // Adds one footer slot after the stores, so 5 stores give 6 items. An empty list gives 0,
        // so the footer never appears on its own.
        return data.size() > 0 ? data.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position data.size(), one past the last store, is the footer.
        if (data.size() == position) {
            return EMPTY_VIEW;
        }
        return DEFAULT_VIEW;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id follows the slot rather than the store in it.
        return position;
    }

    /**
     * Accepts a click only if at least 2000 ms of elapsed realtime have passed since the last
     * accepted one, and then records the new time. Rejected clicks do not restart the window:
     * accepted at 10000, a tap at 11500 is rejected and a tap at 12000 is accepted.
     */
    private boolean checkClickTime() {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
            return false;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        return true;
    }

    /**
     * Common base type so onCreateViewHolder can return either kind of row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class EmptyViewHolder extends ViewHolder {
        public View view;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }
    }

    /**
     * Non-static, so it reads the adapter's activity and computed sizes; calculateSize must have
     * filled those in before onCreateViewHolder runs.
     */
    public class MyViewHolder extends ViewHolder {
        private LinearLayout contentLayout, storeNameLayout;
        private TextView storeNameTextView;
        private ImageView favoriteImageView;
        private TextView storeAddressTextView;
        private TextView storeMilesTextView;
        private TextView phoneNumberTextView;
        private TextView storePickupTypeTextView;
        private TextView storeDividerTextView;
        LinearLayout locationIconLinearLayout;
        ImageView nearByIconImageView;
        private RelativeLayout locationContainerRelativeLayout;
        private TextView city_country_text;

        public MyViewHolder(final View view) {
            super(view);
            contentLayout = view.findViewById(R.id.contentLayout);
            storeNameLayout = (LinearLayout) view.findViewById(R.id.storeNameLayout);
            storeNameTextView = view.findViewById(R.id.storeNameTextView);
            favoriteImageView = view.findViewById(R.id.favoriteImageView);
            storeAddressTextView = view.findViewById(R.id.storeAddressTextView);
            storeMilesTextView = view.findViewById(R.id.storeMilesTextView);
            phoneNumberTextView = view.findViewById(R.id.phoneNumberTextView);
            storePickupTypeTextView = view.findViewById(R.id.storePickupTypeTextView);
            storeDividerTextView = view.findViewById(R.id.storeDividerTextView);
            locationIconLinearLayout = view.findViewById(R.id.locationIconLinearLayout);
            nearByIconImageView = view.findViewById(R.id.nearByIconImageView);
            locationContainerRelativeLayout = view.findViewById(R.id.locationContainerRelativeLayout);
            city_country_text = view.findViewById(R.id.city_country_text);

            // Makes the row container one focusable accessibility element; its label is set on
            // each bind.
            locationContainerRelativeLayout.setFocusable(true);
            locationContainerRelativeLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            locationContainerRelativeLayout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            Utils.convertTextViewFont(activity, Utils.PRIMARY_FONT_TYPE, storeNameTextView);
            Utils.convertTextViewFont(activity, Utils.SECONDARY_FONT_TYPE, storeAddressTextView, storeMilesTextView,
                    phoneNumberTextView, storePickupTypeTextView, city_country_text);

            //set layout params
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) contentLayout.getLayoutParams();
            // The cast requires contentLayout to be the layout's root view, because only the root
            // gets RecyclerView params when inflated into the list.
            layoutParams.setMargins(0, contentLayoutTopSpace, 0, 0);
            contentLayout.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) storeNameTextView.getLayoutParams();
            // The name and address share the same right margin, storeNameRightSpace.
            layoutParams1.setMargins(0, 0, storeNameRightSpace, 0);
            storeNameTextView.setLayoutParams(layoutParams1);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) storeAddressTextView.getLayoutParams();
            layoutParams2.setMargins(0, 0, storeNameRightSpace, 0);
            storeAddressTextView.setLayoutParams(layoutParams2);

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) favoriteImageView.getLayoutParams();
            // The favorite icon is square, about 3.7% of the screen width.
            layoutParams3.width = favIconWidth;
            layoutParams3.height = favIconHeight;
            favoriteImageView.setLayoutParams(layoutParams3);

            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) storePickupTypeTextView.getLayoutParams();
            layoutParams4.setMargins(0, dividerTopSpace, 0, 0);
            storePickupTypeTextView.setLayoutParams(layoutParams4);

            LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) storeDividerTextView.getLayoutParams();
            layoutParams5.setMargins(nearByIconLeftRightSpace, dividerTopSpace, nearByIconLeftRightSpace, 0);
            storeDividerTextView.setLayoutParams(layoutParams5);

            FrameLayout.LayoutParams layoutParams6 = (FrameLayout.LayoutParams) nearByIconImageView.getLayoutParams();
            // Margins around the nearby icon; its params are FrameLayout params, so the icon must
            // sit directly inside a FrameLayout.
            layoutParams6.setMargins(nearByIconLeftRightSpace, nearByIconTopBottomSpace, nearByIconLeftRightSpace, nearByIconTopBottomSpace);
            nearByIconImageView.setLayoutParams(layoutParams6);

            nearByIconImageView.setFocusable(true);
            nearByIconImageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            nearByIconImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }


    /**
     * Turns screen fractions into pixels, truncating toward zero. On a 1080 x 1920 screen:
     * width*0.037 = 39.96 gives 39 px for the favorite icon, height*0.0149 = 28.6 gives 28 px of
     * top spacing, width*0.0185 = 19.98 gives 19 px of icon spacing, and width*0.0988 = 106.7
     * gives 106 px.
     */
    private void calculateSize() {

        contentLayoutLeftRightSpace = (int) (width * 0.037);
        contentLayoutTopSpace = (int) (height * 0.0149);
        storeNameRightSpace = (int) (width * 0.0247);
        favIconWidth = favIconHeight = (int) (width * 0.037);
        favIconLeftSpace = (int) (width * 0.0247);
        addressTopSpace = (int) (height * 0.0149);
        typeTopSpace = (int) (height * 0.0224);
        dividerTopSpace = (int) (height * 0.0149);
        nearByIconWidth = nearByIconHeight = (int) (width * 0.0988);
        nearByIconLeftRightSpace = (int) (width * 0.0185);
        nearByIconTopBottomSpace = (int) (height * 0.0112);
    }

    /**
     * Updates the GPS flag and rebinds every row so distances appear or disappear; the sizes are
     * not recomputed.
     */
    public void setisGpsEnabled(boolean isGpsenable) {
        this.isGpsenable = isGpsenable;
        notifyDataSetChanged();
    }
}
