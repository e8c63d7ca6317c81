/*
 * Shows claimed rewards as cards with a title, an expiration line and an image, and opens a bottom
 * sheet with details for a card. onBindViewHolder reads the first child model's expiration date
 * and adds it to a prefix from BasketKeys. It loads the card image with Picasso through
 * TopRoundedCornersTransformation. Tapping "view detail" sets initialclick and calls
 * showRewardBottomSheetView. That method fills the sheet with the title, the description, its own
 * expiration formatting and a Glide image. The sheet's close, no and yes handlers each dismiss the
 * sheet and clear initialclick, which lets the next card open one. Card sizes come from the width
 * and height given to the constructor.
 */
package com.jalvivio.client.android.app.orderahead.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MyAccountModel;
import com.jalvivio.client.android.app.util.AppUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import formats.DateFormats;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import keys.StringTable;

import basket.BasketKeys;

public class RewapClaimedRewardAdapter extends RecyclerView.Adapter<RewapClaimedRewardAdapter.ViewHolder> {
    private Activity context;
    private List<MyAccountModel> myAccountModelList;

    private BottomSheetDialog bottomSheetDialog;
    private int width, height;
    /**
     * Pixel sizes computed by calculateSize from the screen width and height passed in.
     */
    int contentLayoutWidth, contentLayoutWidth1, contentLayoutWidth2, contentLayoutWidth5,
            contentLayoutHeight, contentLayoutHeight1, contentLayoutHeight2, contentLayoutHeight5, contentHalfSize, contentTextViewHeight;
    int menuImageWidth, menuImageHeight;
    int menuTextTopBottomSpace, menuTextLeftRightSpace, menuTextLeftRightPadding, menuTextTopBottomPadding;
    /**
     * Set when a detail sheet opens and cleared by the sheet's three buttons. This keeps a second
     * tap from opening a second sheet on top of the first.
     */
    boolean initialclick = false;

    public RewapClaimedRewardAdapter(final Activity context, List<MyAccountModel> myAccountModelList, int width, int height) {
        this.context = context;
        this.myAccountModelList = myAccountModelList;
        this.width = width;
        this.height = height;
        // Sizes are computed here, before RecyclerView asks for any holder.
        calculateSize();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rewap_rewards_listitem, parent, false);
        return new RewapClaimedRewardAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The expiration text starts from this prefix, and the formatted date is appended to it
        // further down.
        String expiryFormattedDate = BasketKeys.expiryPrefix();

        /* Reward Name  */
        holder.rewardTitle.setText(myAccountModelList.get(position).getName());
        myAccountModelList.get(position).getExpirationDate();

        List<MyAccountModel.MyAccountChildModel> myAccountChildModels = myAccountModelList.get(position).getMyAccountChildModels();

        // Only the first child model's expiration is shown. A null or empty child list shows the
        // no-expiry text instead.
        if (myAccountChildModels != null && !myAccountChildModels.isEmpty()) {
            String expirationDateString = myAccountChildModels.get(0).getExpiration();

            SimpleDateFormat inputFormat = new SimpleDateFormat(DateFormats.expiryInputFormat());
            // The card parses and prints with the pattern strings from DateFormats and
            // StringTable. The detail sheet uses its own fixed patterns.
            SimpleDateFormat outputFormat = new SimpleDateFormat(StringTable.expiryOutputFormat());

            try {
                Date expirationDate = inputFormat.parse(expirationDateString);

                // Format the date
                if (expirationDate != null) {
                    String formattedDate = outputFormat.format(expirationDate);
                    expiryFormattedDate += formattedDate;
                    holder.expiryDate.setText(expiryFormattedDate);
                }
            } catch (ParseException e) {
                // An unparsable expiration shows the fallback text.
                holder.expiryDate.setText(BasketKeys.noExpiryText());
            }
        } else {
            holder.expiryDate.setText(BasketKeys.noExpiryText());
        }

        String imagecode = myAccountModelList.get(position).getImageCode();
        // A null or empty image code loads the placeholder drawable itself. Both branches go
        // through the same transformation, so the placeholder gets the same corner shape.
        if (imagecode != null && !TextUtils.isEmpty(imagecode)) {
            Picasso.with(context)
                    .load(imagecode)
                    .transform(new TopRoundedCornersTransformation(25, 0)).placeholder(R.drawable.no_rewards_placeholder)
                    .into(holder.rewardImage);
        } else {
            Picasso.with(context)
                    .load(R.drawable.no_rewards_placeholder).transform(new TopRoundedCornersTransformation(25, 0))

                    .into(holder.rewardImage);
        }

