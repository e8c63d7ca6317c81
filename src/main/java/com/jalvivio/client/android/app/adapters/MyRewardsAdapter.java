/*
 * Shows reward cards in a RecyclerView: each MyAccountModel row gets its name, its balance, an
 * image loaded with Picasso and rounded at the top, and a badge counting days to an expiry. View
 * holders size the card, image and badge from the screen's pixel dimensions, which
 * calculateScreenSize writes into the shared width and height fields before each holder uses them.
 * dateDiff turns the first bottom model's expiry string into a day count that drives both the
 * badge text and the card's accessibility label. Clicks go to an OnItemSelect listener, throttled
 * by one timestamp shared by all cards.
 */
package com.jalvivio.client.android.app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.common.MyAccountModel;
import com.jalvivio.client.android.app.util.AppUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import app.constants.AppConstantKeys;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.keys.MiscKeys;

import app.logging.MiscStringKeys;

import vm.ActivityKeys;

public class MyRewardsAdapter extends RecyclerView.Adapter<MyRewardsAdapter.MyRewardsViewHolder> {

    private Context context;
    private List<MyAccountModel> expandableListTitle;
    private Typeface primaryTypeface, secondaryTypeface, headerTypeFace;
    private OnItemSelect onItemSelect;
    /**
     * Screen size in pixels, rewritten by calculateScreenSize each time a view holder is built;
     * zero until the first holder exists.
     */
    int width, height;
    private static final long CLICK_DEBOUNCE_TIME = 500; // in milliseconds
    /**
     * Shared by every card, so a tap on one card within 500 ms of an accepted tap on any card is
     * dropped.
     */
    private long lastClickTime = 0;

