/*
 * Shows reward configurations as cards in a RecyclerView, each with a label, a whole-number points
 * price, an image and either a claim button or a lock icon. Which one appears depends on whether
 * the user's point total covers the price. Tapping claim opens a confirmation bottom sheet built
 * by showRewardBottomSheetView, and the shared initialclick flag blocks a second sheet until
 * close, no or yes resets it. Confirming passes the position and the truncated price to the
 * hosting RewapMySliceRewardActivity when that activity is the context. The constructor's width
 * sizes each card and its height sets the sheet's peek height, while
 * TopRoundedCornersTransformation shapes every image loaded through Picasso.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.api.RewardItemConfig;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.RewapMySliceRewardActivity;
import com.jalvivio.client.android.app.util.AppUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import pointslabel.PointsLabel;

import java.util.List;

import pointspattern.PointsPattern;

import imagehost.ImageHost;

import pricetext.PriceText;

public class RewapSalesConfigRewardAdapter extends RecyclerView.Adapter<RewapSalesConfigRewardAdapter.ViewHolder> {

    /**
     * Kept as an Activity, not a plain Context, because it backs the bottom-sheet dialog, starts
     * the browser intent and may be cast to RewapMySliceRewardActivity when a claim is confirmed.
     */
    private Activity context;
    private List<RewardItemConfig> rewardItemConfigList;
    /**
     * The width sizes each card in ViewHolder, and the height sets the bottom sheet's peek height;
     * both are used as pixels.
     */
    private int width, height;
    /**
     * The user's point total as text; characters matching PointsPattern.removalRegex() are
     * stripped before it is parsed as a number in onBindViewHolder.
     */
    String totalPoint;

    /**
     * True while a confirmation sheet is open, so further claim taps do nothing; every sheet
     * button resets it.
     */
    boolean initialclick = false;
    private BottomSheetDialog bottomSheetDialog;

    public RewapSalesConfigRewardAdapter(Activity context, List<RewardItemConfig> rewardItemConfigList, int width, int height, String totalPoint) {
        this.context = context;
        this.rewardItemConfigList = rewardItemConfigList;
        this.width = width;
        this.height = height;
        this.totalPoint = totalPoint;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rewap_sales_rewards_listitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RewapSalesConfigRewardAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.rewardTitle.setText(rewardItemConfigList.get(position).getLabel());
        String pointPrice = rewardItemConfigList.get(position).getPrice();
        // Shows only the part of the price before the first PriceText separator, with the points
        // suffix added; a price without the separator is shown whole.
        if (rewardItemConfigList.get(position).getPrice().contains(PriceText.separator())) {
            int index = pointPrice.indexOf(PriceText.separator());
            pointPrice = pointPrice.substring(0, index);
            holder.expiryDate.setText(pointPrice + PointsLabel.suffix());
        } else {
            holder.expiryDate.setText(rewardItemConfigList.get(position).getPrice() + PointsLabel.suffix());
        }

        // Both sides are parsed as doubles and truncated to int, so the price must parse as a
        // number or this throws NumberFormatException. For example, a stripped total of "1200"
        // against a price of "150" gives 1200 >= 150, so the claim button shows and the lock
        // hides.
        if ((int) Double.parseDouble(totalPoint.replaceAll(PointsPattern.removalRegex(), "")) >=
                (int) Double.parseDouble(rewardItemConfigList.get(position).getPrice())) {

            holder.btn_claimrewards.setBackgroundResource(R.drawable.rewap_outline_bg_button);
            holder.btn_claimrewards.setEnabled(true);
            holder.btn_claimrewards.setVisibility(View.VISIBLE);
            holder.btn_rewardlock.setVisibility(View.GONE);
        } else {
            holder.btn_claimrewards.setVisibility(View.GONE);
            holder.btn_rewardlock.setBackgroundResource(R.drawable.rewap_solid_low_contrast_button);
            holder.btn_rewardlock.setEnabled(false);
            holder.btn_rewardlock.setVisibility(View.VISIBLE);
        }

        String imageUrl = rewardItemConfigList.get(position).getImageUrl();
        // A null or empty image path falls back to the bundled placeholder, with the same corner
        // transformation so both cases look alike.
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            holder.rewardImage.setPadding(0, 0, 0, 0);
            // The stored path is relative and gets ImageHost.baseUrl() put in front; the
            // placeholder shows until the download finishes.
            Picasso.with(context).load(ImageHost.baseUrl() + imageUrl)
                    .transform(new TopRoundedCornersTransformation(25, 0))
                    .placeholder(R.drawable.no_rewards_placeholder)
                    .into(holder.rewardImage);
        } else {
            Picasso.with(context).load(R.drawable.no_rewards_placeholder)
                    .transform(new TopRoundedCornersTransformation(25, 0))
                    .into(holder.rewardImage);
        }

        // The listener keeps the position from bind time, so the sheet and the confirmed claim
        // refer to the item that was at that index when the row was bound.
        holder.btn_claimrewards.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the sheet opens, so a fast double tap creates only one
                // dialog.
                if (!initialclick) {
                    initialclick = true;
                    showRewardBottomSheetView(position, rewardItemConfigList.get(position).getPrice(), rewardItemConfigList.get(position).getImageUrl(), rewardItemConfigList.get(position).getDescription());
                } else {
                    return;
                }

            }
        });
    }

    /**
     * Builds, fills and shows the confirmation sheet for one reward. Price is the raw price
     * string, which is truncated here to whole points; imageUrl may be null or empty; description
     * may be empty, in which case the layout's text is left alone.
     */
    private void showRewardBottomSheetView(int position, String price, String imageUrl, String description) {
        View rewardBottomSheetView = ((LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.activity_rewap_my_slice_bottomsheet, null, false);

        // A new dialog replaces the field each time, and the button listeners below always dismiss
        // the one held in the field.
        bottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(rewardBottomSheetView);
        // Not cancelable, so back or an outside tap cannot close it; only the close icon, no and
        // yes do that, and they are the only places that reset initialclick.
        bottomSheetDialog.setCancelable(false);

        bottomSheetDialog.show();
        ImageView bottom_sheet_close_icon = rewardBottomSheetView.findViewById(R.id.bottom_sheet_close_icon);
        TextView btn_no = rewardBottomSheetView.findViewById(R.id.btn_no);
        TextView btn_yes = rewardBottomSheetView.findViewById(R.id.btn_yes);
        TextView bottomSheetSliceRewardTitleDescription = rewardBottomSheetView.findViewById(R.id.bottomSheetSliceRewardTitleDescription);
        TextView bottomSheetSliceRewardDescription = rewardBottomSheetView.findViewById(R.id.bottomSheetSliceRewardDescription);
        TextView bottomSheetSliceRewardExpDate = rewardBottomSheetView.findViewById(R.id.bottomSheetSliceRewardExpDate);
        TextView termcondiotins = rewardBottomSheetView.findViewById(R.id.termcondiotins);
        LinearLayout termcondiotins_lay = rewardBottomSheetView.findViewById(R.id.termcondiotins_lay);

        ImageView bottomSheetSliceRewardImageView = rewardBottomSheetView.findViewById(R.id.bottomSheetSliceRewardImageView);
        String totalPoint = price;

        // Drops the fraction after the first dot, so "150.5" becomes "150"; an empty or dot-free
        // price is used as it is.
        if (!TextUtils.isEmpty(price) && price.contains(".")) {
            int index = price.indexOf(".");
            totalPoint = price.substring(0, index);
        }

        String pointsText = totalPoint + " points";
        String alertMessage = "Confirm reward claim of \n" + pointsText + "?";

        SpannableString spannableString = new SpannableString(alertMessage);
        // Finds the points phrase inside the message so that only it gets the primary colour; with
        // "150", the span covers "150 points" after the line break.
        int start = alertMessage.indexOf(pointsText);
        int end = start + pointsText.length();

        // Apply color
        spannableString.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.primary_color)),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        bottomSheetSliceRewardTitleDescription.setText(spannableString);
        bottomSheetSliceRewardTitleDescription.setLineSpacing(8f, 1f);

        if (!TextUtils.isEmpty(description)) {
            // Runs of newlines, carriage returns and tabs become single spaces, so the description
            // reads as one paragraph.
            bottomSheetSliceRewardDescription.setText(description.replaceAll("[\n\r\t]+", " "));
        }
        bottomSheetSliceRewardExpDate.setVisibility(View.GONE);
        int desiredWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                200, // 200dp
                bottomSheetSliceRewardImageView.getResources().getDisplayMetrics()
        );
        int desiredHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120, // 120dp
                bottomSheetSliceRewardImageView.getResources().getDisplayMetrics()
        );
        // Get the layout parameters
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bottomSheetSliceRewardImageView.getLayoutParams();

        // Set the height to 120dp
        params.height = desiredHeight;

        // Apply the layout parameters
        bottomSheetSliceRewardImageView.setLayoutParams(params);

        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context).load(ImageHost.baseUrl() + imageUrl)
                    .transform(new TopRoundedCornersTransformation(25, 0))
                    .placeholder(R.drawable.no_rewards_placeholder)
                    .into(bottomSheetSliceRewardImageView);
        } else {
            Picasso.with(context).load(R.drawable.no_rewards_placeholder)
                    .transform(new TopRoundedCornersTransformation(25, 0))
                    .into(bottomSheetSliceRewardImageView);
        }

        // Closing and declining behave the same: block repeat taps on the view, clear the flag so
        // a new claim can open a sheet, then dismiss.
        bottom_sheet_close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.preventClicks(view);
                initialclick = false;
                bottomSheetDialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.preventClicks(view);
                initialclick = false;
                bottomSheetDialog.dismiss();
            }
        });
        // Copied to an effectively final local because the anonymous listener below cannot capture
        // the reassigned totalPoint.
        String finalTotalPoint = totalPoint;
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.preventClicks(view);
                initialclick = false;
                // The claim is forwarded only when the adapter belongs to
                // RewapMySliceRewardActivity; in any other host yes just dismisses. The value sent
                // is the truncated whole-point price, not the raw price.
                if (context instanceof RewapMySliceRewardActivity) {
                    ((RewapMySliceRewardActivity) context).makeExecuteConfig(position, finalTotalPoint);
                }
                bottomSheetDialog.dismiss();

            }
        });
        bottomSheetDialog.show();

        // The whole terms row and the link span in its text both open the terms page in a browser;
        // if no app handles ACTION_VIEW, an error dialog replaces the crash.
        termcondiotins_lay.setOnClickListener(v -> {
            try {
                final Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
                intentBrowser.putExtra("fromActionIntent", true);
                intentBrowser.setData(Uri.parse("https://www.restaurant.example/terms-and-conditions"));
                context.startActivity(intentBrowser);
            } catch (ActivityNotFoundException e) {
                AppUtil.showerroralertdialog(context, "Browser does not exist");
                e.printStackTrace();
            }
        });


        SpannableString spannedTermsAndConditions = new SpannableString(context.getString(R.string.terms_and_conditions));
        ClickableSpan clickableTermsAndConditions = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                try {
                    final Intent intentBrowser = new Intent(Intent.ACTION_VIEW);
                    intentBrowser.putExtra("fromActionIntent", true);
                    intentBrowser.setData(Uri.parse("https://www.restaurant.example/terms-and-conditions"));
                    context.startActivity(intentBrowser);
                } catch (ActivityNotFoundException e) {
                    AppUtil.showerroralertdialog(context, "Browser does not exist");
                    e.printStackTrace();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setFakeBoldText(false);
            }
        };
        // The clickable, colour and underline spans all cover characters 0 to 18 of the terms
        // string, so that resource must be at least 18 characters long or setSpan throws.
        spannedTermsAndConditions.setSpan(clickableTermsAndConditions, 0, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan termsColor = new ForegroundColorSpan(Color.parseColor(context.getResources().getString(R.color.background_color)));
        spannedTermsAndConditions.setSpan(termsColor, 0, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannedTermsAndConditions.setSpan(underlineSpan, 0, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        termcondiotins.setText(spannedTermsAndConditions);
        // LinkMovementMethod is what passes taps on the text to the ClickableSpan.
        termcondiotins.setMovementMethod(LinkMovementMethod.getInstance());
        // Set the peek height programmatically to 70% of the screen height
        int peekHeight = (int) (height * 0.7);
        // The parent exists only because setContentView has already placed the view inside the
        // dialog's sheet container, so this must stay after that call.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) rewardBottomSheetView.getParent());
        behavior.setPeekHeight(peekHeight);

    }

    @Override
    public int getItemCount() {
        return rewardItemConfigList.size();
    }

    /**
     * Finds the card's views once and resizes them from dp values and the adapter width, so the
     * sizing runs only when a holder is created and not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView btn_claimrewards;
        ImageView btn_rewardlock;
        ImageView rewardImage;
        TextView rewardTitle;

        TextView expiryDate;
        CardView contentLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);


            btn_claimrewards = itemView.findViewById(R.id.btn_claimrewards);
            btn_rewardlock = itemView.findViewById(R.id.btn_rewardlock);
            rewardImage = itemView.findViewById(R.id.rewardImage);
            rewardTitle = itemView.findViewById(R.id.rewardTitle);
            expiryDate = itemView.findViewById(R.id.expiryDate);
            contentLayout = itemView.findViewById(R.id.contentLayout);

            // 11% of the adapter width, used only at four times its value as the card width; for
            // example, 1080 gives 118 and then a card 472 pixels wide.
            int contentLayoutTopBottomMargin = (int) (width * 0.11);

            int contentLayoutWidth = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    180,
                    itemView.getResources().getDisplayMetrics()
            );

            int rewardImageHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    100,
                    itemView.getResources().getDisplayMetrics()
            );

            int contentLayoutHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    150,
                    itemView.getResources().getDisplayMetrics()
            );

            int buttonHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30,
                    itemView.getResources().getDisplayMetrics()
            );
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(displayMetrics);
            // The cast assumes these children sit in a ConstraintLayout. The image becomes 180dp
            // by 100dp, converted with the device's display density.
            ConstraintLayout.LayoutParams rewardImageLayoutParams = (ConstraintLayout.LayoutParams) rewardImage.getLayoutParams();
            rewardImageLayoutParams.width = contentLayoutWidth;
            rewardImageLayoutParams.height = rewardImageHeight;
            rewardImage.setLayoutParams(rewardImageLayoutParams);

            // Adjust button layout (e.g., btn_claimrewards and btn_rewardlock)
            ConstraintLayout.LayoutParams claimRewardsLayoutParams = (ConstraintLayout.LayoutParams) btn_claimrewards.getLayoutParams();
            claimRewardsLayoutParams.height = buttonHeight; // Set the desired height
            btn_claimrewards.setLayoutParams(claimRewardsLayoutParams);

            ConstraintLayout.LayoutParams rewardLockLayoutParams = (ConstraintLayout.LayoutParams) btn_rewardlock.getLayoutParams();
            rewardLockLayoutParams.height = buttonHeight; // Set the desired height
            btn_rewardlock.setLayoutParams(rewardLockLayoutParams);

            ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            constraintLayoutParams.width = contentLayoutTopBottomMargin * 4; // Set the desired width
            contentLayout.setLayoutParams(constraintLayoutParams);

        }
    }

    /**
     * Picasso transformation that clips an image to a rounded rectangle inset by margin. All eight
     * radius entries are equal, so every corner gets the same rounding.
     */
    public class TopRoundedCornersTransformation implements Transformation {
        private final int radius;
        private final int margin;

        public TopRoundedCornersTransformation(int radius, int margin) {
            this.radius = radius;
            this.margin = margin;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // CLAMP repeats edge pixels, but the path lies inside the source bounds, so only the
            // source's own pixels are drawn.
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);

            // Draw a rounded rectangle
            Path path = new Path();
            float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            RectF rectF = new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin);
            path.addRoundRect(rectF, radii, Path.Direction.CW);
            canvas.drawPath(path, paint);

            // Picasso needs the source recycled when a new bitmap is returned; output is always a
            // new bitmap here, so the source is always recycled.
            if (source != output) {
                source.recycle();
            }

            return output;
        }

        @Override
        public String key() {
            // Picasso uses this key to cache transformed results, so it must differ whenever
            // radius or margin differ.
            return "top_rounded_corners(radius=" + radius + ", margin=" + margin + ")";
        }
    }
}