        myAccountModelList.get(position).getMyRewardBottomModels();

        // Here the position is the final bind-time parameter, and the listener reads the model at
        // that index when it is tapped.
        holder.btn_viewdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While a sheet is open, initialclick is true and further taps on any card are
                // ignored.
                if (initialclick) {
                    return;
                }

                initialclick = true;
                showRewardBottomSheetView(myAccountModelList.get(position).getName(), myAccountModelList.get(position).getDescription(),
                        myAccountModelList.get(position).getMyAccountChildModels(), myAccountModelList.get(position).getImageCode());
            }
        });


    }

    /**
     * Builds and shows a detail sheet for one reward. The caller must already have set
     * initialclick. The sheet's handlers clear it and close the dialog.
     */
    private void showRewardBottomSheetView(String title, String description, List<MyAccountModel.MyAccountChildModel> myAccountChildModels, String imageCode) {

        View bottomSheetView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_rewap_my_slice_bottomsheet, null, false);
        bottomSheetDialog = new BottomSheetDialog(context, R.style.CustomBottomSheetDialogTheme);
        bottomSheetDialog.setContentView(bottomSheetView);
        // A non-cancelable dialog is not closed by the back key or by taps outside it, so the
        // close, no and yes handlers are how it is dismissed. Each of them also clears
        // initialclick.
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.show();

        LinearLayout confirmation_button = bottomSheetView.findViewById(R.id.confirmation_button);
        ImageView closeIcon = bottomSheetView.findViewById(R.id.bottom_sheet_close_icon);
        ImageView bottomSheetSliceRewardImageView = bottomSheetView.findViewById(R.id.bottomSheetSliceRewardImageView);
        TextView bottomSheetSliceRewardTitleDescription = bottomSheetView.findViewById(R.id.bottomSheetSliceRewardTitleDescription);
        TextView bottomSheetSliceRewardExpdate = bottomSheetView.findViewById(R.id.bottomSheetSliceRewardExpDate);
        TextView bottomSheetSliceRewardDescription = bottomSheetView.findViewById(R.id.bottomSheetSliceRewardDescription);
        LinearLayout termcondiotins_lay = bottomSheetView.findViewById(R.id.termcondiotins_lay);
        TextView btn_no = bottomSheetView.findViewById(R.id.btn_no);
        TextView btn_yes = bottomSheetView.findViewById(R.id.btn_yes);

        // The confirmation row and the terms section are hidden, so this sheet only shows details.
        confirmation_button.setVisibility(View.GONE);
        termcondiotins_lay.setVisibility(View.GONE);

        int newWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, bottomSheetSliceRewardImageView.getResources().getDisplayMetrics());
        // 120 dp becomes 120 * density pixels, for example 240 px at a density of 2.0. The cast to
        // LinearLayout.LayoutParams needs the image view's parent to be a LinearLayout.
        int newHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, bottomSheetSliceRewardImageView.getResources().getDisplayMetrics());

// Get the current layout parameters
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomSheetSliceRewardImageView.getLayoutParams();

// Set the new height
        layoutParams.height = newHeight;

