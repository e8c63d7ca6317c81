/*
 * Supplies the rows of a navigation drawer list. Each row's kind and section title come from a
 * typed-array resource named by selectedMenuList at the same position, while item titles and icon
 * paths come from navDrawerItems. getView reuses rows through ViewHolder, applying theme styling
 * when a row is first inflated and icon sizing on every call. updateSelectedItemFlags then
 * resolves the array id into the details and file fields, and updateTitleAndIconUI fills the row
 * from it. Sizes come from the window width given to the constructor, and theme behaviour from
 * three boolean resources read once there.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.customapimanagers.TokenInfoManager;

import strings.AppStringKeys;

import constants.MessageStrings;

import java.io.File;
import java.util.ArrayList;

import keys.StringTable;

import logging.LogStrings;

import basket.BasketKeys;

public class NavDrawerListAdapter extends BaseAdapter {
    private static final String TAG = "jalvivio";
    public Context context;
    public String navDrawerLabel;
    /**
     * file and details carry the result of updateSelectedItemFlags into the rest of getView; they
     * are per-call state kept on the adapter.
     */
    Boolean isSignedIn = false, file = false;
    int details;
    private int menuWidth, menuHeight, slideMenuLeftRightSpace;
    String MenuItem;
    /**
     * Holds a value only during one getView call and is recycled and cleared at its end.
     */
    TypedArray typedArray = null;
    /**
     * Must have at least as many entries as navDrawerItems, since getView indexes both lists by
     * the same position.
     */
    ArrayList<String> selectedMenuList;

    private static final String DRAWABLE = "drawable";

    private boolean doesOrderTakOutMenuEnable = false;

    private static final int OLO_HEADER_TEXT_SIZE = 16;
    private boolean isDesignOneEnabled = false;

    boolean isSideDrawerSectionFontChanged = false;

    public ArrayList<NavDrawerItem> navDrawerItems;
    int drawerItemPosition;

    public NavDrawerListAdapter(Context context, int windowWidth, ArrayList<NavDrawerItem> navDrawerItems, ArrayList<String> selectedMenuList) {
        this.context = context;
        this.navDrawerItems = navDrawerItems;
        this.selectedMenuList = selectedMenuList;


        // For example, a windowWidth of 1080 gives a left margin of (int) 39.96 = 39 and a square
        // icon of (int) 80.028 = 80 pixels.
        slideMenuLeftRightSpace = (int) (windowWidth * 0.037);
        menuWidth = (int) (windowWidth * 0.0741);
        menuHeight = menuWidth;

        doesOrderTakOutMenuEnable = context.getResources().getBoolean(R.bool.order_takeout_navigation_drawer_enable);
        isDesignOneEnabled = context.getResources().getBoolean(R.bool.is_design1_enabled);
        isSideDrawerSectionFontChanged = context.getResources().getBoolean(R.bool.side_drawer_section_font_changed);

    }

    /**
     * Returns the text before the first dot of the last path segment, or an empty string when the
     * path has no separator or that segment has no dot. For example, "images/menu/home.png" splits
     * to [images, menu, home.png], and home.png splits to [home, png], giving "home". A bare
     * "home.png" gives "" because it is only one segment.
     */
    private String retrieveIconNameFromPath(String path){
        // Splitting the path into segments
        String[] segments = path.split(File.separator);

        String filePart = null;
        // The filename will be the last segment
        if (segments.length > 1) {
            filePart = segments[segments.length - 1]; // Gets the part with the filename
        }

        // Splitting the filename part to remove the file extension
        String[] filenameParts;
        if (!TextUtils.isEmpty(filePart)) {
            filenameParts = filePart.split("\\.");
        } else {
            filenameParts = new String[0];
        }
        String filenameWithoutExtension = "";

        if (filenameParts.length > 1) {
            filenameWithoutExtension = filenameParts[0]; // The part before the '.' is the filename
        }

        return filenameWithoutExtension;
    }

    @Override
    public int getCount() {
        // The row count follows navDrawerItems; selectedMenuList is not checked here.
        return navDrawerItems.size();
    }

    @Override
    public Object getItem(int position) {
        return navDrawerItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, which fits hasStableIds keeping the BaseAdapter default of false.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View child = convertView;
        ViewHolder holder;

        // Theme styling is applied only to newly inflated rows; the theme flags are fixed in the
        // constructor, so a recycled row already carries it.
        if (convertView == null) {

            holder = new ViewHolder();



            LayoutInflater mInflater = (LayoutInflater) context
                    .getSystemService(AppStringKeys.layoutInflaterService());
            child = mInflater.inflate(R.layout.drawer_list_item, null);

            holder.txtTitle = (TextView) child.findViewById(android.R.id.text1);
            holder.txtTitle1 = (TextView) child.findViewById(android.R.id.text2);

            holder.tv_batchIcon = (TextView) child.findViewById(R.id.tv_batchIcon);
            holder.drawerMenuIconImageView = (ImageView) child.findViewById(R.id.drawerMenuIconImageView);
            holder.drawerMenuItemContainerRelativeLayout = (RelativeLayout) child.findViewById(R.id.drawerMenuItemContainerRelativeLayout);

            // Sign-in state is refreshed only when a new row is inflated.
            isSignedIn = TokenInfoManager.getInstance().isSignedIn();

            if (doesOrderTakOutMenuEnable || isDesignOneEnabled) {

                holder.drawerMenuItemContainerRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.high_contrast_color));
                holder.txtTitle1.setGravity(Gravity.CENTER);
                holder.txtTitle.setTextColor(ContextCompat.getColor(context,R.color.theme_one_slide_drawer_text_color));
                holder.txtTitle1.setAllCaps(isDesignOneEnabled);

                AppUtil.convertTextViewFont(context, (isDesignOneEnabled)? context.getResources().getString(R.string.secondary_font):AppUtil.BEBAS_FONT_TYPE,holder.txtTitle);

                if(isSideDrawerSectionFontChanged) {
                    AppUtil.convertTextViewFont(context, AppUtil.BEBAS_FONT_TYPE, holder.txtTitle1);
                    holder.txtTitle1.setTextColor(ContextCompat.getColor(context, R.color.theme_one_slide_drawer_section_text_color));
                }else {
                    AppUtil.convertTextViewFont(context, (isDesignOneEnabled) ? context.getResources().getString(R.string.secondary_font) : AppUtil.SECONDARY_FONT_BOLD_TYPE, holder.txtTitle1);
                    holder.txtTitle1.setTextColor(ContextCompat.getColor(context, R.color.theme_one_slide_drawer_text_color));
                }
            }

            // The holder stored on the view lets recycled rows skip the findViewById lookups.
            child.setTag(holder);
        } else {
            holder = (ViewHolder) child.getTag();

        }

        // Unlike the styling, icon size and margin are set on every call, for new and recycled
        // rows alike.
        if(doesOrderTakOutMenuEnable || isDesignOneEnabled){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.drawerMenuIconImageView.getLayoutParams();
            layoutParams.width = menuWidth;
            layoutParams.height = menuHeight;
            layoutParams.setMargins(slideMenuLeftRightSpace, 0, 0, 0);
            holder.drawerMenuIconImageView.setLayoutParams(layoutParams);
        }


        // Both titles are cleared first, so a recycled row shows no stale text when the lookup
        // fails or when the row sets only one of them.
        holder.txtTitle.setText("");
        holder.txtTitle1.setText("");

        final Resources resources = child.getResources();
        // get drawerItemsArray from resource
        drawerItemPosition = position + 1;

        // A NotFoundException here clears file, so the row skips the typed array. Otherwise file
        // is true and details holds the id, which is 0 when getIdentifier finds no match.
        try {
            updateSelectedItemFlags(resources, position, child.getContext().getPackageName());
        } catch (Resources.NotFoundException exception) {
            file = false;
        }

        try {

            if (file) {

                // An id of 0 makes obtainTypedArray throw NotFoundException, which is caught below
                // and leaves the row's titles empty.
                typedArray = resources.obtainTypedArray(details);
                MenuItem = "";

                updateTitleAndIconUI(position,holder,typedArray);


            } // end if statement

        } catch (ArrayIndexOutOfBoundsException e) {
            String logTag = LogStrings.logTag();
            String errorMessage = MessageStrings.arrayErrorPrefix() + e;
            Log.e(logTag, errorMessage);
        } catch (Resources.NotFoundException e) {
            String logTag = AppStringKeys.resourceErrorTag();
            String errorMessage = BasketKeys.resourceErrorPrefix() + e;
            Log.e(logTag, errorMessage);
        }

        // A TypedArray must be recycled after use, and nulling the field keeps the next call from
        // seeing a recycled array.
        if (typedArray != null) {
            typedArray.recycle();
            typedArray = null;
        }

        return child;
    }

    /**
     * Element 0 of the typed array names the row kind. "section" sets the heading from element 1,
     * and any other value is an item whose title and icon come from navDrawerItems, with "message"
     * also driving a count badge.
     */
    private void updateTitleAndIconUI(int position, ViewHolder holder, TypedArray typedArray) {
        try {
            if (typedArray != null && typedArray.length() > 0) {
                String elementType = typedArray.getString(0);

                if (elementType.equals("section")) {

                    holder.txtTitle1.setText(typedArray.getString(1));

                    if (doesOrderTakOutMenuEnable || isDesignOneEnabled) {
                        holder.drawerMenuIconImageView.setBackground(null);
                    }

                } else {
                    final NavDrawerItem navDrawerItem = navDrawerItems.get(position);

                    if (doesOrderTakOutMenuEnable || isDesignOneEnabled) {

                        if (!TextUtils.isEmpty(navDrawerItem.getIconName())) {
                            String customIconName = retrieveIconNameFromPath(navDrawerItem.getIconName());
                            // getIdentifier returns 0 for an unknown name, and
                            // setBackgroundResource(0) below then removes the background.
                            int drawableResource =
                                    context.getResources().getIdentifier(customIconName, DRAWABLE, context.getPackageName());

                            // The icon is set as a background, so this recycles the bitmap of the
                            // image view's separate source drawable, if it has one.
                            Drawable mDrawable = holder.drawerMenuIconImageView.getDrawable();
                            if (mDrawable instanceof BitmapDrawable){
                                Bitmap mBitmap = ((BitmapDrawable)mDrawable).getBitmap();
                                if (mBitmap != null && !mBitmap.isRecycled()){
                                    // null and isRecycled checks are important!
                                    mBitmap.recycle();
                                }
                            }

                            if (elementType.equals("message")) {

                                holder.tv_batchIcon.setVisibility(View.VISIBLE);

                                // Counts of three or more characters show the max_message_count
                                // string; for example, 150 becomes that string, while 99 shows as
                                // "99".
                                if (String.valueOf(DrawerActivity.meassageCount).length() > 2) {
                                    holder.tv_batchIcon.setText(context.getResources().getString(R.string.max_message_count));
                                } else {
                                    holder.tv_batchIcon.setText(DrawerActivity.meassageCount + "");
                                }

                                AppUtil.setADALabelWithRoleAndHeading(holder.tv_batchIcon, "You have " + DrawerActivity.meassageCount + " " + (navDrawerItem.getTitle()) + " " + context.getResources().getString(R.string.Double_tap_to_select), "", false);

                            } else {
                                holder.tv_batchIcon.setVisibility(View.GONE);
                            }
                            holder.drawerMenuIconImageView.setBackgroundResource(drawableResource);
                        } else {
                            holder.drawerMenuIconImageView.setBackground(null);
                        }
                    }

                    // The row container gets a spoken label for every item row, even when both
                    // theme flags are off.
                    if (elementType.equals("message")) {
                        AppUtil.setADALabelWithRoleAndHeading(holder.drawerMenuItemContainerRelativeLayout, "You have " + DrawerActivity.meassageCount + " " + (navDrawerItem.getTitle()) + " and " + context.getResources().getString(R.string.Double_tap_to_select), "", false);
                    } else {
                        AppUtil.setADALabelWithRoleAndHeading(holder.drawerMenuItemContainerRelativeLayout, context.getResources().getString(R.string.Double_tap_to_select) + " " + navDrawerItem.getTitle(), "", false);
                    }

                    holder.txtTitle.setText(navDrawerItem.getTitle());

                }
            }
        }catch(Resources.NotFoundException notFoundException){
            Log.e("Resources Not Found","NotFoundException"+notFoundException);
        }
    }

    private void updateSelectedItemFlags(Resources resources, int position, String packageName) throws Resources.NotFoundException {
        // The resource type comes from StringTable.resourceType(). getIdentifier returns 0 rather
        // than throwing when the name is missing, so file is set to true even then.
        details = resources.getIdentifier(selectedMenuList.get(position), StringTable.resourceType(), packageName);
        file = true;
    }

    class ViewHolder {
        TextView txtTitle;
        TextView txtTitle1;
        public TextView tv_batchIcon;
        ImageView drawerMenuIconImageView;
        RelativeLayout drawerMenuItemContainerRelativeLayout;
    }

    @Override
    public boolean hasStableIds() {
        // Delegates to BaseAdapter, which returns false; areAllItemsEnabled and isEnabled below
        // likewise keep their default of true.
        return super.hasStableIds();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return super.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }
}