    public MyRewardsAdapter(Context context, List<MyAccountModel> expandableListTitle) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
    }

    @NonNull
    @Override
    public MyRewardsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_rewards_item, parent, false);
        return new MyRewardsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyRewardsViewHolder holder, int position) {
        holder.tvRewardName.setText(expandableListTitle.get(position).getName());
        holder.tvRewardBalance.setText(expandableListTitle.get(position).getBalance());
        AppUtil.ellipsizeText(holder.tvRewardName, 13);

        // Image Loader
        String rewardImageUrl = expandableListTitle.get(position).getImageCode();
        // Only a non-empty URL goes to Picasso; FIT_XY and zero padding let the downloaded image
        // fill the view, with top corners rounded by radius 25 and no margin.
        if(rewardImageUrl!=null &&!TextUtils.isEmpty(rewardImageUrl)) {
            holder.imgReward.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.imgReward.setPadding(0,0,0,0);
            Picasso.with(context).load(rewardImageUrl)
                    .transform(new TopRoundedCornersTransformation( 25,0))
                    .placeholder(R.drawable.reward)
                    .into(holder.imgReward);
        } else {
            // Holders are recycled, so a request started for an earlier row could otherwise finish
            // later and replace the default drawable.
            Picasso.with(context).cancelRequest(holder.imgReward);
            holder.imgReward.setImageResource(R.drawable.reward);
        }

        // Only a null image code with a non-zero expiration date gets the corner background and
        // half opacity; an empty string takes the default drawable without them.
        if(expandableListTitle.get(position).getImageCode()==null&&expandableListTitle.get(position).getExpirationDate()!=0)
        {
            Drawable myDrawable = ContextCompat.getDrawable(context, R.drawable.top_right_corner_primary_color);
            holder.imgReward.setBackground(myDrawable);
            holder.imgReward.setAlpha((float) 0.5);
        }



        // Any non-null image code, even an empty one, with a non-zero expiration shows the
        // half-transparent overlay; otherwise it is hidden so a recycled holder does not keep it.
        if (expandableListTitle.get(position).getImageCode()!=null&&expandableListTitle.get(position).getExpirationDate()!=0)
        {
            holder.img_reward_url_dummy.setVisibility(View.VISIBLE);
            holder.img_reward_url_dummy.setAlpha((float) 0.5);
        } else {
            holder.img_reward_url_dummy.setVisibility(View.GONE);
        }

        List<MyAccountModel.MyRewardBottomModel> myRewardBottomModels = expandableListTitle.get(position).getMyRewardBottomModels();
        final String labelPart= MiscKeys.rewardAdaLabelPart();
        if (myRewardBottomModels != null && myRewardBottomModels.size() > 0) {
            // Only the first bottom model's expiry is read. Example: expiry at 00:00 two days
            // ahead with now at 15:00 gives a 33 h gap, 1 + 2 = 3.
            long diff = dateDiff(myRewardBottomModels.get(0).getExpirationString());
            // Above 1 takes the plural suffix; 1 or less, including 0 and negatives, takes the
            // singular one.
            String days = diff > 1 ? diff + MiscKeys.daysSuffix() : diff + MiscKeys.daySuffix();
            days = String.valueOf(days);
            // The spoken label joins balance, name and the days text, ending with the double-tap
            // hint.
            AppUtil.setADALabelWithRoleAndHeading(holder.cardView,(holder.tvRewardBalance.getText().toString() + labelPart + expandableListTitle.get(position).getName() + ActivityKeys.expiresInText()
                    + days + context.getResources().getString(R.string.double_tap_to_view_ada)),"",false);


            // Values under 10 other than 0, negatives included, get the prefix from ActivityKeys.daysLeftPrefix().
            if (diff < 10 && diff != 0) {
                holder.no_of_days.setText(ActivityKeys.daysLeftPrefix() + String.valueOf(diff));
            } else {
                holder.no_of_days.setText(String.valueOf(diff));
            }
            // A count above 1 uses the days-left caption and exactly 1 the expires-today caption.
            // Example: expiry yesterday with now at 15:00 gives -39 h, which rounds down to -2,
            // plus 2 is 0, so the badge is hidden.
            if (diff > 0) {
                if (diff > 1) {
                    holder.days_left.setText(AppConstantKeys.daysLeftText());
                } else {
                    holder.days_left.setText(ActivityKeys.expiresTodayText());
                }
                holder.expiry_lay.setVisibility(View.VISIBLE);
            } else {
                holder.expiry_lay.setVisibility(View.GONE);
            }
        } else {
            // Without bottom models there is no expiry, so the badge is hidden and the label uses
            // a separator in place of the days text.
            holder.expiry_lay.setVisibility(View.GONE);
            AppUtil.setADALabelWithRoleAndHeading(holder.cardView,(holder.tvRewardBalance.getText().toString() + labelPart + expandableListTitle.get(position).getName() + MiscStringKeys.rewardLabelSeparator()
                    + context.getResources().getString(R.string.double_tap_to_view_ada)),"",false);
        }

        // A listener is attached only if setOnItemSelect was called before this row was bound; it
        // reports the position the row had at bind time.
        if (onItemSelect != null) {
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long clickTime = System.currentTimeMillis();
                    // Ignore the click if it comes too quickly after the previous one
                    if (clickTime - lastClickTime >= CLICK_DEBOUNCE_TIME) {
                        lastClickTime = clickTime;
                        onItemSelect.onItem(context, position);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return expandableListTitle.size();
    }

    /**
     * Call before rows are bound; rows already bound get the listener only when rebound.
     */
    public void setOnItemSelect(OnItemSelect onItemSelect) {
        this.onItemSelect = onItemSelect;
    }

    /**
     * Receives the adapter's context and the bound position of the tapped card.
     */
    public interface OnItemSelect {
        public void onItem(Context context, int position);
    }

    public class MyRewardsViewHolder extends RecyclerView.ViewHolder {
        TextView tvRewardName, tvRewardBalance, no_of_days, days_left;
        ImageView imgReward,img_reward_url,img_reward_url_dummy;
        LinearLayout expiry_lay;
        CardView cardView;

        public MyRewardsViewHolder(@NonNull View itemView) {
            super(itemView);
            tvRewardName = itemView.findViewById(R.id.tv_reward_name);
            tvRewardBalance = itemView.findViewById(R.id.tv_balance);
            imgReward = itemView.findViewById(R.id.img_reward);
            img_reward_url = itemView.findViewById(R.id.img_reward_url);
            img_reward_url_dummy = itemView.findViewById(R.id.img_reward_url_dummy);
            expiry_lay = itemView.findViewById(R.id.expiry_lay);
            no_of_days = itemView.findViewById(R.id.no_of_days);
            days_left = itemView.findViewById(R.id.days_left);
            cardView = itemView.findViewById(R.id.card_view);
            // Must run before the size calculations below, which read the width and height fields
            // it sets.
            calculateScreenSize();
            try {
                // Both fonts load before any is applied, so a failure on either leaves all four
                // text views on their layout typeface.
                Typeface secondaryTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.secondary_font));
                Typeface primaryTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.primary_font));

                no_of_days.setTypeface(primaryTypeface);
                tvRewardName.setTypeface(secondaryTypeface);
                days_left.setTypeface(secondaryTypeface);
                tvRewardBalance.setTypeface(secondaryTypeface);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Casts truncate. Example for a 1080 x 2340 px screen: card 331 x 706, image 331 wide
            // and 439 high, badge 249 x 249.
            int cardWidth = (int) (width * 0.3066);
            int cardHeight = (int) (height * 0.302);
            int imgRewardWidth = (int) (height * 0.1879);
            int imgRewardHeight = (int) (width * 0.3066);
            int relativeWidth = (int) (height * 0.1067);


            // These casts need the card, image and badge to sit directly in a RelativeLayout in
            // my_rewards_item; another parent type throws ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.width = cardWidth;
            layoutParams.height = cardHeight;
            cardView.setLayoutParams(layoutParams);
            // Set the dimensions of ImageView
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) imgReward.getLayoutParams();
            // imgRewardHeight, taken from screen width, sets the width; imgRewardWidth, taken from
            // screen height, sets the height.
            imageParams.width = imgRewardHeight;
            imageParams.height = imgRewardWidth;
            imgReward.setLayoutParams(imageParams);

            //Set relative width and height

            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) expiry_lay.getLayoutParams();
            // The badge is square, both sides taken from the screen height.
            relativeLayoutParams.height = relativeWidth;
            relativeLayoutParams.width = relativeWidth;
            expiry_lay.setLayoutParams(relativeLayoutParams);
        }
    }

    /**
     * Reads the default display's pixel size into the adapter's fields, so each new holder
     * overwrites them.
     */
    private void calculateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The cast requires the service named by MiscKeys.rewardsWindowService() to be a WindowManager.
        WindowManager windowManager = (WindowManager) context.getSystemService(MiscKeys.rewardsWindowService());
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }

    /**
     * Picasso transformation that rounds the top corners by radius pixels, keeps the bottom
     * corners square and insets the shape by margin on all sides.
     */
    public class TopRoundedCornersTransformation implements Transformation {

        private final int radius;
        private final int margin;

        public TopRoundedCornersTransformation(final int radius, final int margin) {
            this.radius = radius;
            this.margin = margin;
        }

        @Override
        public Bitmap transform(final Bitmap source) {
            // A fresh ARGB_8888 bitmap leaves the area outside the rounded path transparent.
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            // The shader paints source pixels at their own coordinates, so drawing the path copies
            // the image clipped to the rounded shape.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

            Path path = new Path();
            float[] radii = {radius, radius, radius, radius, 0, 0, 0, 0}; // Top-left, Top-right, Bottom-right, Bottom-left
            // Each corner takes an x and a y radius, so eight values cover four corners.
            path.addRoundRect(new RectF(margin, margin, source.getWidth() - margin, source.getHeight() - margin), radii, Path.Direction.CW);
            canvas.drawPath(path, paint);

            // Picasso's Transformation contract requires recycling the input when a new bitmap is
            // returned; output is always a new bitmap here.
            if (source != output) {
                source.recycle();
            }

            return output;
        }

        @Override
        public String key() {
            // Picasso uses this in its cache key, so it must change whenever radius or margin
            // does.
            return "top_rounded_corners(radius=" + radius + ", margin=" + margin + ")";
        }
    }
    /**
     * Returns days left, counting today as 1. Otherwise the millisecond gap to now is divided by
     * 86,400,000, rounded down, and 2 is added. Example: expiry tomorrow at 00:00 with
     * now at 15:00 today gives 9 h, so 0 + 2 = 2.
     */
    private long dateDiff(String expiryDate) {
        Date date = null;
        String datePattern = ActivityKeys.expiryDatePattern();
        // The pattern comes from ActivityKeys.expiryDatePattern() and uses the default locale; the expiry string must
        // match it to parse.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(datePattern);
        try {
            date = simpleDateFormat.parse(expiryDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Today is found by formatting now with the same pattern and comparing strings ignoring
        // case, so it matches only when the expiry string uses that exact format.
        long days = 0;
        Calendar now = Calendar.getInstance();
        Date dateNow = now.getTime();
        now.add(Calendar.DAY_OF_MONTH, 1);
        Date dateNow1 = now.getTime();

        String CURRENT_DATE = null;
        String TOMORROW_DATE = null;

        DateFormat dateFormat = new SimpleDateFormat(datePattern);
        CURRENT_DATE = dateFormat.format(dateNow);
        TOMORROW_DATE = dateFormat.format(dateNow1);

        if (expiryDate.equalsIgnoreCase(CURRENT_DATE)) {
            days = 1;
        } else {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date);
            Calendar calendar2 = Calendar.getInstance();
            // calendar2 holds the current time, so the gap runs from now to 00:00 of the parsed
            // expiry day.
            long difference = calendar1.getTimeInMillis() - calendar2.getTimeInMillis();
            long dayMillis = 1000L * 60 * 60 * 24;
            // Java division truncates toward zero; subtracting dayMillis - 1 from a negative gap
            // makes it round down instead. Example: -9 h gives -1, so the result is 1.
            days = (difference >= 0 ? difference / dayMillis : (difference - (dayMillis - 1)) / dayMillis) + 2;
        }
        return days;
    }


}
