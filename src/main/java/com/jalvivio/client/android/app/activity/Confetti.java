/*
 * Plays a celebration screen. After a half-second delay it shows an image, swings it with a
 * property animator while a slide animation moves it, and starts a confetti stream that falls from
 * just above the container's top edge. The activity is its own ConfettoGenerator, so the confetti
 * library calls generateConfetto for every piece; that method cycles through drawable names taken
 * from a string array. When the slide ends, the success text and the layout holding the skip
 * control appear, and skip behaves like back. onDestroy cancels the pending start and terminates
 * every stream it started.
 */
package com.jalvivio.client.android.app.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;
import com.jalvivio.client.android.app.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.logging.StringTable;

/**
 * Confetti animation screen.
 */

public class Confetti extends Activity implements ConfettoGenerator {

    protected ViewGroup container;
    protected int goldDark, goldMed, goldLight, gold;
    /**
     * Holds each stream started by the delayed runnable so onDestroy can terminate it.
     */
    private final List<ConfettiManager> activeConfettiManagers = new ArrayList<>();
    private final Handler handler = new Handler();
    protected int[] colors;
    /**
     * Confetto edge length in pixels. It starts at the big_confetti_size dimension and, once
     * isLargeImage has been set after the first full pass through the names, it is overwritten to
     * 25 and stays at 25.
     */
    private int size;
    Bitmap bit_map;
    /**
     * Index of the next name in the confetti_images array; it wraps to 0 after the last name.
     */
    int bitmapNumber = 0;
    Resources res;
    TextView tvSuccess, tvSkip;
    int velocitySlow, velocityNormal;
    private boolean isLargeImage = false;
    View mPendulum;
    Animation slide;
    AnimatorSet mAnimatorSet;
    Bitmap bitmap;
    ImageView ivconfettiimage;
    public ConfettiManager confettiManager;
    View view;
    InputStream isStreamSecondary, isStreamPrimary;
    Typeface primaryTypeface, secondaryTypeface;
    LinearLayout llLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confetti);
        res = getResources();
        container = findViewById(R.id.container);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        getActionBar().hide();
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;

        // The image takes a quarter of the screen height and 35% of the width, e.g. 480 by 378
        // pixels on a 1080x1920 display.
        int imgheight = (int) (height * 0.25);
        int imgwidth = (int) (width * 0.35);

        size = res.getDimensionPixelSize(R.dimen.big_confetti_size);
        velocitySlow = res.getDimensionPixelOffset(R.dimen.default_velocity_slow);
        velocityNormal = res.getDimensionPixelOffset(R.dimen.default_velocity_normal);


        ivconfettiimage = findViewById(R.id.ivconfettiimage);

        ivconfettiimage.getLayoutParams().height = imgheight;
        ivconfettiimage.getLayoutParams().width = imgwidth;


        mPendulum = findViewById(R.id.pendulum);
        tvSuccess = findViewById(R.id.tvSuccess);
        tvSkip = (TextView) findViewById(R.id.tvSkip);
        view = findViewById(R.id.underlineView);
        llLayout = findViewById(R.id.llLayout);

        colors = new int[]{goldDark, goldMed, gold, goldLight};

        checkFontStyle();
        mAnimatorSet = new AnimatorSet();
        // Keyframes 15, 0, -15, 15, 0 over 2000 ms give one swing out and back on the property
        // named by StringTable.
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat( ivconfettiimage, StringTable.animatorPropertyName(),
                15,0,-15,15,0));
        mAnimatorSet.setDuration(2000);


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSuccess.getLayoutParams();
        // Top padding equal to the image height pushes the success text below the image area; the
        // layout params are set back unchanged.
        tvSuccess.setPadding(0,imgheight,0,0);
        tvSuccess.setLayoutParams(layoutParams);

        confettiManager=getConfettiManager();
        slide = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);

        // The runnable runs 500 ms later on the main thread; onDestroy removes it if the activity
        // closes first.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        ivconfettiimage.setVisibility(View.VISIBLE);
                        mAnimatorSet.start();
                        ivconfettiimage.startAnimation(slide);

                        final ConfettiManager confettiManager = generateStream();
                        activeConfettiManagers.add(confettiManager);
                    }
                },
                500);

        // This listener is added before the delayed runnable runs on the same thread, so it is
        // already in place when the slide starts.
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvSuccess.setVisibility(View.VISIBLE);
                llLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Skip just performs back, which finishes this activity by default.
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * The primary font goes to the skip text and the secondary font to the success text. If a name
     * is empty or the asset cannot be opened, that view keeps its layout font.
     */
    private void checkFontStyle() {
        String primaryfontProName = getResources().getString(R.string.primary_font);
        String secondaryfontProName = getResources().getString(R.string.secondary_font);
        AssetManager am = getResources().getAssets();

        if (!TextUtils.isEmpty(primaryfontProName)) {
            try {
                isStreamPrimary = am.open(primaryfontProName);
                if (isStreamPrimary != null) {
                    isStreamPrimary.close();
                    primaryTypeface = Typeface.createFromAsset(getAssets(), primaryfontProName);
                    tvSkip.setTypeface(primaryTypeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(secondaryfontProName)) {
            try {
                isStreamSecondary = am.open(secondaryfontProName);
                if (isStreamSecondary != null) {
                    isStreamSecondary.close();
                    secondaryTypeface = Typeface.createFromAsset(getAssets(), secondaryfontProName);
                    tvSuccess.setTypeface(secondaryTypeface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Confetto generateConfetto(Random random) {
        // Called once per confetto, so the string array is read from resources on every call.
        final String[] bitmapPaths = res.getStringArray(R.array.confetti_images);
        int id = getResourceId(bitmapPaths[bitmapNumber]);
        // A name with no drawable gives 0 and is skipped for the next name, once round at most.
        for (int n = 1; id == 0 && n < bitmapPaths.length; n++) {
            bitmapNumber = (bitmapNumber + 1) % bitmapPaths.length;
            id = getResourceId(bitmapPaths[bitmapNumber]);
        }

        BitmapConfetto confetto = null;
        // When the lookup returns -1, or 0 for every name, the last scaled bitmap is reused.
        if (id != -1 && id != 0) {
            // From the second pass onward, every bitmap is scaled to 25 pixels.
            if (isLargeImage) size = 25;

            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), id);
            // Scales to a square of size by size without filtering, and keeps the result in
            // bit_map so later calls can reuse it.
            bit_map = Bitmap.createScaledBitmap(bitmap, size, size, false);
            confetto = new BitmapConfetto(bit_map);
            // With three names, successive calls use indices 0, 1 and 2, then return to 0 and
            // toggle isLargeImage.
            if (bitmapNumber == bitmapPaths.length - 1) {
                bitmapNumber = 0;
                isLargeImage = !isLargeImage;
            } else {
                bitmapNumber++;

            }
        }

        return (confetto == null) ? new BitmapConfetto(bit_map) : confetto;
    }


    protected ConfettiManager generateStream() {
        // An emission duration of 3000000 / 1000 = 3000 ms at 20 pieces per second, with no
        // initial burst, emits about 60 pieces.
        return getConfettiManager()
                .setNumInitialCount(0)
                .setEmissionDuration(3000000L / 1000)
                .setEmissionRate(20f)
                .animate();
    }


    private ConfettiManager getConfettiManager() {
        // The source is a horizontal line one confetto size above the top edge, spanning the
        // container width read at the time of this call, so pieces enter from out of view. Each
        // velocity pair is a base value and a random deviation.
        return new ConfettiManager(this, this, new ConfettiSource(0, -size, container.getWidth(), -size), container)
                .setVelocityX(0, velocitySlow)
                .setVelocityY(velocityNormal, velocitySlow)
                .setRotationalVelocity(100, 90)
                .setTouchEnabled(false);
    }

    /**
     * getIdentifier returns 0 when no drawable has that name; -1 is returned only if the lookup
     * throws.
     */
    public int getResourceId(String resName) {
        try {
            return getResources().getIdentifier(resName, "drawable", getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        // Removes the pending start so it cannot animate views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        for (ConfettiManager manager : activeConfettiManagers) {
            manager.terminate();
        }
        activeConfettiManagers.clear();
        super.onDestroy();
    }




}
