/*
 * Shows a list of saved favorites, with each row giving the favorite's name and its store's name.
 * A tap on a row, or a confirmed tap on its delete icon, is handed back to the hosting
 * FavoriteStoreActivity. Pixel sizes for margins, paddings and the icon are derived once from the
 * screen width and height given to the constructor. The view holder and the delete confirmation
 * dialog both read those fields, so calculateSize must run before any holder is built. A static
 * isClicked flag blocks a second tap while an action is in progress, and both tap paths check for
 * a network first and show an alert when there is none.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.orderahead.R;
import com.jalvivio.client.android.app.orderahead.activity.FavoriteStoreActivity;
import com.jalvivio.client.android.app.orderahead.api.model.Favorites;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import java.util.ArrayList;

public class FavoriteStoreAdapter extends RecyclerView.Adapter<FavoriteStoreAdapter.MyViewHolder> {
    private ArrayList<Favorites> data;
    private Activity activity;
    private LayoutInflater inflater = null;
    /**
     * Static, so a tap in progress in one adapter instance blocks taps in every other instance
     * too. The constructor resets it to false, which lets a freshly built list accept taps even if
     * an earlier action left it set.
     */
    public static boolean isClicked = false;
    //		<!--        For favorite screen-->
    int contentTopSpace,dividerTopSpace;
    //		<!--        For the delete favourite item icon-->
    int favoriteDeleteImageWidth,favoriteDeleteImageHeight, favoriteDeleteTopBottomSpace;
    //		<!--favoriteLeftRightSpace -->
    int favoriteLeftRightSpace;
    int contentLeftRightSpace;
    //Alert dialog
    int alertLeftRightSpace,alertTitleTopSpace,contentLeftRightPaddingSpace,contentTopBottomTopPaddingSpace ;
    /**
     * Screen dimensions in pixels from the constructor. calculateSize derives every size below as
     * a fraction of one of them, truncated to int.
     */
    int height,width;
    int alertYesButtonTopBottomSpace,alertYesButtonTopBottomPadding,alertYesButtonLeftRightSpace,alertYesButtonWidth;
    AlertDialog.Builder builder;
    AlertDialog dialog;
    /**
     * The data list is held by reference, so rows read whatever it contains at bind time and its
     * size drives getItemCount.
     */
    public FavoriteStoreAdapter(Activity activity,ArrayList<Favorites> data, int width, int height){
        this.activity=activity;
        this.data=data;
        isClicked = false;
        this.height =height;
        this.width =width;
        builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogTheme));
        inflater = (LayoutInflater)activity.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Must run here in the constructor, because MyViewHolder reads the computed sizes as each
        // holder is created. Until this runs, every size field is still its default of zero.
        this.calculateSize();

    }
    @Override
    public FavoriteStoreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // Inflated against the parent without attaching, so the row gets the RecyclerView's layout
        // params while RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favorite_store_list, parent, false);

        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder,final int position) {

        Favorites favorites = data.get(position);

        // A null entry leaves the holder's text and listeners as they were.
        if (favorites != null) {
            String favoriteListId =  favorites.getName();
            String storeName =  favorites.getVendorName();
            holder.storeNameTextView.setText(storeName);
            holder.favoritesNameTextView.setText(favoriteListId);
            holder.contentLayout.setTag(Integer.valueOf(position));
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (Integer) v.getTag();
                    // Ignore the tap while another row or the delete dialog still holds the flag.
                    if(isClicked)
                    {
                        return ;
                    }else
                    {
                        if(!isClicked) {
                            // The flag is claimed before the network check so that a quick second
                            // tap is rejected. The no-network branch gives it back so the user can
                            // retry once connected, but this listener does not clear it after the
                            // activity call.
                            isClicked = true;
                            if(!Utils.isNetworkAvailable(activity)) {
                                isClicked = false;
                                Utils.showInternetConnectionAlertMsg(activity);
                                return;
                            }

                            // Only a FavoriteStoreActivity host receives the tap. Exceptions from
                            // data.get(position) or from the activity are printed rather than
                            // thrown.
                            try {
                                if (activity instanceof FavoriteStoreActivity) {
                                    ((FavoriteStoreActivity) activity).fetchFavoriteListIdForBasket(data.get(position));
                                }
                            }catch (IndexOutOfBoundsException exception) {
                                exception.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });


            // The delete flow claims isClicked, checks the network, then builds a confirmation
            // dialog sized from the precomputed fields. The No button, the Yes button or the
            // dialog's dismiss listener releases the flag.
            holder.favoriteDeleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isClicked)
                        return ;
                    if(!isClicked)
                    {
                        isClicked = true;

                        if(!Utils.isNetworkAvailable(activity)) {
                            isClicked = false;
                            Utils.showInternetConnectionAlertMsg(activity);
                            return;
                        }
                        // A fresh Dialog is built on every tap, so its listeners capture this
                        // row's position and this dialog instance.
                        final Dialog dialog = new Dialog(activity,R.style.AlertDialog);
                        dialog.setContentView(R.layout.favorite_alert_dialog);
                        RelativeLayout favoriteAlertRelativeLayout = dialog.findViewById(R.id.favoriteAlertRelativeLayout);
                        TextView favoriteAlertTitleTextView = dialog.findViewById(R.id.favoriteAlertTitleTextView);
                        TextView yesButton = dialog.findViewById(R.id.favoriteYesButton);
                        TextView noButton = dialog.findViewById(R.id.favoriteNoButton);

                        // The outer view of the dialog layout sits in a LinearLayout, while its
                        // title and buttons sit in a RelativeLayout. Each getLayoutParams cast
                        // must match that structure or a ClassCastException is thrown.
                        LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) favoriteAlertRelativeLayout.getLayoutParams();
                        params.setMargins(alertLeftRightSpace,0,alertLeftRightSpace,0);
                        favoriteAlertRelativeLayout.setLayoutParams(params);
                        // Padding is twice the base values. On a 1080 x 1920 screen that is 16*2 =
                        // 32 px left and right, and 23*2 = 46 px top and bottom.
                        favoriteAlertRelativeLayout.setPadding(contentLeftRightPaddingSpace*2,contentTopBottomTopPaddingSpace*2, contentLeftRightPaddingSpace*2,contentTopBottomTopPaddingSpace*2);
                        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) favoriteAlertTitleTextView.getLayoutParams();
                        titleParams.setMargins(alertLeftRightSpace,alertTitleTopSpace,alertLeftRightSpace,0);
                        favoriteAlertTitleTextView.setLayoutParams(titleParams);

                        RelativeLayout.LayoutParams yesButtonParams = (RelativeLayout.LayoutParams) yesButton.getLayoutParams();
                        // Yes gets its side margin on the left and No gets it on the right, so
                        // both are inset equally from the dialog edges. Each button is 20% of the
                        // screen width, which is 216 px on a 1080 px screen.
                        yesButtonParams.setMargins(alertYesButtonLeftRightSpace,alertYesButtonTopBottomSpace,0,alertYesButtonTopBottomSpace);
                        yesButtonParams.width = alertYesButtonWidth;
                        yesButton.setLayoutParams(yesButtonParams);
                        yesButton.setPadding(0,alertYesButtonTopBottomPadding,0,alertYesButtonTopBottomPadding);

                        RelativeLayout.LayoutParams noButtonParams = (RelativeLayout.LayoutParams) noButton.getLayoutParams();
                        noButtonParams.setMargins(0,alertYesButtonTopBottomSpace,alertYesButtonLeftRightSpace,alertYesButtonTopBottomSpace);
                        noButtonParams.width = alertYesButtonWidth;
                        noButton.setLayoutParams(noButtonParams);
                        noButton.setPadding(0,alertYesButtonTopBottomPadding,0,alertYesButtonTopBottomPadding);
                        noButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                isClicked = false;
                                dialog.dismiss();
                            }
                        });

                        yesButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The flag is cleared before the activity call, so the row can be
                                // tapped again even if that call throws.
                                isClicked = false;
                                try {
                                    if(activity instanceof FavoriteStoreActivity){
                                        ((FavoriteStoreActivity) activity).fetchFavoriteListId(data.get(position));
                                    }
                                    dialog.dismiss();
                                } catch (IndexOutOfBoundsException exception) {
                                    exception.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // The dialog is not cancelable, so neither back nor an outside tap can
                        // close it. Only the two buttons dismiss it, and each one clears the flag.
                        dialog.setCancelable(false);
                        dialog.show();
                        // Registered after show(), but it still fires on any later dismiss, giving
                        // one place that releases the flag.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                isClicked = false;
                            }
                        });
                        Window window = dialog.getWindow();
                        // A transparent window background leaves only the inflated layout's own
                        // background visible around the content.
                        window.setBackgroundDrawable( new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        Utils.convertTextViewFont(activity,Utils.SUB_HEADLINES_REGULAR_FONT_TYPE,favoriteAlertTitleTextView);
                        Utils.convertTextViewFont(activity, Utils.HEADLINES_FONT_TYPE, yesButton, noButton);
                    }
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Sizes and fonts are applied once per holder in its constructor rather than on each bind.
     * This works because the size fields do not change after the adapter's constructor.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout contentLayout;
        ImageView favoriteDeleteImageView;
        TextView favoritesNameTextView, storeNameTextView, dividerTextView;
        public MyViewHolder(View view) {
            super(view);
            contentLayout = view.findViewById(R.id.contentLayout);
            favoritesNameTextView = view.findViewById(R.id.favoritesNameTextView);
            storeNameTextView = (TextView) view.findViewById(R.id.storeNameTextView);
            dividerTextView = (TextView) view.findViewById(R.id.dividerTextView);
            favoriteDeleteImageView = view.findViewById(R.id.favoriteDeleteImageView);

            LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) favoritesNameTextView.getLayoutParams();
            params.setMargins(favoriteLeftRightSpace,0,0,0);
            favoritesNameTextView.setLayoutParams(params);

            LinearLayout.LayoutParams storeNameParams =(LinearLayout.LayoutParams) storeNameTextView.getLayoutParams();
            storeNameParams.setMargins(favoriteLeftRightSpace,0,0,0);
            storeNameTextView.setLayoutParams(storeNameParams);

            LinearLayout.LayoutParams dividerParams =(LinearLayout.LayoutParams) dividerTextView.getLayoutParams();
            // The divider uses dividerTopSpace above and below, which at a height of 1920 is
            // (int)(1920*0.0025) = 4 px.
            dividerParams.setMargins(favoriteLeftRightSpace,dividerTopSpace,favoriteLeftRightSpace,dividerTopSpace);
            dividerTextView.setLayoutParams(dividerParams);

            RelativeLayout.LayoutParams deleteImageParams =(RelativeLayout.LayoutParams) favoriteDeleteImageView.getLayoutParams();
            deleteImageParams.setMargins(favoriteLeftRightSpace,favoriteDeleteTopBottomSpace,favoriteLeftRightSpace,favoriteDeleteTopBottomSpace);
            // The delete icon is square, with both sides equal to favoriteDeleteImageWidth:
            // (int)81.432 = 81 px at a width of 1080.
            deleteImageParams.width = favoriteDeleteImageWidth;
            deleteImageParams.height = favoriteDeleteImageHeight;
            favoriteDeleteImageView.setLayoutParams(deleteImageParams);

            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_REGULAR_FONT_TYPE,storeNameTextView);
            Utils.convertTextViewFont(activity, Utils.SUB_HEADLINES_BOLD_FONT_TYPE,favoritesNameTextView);
        }
    }

    /**
     * Returning the position gives every row its own view type. As a result, onCreateViewHolder's
     * viewType equals the position, and a holder is only recycled for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Every value is truncated toward zero by the int cast. On a 1080 x 1920 screen,
     * favoriteLeftRightSpace is (int)39.96 = 39 and alertYesButtonTopBottomSpace is (int)43.008 =
     * 43.
     */
    private void calculateSize() {
        contentTopSpace = (int) (height * 0.012);
        dividerTopSpace = (int) (height * 0.0025);

        contentLeftRightSpace = (int) (width * 0.03);

        //		<!--        For the delete favourite item icon-->
        favoriteDeleteImageWidth = (int) (width * 0.0754);
        // Height copies width so the icon stays square whatever the screen's aspect ratio.
        favoriteDeleteImageHeight = favoriteDeleteImageWidth ;

        //		<!--        favoriteLeftRightSpace -->
        favoriteLeftRightSpace = (int) (width * 0.037);

        favoriteDeleteTopBottomSpace  = (int) (height * 0.015);

        //Alert Dialog Yes, No Buttons
        alertYesButtonLeftRightSpace = (int) (width * 0.0597);
        alertYesButtonTopBottomSpace = (int) (height * 0.0224);
        alertYesButtonTopBottomPadding = (int) (height * 0.0109);
        alertYesButtonWidth = (int) (width * 0.2);
        //Alert Dialog Title
        alertTitleTopSpace = (int) (height * 0.0224);
        alertLeftRightSpace = (int) (width * 0.0788);
        contentLeftRightPaddingSpace = (int) (width * 0.015);
        contentTopBottomTopPaddingSpace = (int) (height * 0.012);
    }
}