// Apply the new layout parameters
        bottomSheetSliceRewardImageView.setLayoutParams(layoutParams);

        if (!TextUtils.isEmpty(description)) {
            // Each run of newlines, carriage returns or tabs becomes one space. "Buy one\n\n\tget
            // one" shows as "Buy one get one". A null or empty description leaves the layout's own
            // text in place.
            bottomSheetSliceRewardDescription.setText(description.replaceAll("[\n\r\t]+", " "));
        }

        // The title is set only when it is non-empty.
        if (!TextUtils.isEmpty(title)) {
            bottomSheetSliceRewardTitleDescription.setText(title);
        }


        if (myAccountChildModels != null && !myAccountChildModels.isEmpty()) {
            String expirationDateString = myAccountChildModels.get(0).getExpiration();

            // These formats are fixed here and separate from the card's. A string the card accepts
            // can still fail here if the two input formats differ.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yy");

            try {
                // DateFormat.parse(String) reads from the start of the text and can ignore what
                // follows. A value with a time after the year-month-day part still parses here,
                // and it is printed as two-digit month, day and year.
                Date expirationDate = inputFormat.parse(expirationDateString);

                // Format the date
                if (expirationDate != null) {
                    String formattedDate = outputFormat.format(expirationDate);
                    bottomSheetSliceRewardExpdate.setText("Expires " + formattedDate);
                }
            } catch (ParseException e) {
                // As on the card, a bad expiration string shows the fallback text.
                bottomSheetSliceRewardExpdate.setText("No Expiry Date");
            }
        } else {
            bottomSheetSliceRewardExpdate.setText("No Expiry Date");
        }

        // RoundedCorners(25) rounds all four corners by 25 pixels. The placeholder shows while the
        // image loads, and the error drawable shows if the load fails.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new RoundedCorners(25))
                .placeholder(R.drawable.no_rewards_placeholder)
                .error(R.drawable.no_rewards_placeholder);
        if (imageCode != null && !TextUtils.isEmpty(imageCode)) {
            Glide.with(context)
                    .load(imageCode)
                    .apply(requestOptions)
                    .into(bottomSheetSliceRewardImageView);
        } else {
            // With no image code, the placeholder drawable itself is loaded, with the same
            // rounding.
            Glide.with(context)
                    .load(R.drawable.no_rewards_placeholder)
                    .apply(new RequestOptions()
                            .transform(new RoundedCorners(25))
                            .placeholder(R.drawable.no_rewards_placeholder).error(R.drawable.no_rewards_placeholder))
                    .into(bottomSheetSliceRewardImageView);
        }


        // All three handlers do the same steps. They block repeat clicks on the tapped view
        // through AppUtil, clear initialclick so another card can open, and dismiss the sheet.
        closeIcon.setOnClickListener(new View.OnClickListener() {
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

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtil.preventClicks(view);
                initialclick = false;
                bottomSheetDialog.dismiss();

            }
        });

        bottomSheetDialog.show();
        // Calculate the peek height as 70% of the height
        int peekHeight = (int) (height * 0.70);

// Set the peek height of the bottom sheet
        View parent = (View) bottomSheetView.getParent();
        // The parent of the content view is the bottom sheet container that holds the
        // BottomSheetBehavior. BottomSheetBehavior.from throws if the view has no such behavior.
        // The peek height is 70% of the height given to the constructor, for example 1400 px for a
        // height of 2000.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
        behavior.setPeekHeight(peekHeight);


    }


    @Override
    public int getItemCount() {
        // One card per model in the list.
        return myAccountModelList.size();
    }


    /**
     * Returns 1 when the input text equals today formatted with the same pattern, ignoring case.
     * Otherwise it returns the number of whole days between now and the parsed instant, plus 2.
     * The parse pattern comes from BasketKeys.
     */
    private long dateDiff(String inputDate) {

        String dateFormat = BasketKeys.dateDiffFormat();

// Create a SimpleDateFormat instance to parse the input date
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = null;
        try {
            date = sdf.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar todayCalendar = Calendar.getInstance();
        Date todayDate = todayCalendar.getTime();
        todayCalendar.add(Calendar.DAY_OF_YEAR, 1); // add a day
        Date tomorrow = todayCalendar.getTime();


        DateFormat dateFormat1 = new SimpleDateFormat(dateFormat);
        String today = dateFormat1.format(todayDate);
        String tomorrowAsString = dateFormat1.format(tomorrow);

        // The text comparison runs before any use of the parsed date, so an input equal to today's
        // string returns 1 whatever the parse gave.
        if (inputDate.equalsIgnoreCase(today)) {
            return 1;
        } else {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date);
            Calendar cal2 = Calendar.getInstance();
            long milis1 = cal1.getTimeInMillis();
            long milis2 = cal2.getTimeInMillis();
            // One day is 86,400,000 ms, which fits in an int. Division truncates toward zero, so
            // an instant 2.5 days ahead gives 2 and returns 4, and one 0.5 day behind gives 0 and
            // returns 2.
            long diffDays = (milis1 - milis2) / (24 * 60 * 60 * 1000);
            return diffDays + 2;
        }

    }

    /**
     * Not static, so it reads the adapter's width and context when it is built. The casts to
     * ConstraintLayout.LayoutParams need the image, the button and the card to sit directly in a
     * ConstraintLayout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView contentLayout;
        ImageView rewardImage;
        TextView rewardTitle, expiryDate, btn_viewdetail;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rewardImage = itemView.findViewById(R.id.rewardImage);
            rewardTitle = itemView.findViewById(R.id.rewardTitle);
            expiryDate = (TextView) itemView.findViewById(R.id.expiryDate);
            btn_viewdetail = (TextView) itemView.findViewById(R.id.btn_viewdetail);
            contentLayout = itemView.findViewById(R.id.contentLayout);

            // The card width is four of these cells. A width of 1080 gives (int)(1080 * 0.11) =
            // 118, so the card is 472 px wide.
            int farm_cell = (int) (width * 0.11);
            float layoutHeightInDP = 180;
            int layoutHeightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, layoutHeightInDP, itemView.getResources().getDisplayMetrics());

            // Height for rewardImage in pixels
            int imageHeightInDP = 100;
            // 100 dp in pixels at the current density, for example 300 px at a density of 3.0.
            int imageHeightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, imageHeightInDP, itemView.getResources().getDisplayMetrics());

            int contentLayoutHeightInDP = 150;
            int contentLayoutHeightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, contentLayoutHeightInDP, itemView.getResources().getDisplayMetrics());

            // Height for btn_viewdetail in pixels
            int buttonHeightInDP = 30;
            int buttonHeightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, buttonHeightInDP, itemView.getResources().getDisplayMetrics());

            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);


            // Set the fixed height for rewardImage
            ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) rewardImage.getLayoutParams();
            // The image and the button get fixed heights in pixels, set once per holder rather
            // than on each bind.
            imageParams.height = imageHeightInPixels;
            rewardImage.setLayoutParams(imageParams);

            // Set the fixed height for btn_viewdetail
            ConstraintLayout.LayoutParams buttonParams = (ConstraintLayout.LayoutParams) btn_viewdetail.getLayoutParams();
            buttonParams.height = buttonHeightInPixels;
            btn_viewdetail.setLayoutParams(buttonParams);


            // Set the CardView width
            ConstraintLayout.LayoutParams cardViewParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            cardViewParams.width = farm_cell * 4;
            contentLayout.setLayoutParams(cardViewParams);


        }
    }


    /**
     * Picasso transformation that draws the bitmap inside a rounded rectangle. The code rounds all
     * four corners with the same radius, and that radius is used directly as bitmap pixels.
     */
    public class TopRoundedCornersTransformation implements Transformation {

        private final int radius;
        private final int margin;

        public TopRoundedCornersTransformation(int radiusDp, int margin) {
            this.radius = radiusDp;
            this.margin = margin;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // The output is always a new bitmap, so the rounded shape is painted onto fresh
            // transparent pixels. Anything outside the shape stays transparent.
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // CLAMP repeats the edge pixels if the path ever reaches past the source. With a
            // margin of 0 the path covers exactly the source bounds.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

            Path path = new Path();
            float[] radii = {
                    radius, radius,   // Top left corner
                    radius, radius,   // Top right corner
                    radius, radius,   // Bottom right corner
                    radius, radius    // Bottom left corner
            };

            // The margin insets the shape on all four sides. A margin of 10 on a 200 x 100 source
            // leaves a 180 x 80 rounded area at offset (10, 10).
            RectF rectF = new RectF(
                    margin,
                    margin,
                    source.getWidth() - margin,
                    source.getHeight() - margin
            );
            path.addRoundRect(rectF, radii, Path.Direction.CW);

            canvas.drawPath(path, paint);

            // Picasso expects a transformation to recycle its input when it returns a different
            // bitmap. Here the output is always new, so the source is always recycled.
            if (source != output) {
                source.recycle();
            }

            return output;
        }

        /**
         * Picasso caches transformed results by this key. It includes the radius and the margin so
         * that results with different settings are cached apart.
         */
        @Override
        public String key() {
            return "top_rounded_corners(radius=" + radius + ", margin=" + margin + ")";
        }
    }

    /**
     * For a screen width of 1080, the content is (int)(1080 * 0.3982) = 430 px square and the half
     * size is 215. The text spaces and paddings scale by the stated fractions of the width or
     * height.
     */
    private void calculateSize() {

        contentLayoutWidth = (int) (this.width * 0.3982);
        contentLayoutHeight = contentLayoutWidth;

        contentHalfSize = contentLayoutWidth / 2;

        menuImageWidth = contentLayoutWidth;
        menuImageHeight = contentLayoutWidth;

        menuTextLeftRightSpace = (int) (this.width * 0.0123);
        menuTextTopBottomSpace = (int) (this.height * 0.0149);

        menuTextLeftRightPadding = (int) (this.width * 0.0247);
        menuTextTopBottomPadding = (int) (this.height * 0.0149);

        contentTextViewHeight = (int) (this.height * 0.0075);
    }

}
