/*
 * Shows a short confetti burst on a drawer screen whose drawer is locked shut, then moves to the
 * reward screen when the user taps skip or presses back. onCreate inflates the layout, fires the
 * burst, hides the drawer controls and reads whether the caller came from the basket slice reward.
 * Both exits build an intent whose action is the package name plus a reward-activity suffix, add a
 * cart-icon flag in that case, save false under the rate-us navigation preference, start the
 * intent and finish.
 */
package com.jalvivio.client.android.app.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.util.AppUtil;

import dv.AppStringKeys;

import app.constants.StringTable;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.keys.IntentActionStrings;

import nl.dionsegijn.konfetti.core.Party;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.emitter.Emitter;
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig;
import nl.dionsegijn.konfetti.core.models.Shape;
import nl.dionsegijn.konfetti.xml.KonfettiView;

public class KonfetityActivity extends DrawerActivity {

    private KonfettiView konfettiView = null;
    private TextView tvSkip, tvSuccess;
    /**
     * Set from the launching intent in onCreate and read only when leaving, where it decides
     * whether the reward screen is asked to show its cart icon.
     */
    boolean isFromBasketSliceReward = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konfetity);
        konfettiView = findViewById(R.id.konfettiView);
        tvSkip = findViewById(R.id.tvSkip);
        tvSuccess = findViewById(R.id.tvSuccess);
        // explode needs konfettiView, so it can only run after the view lookups above.
        explode();
        setupUI();
        if (getIntent() != null) {
            isFromBasketSliceReward = getIntent().getBooleanExtra(AppStringKeys.getSliceRewardExtraKey(), false);
        }
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getPackageName() + ".RewapMySliceRewardActivity");
                if (isFromBasketSliceReward) {
                    intent.putExtra("showCartIcon", true);
                }
                AppUtil.saveStringToPrefs(KonfetityActivity.this, "rateUsPopNavigation", "false");

                startActivity(intent);
                // Finishing takes this screen off the back stack, so going back from the reward
                // screen does not return to the confetti.
                finish();
            }
        });
    }

    private void setupUI() {
        // The drawer fields are inherited from DrawerActivity; locking the drawer closed and
        // hiding the drawer and home buttons leaves skip and back as the only ways out.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        btn_drawerIcon.setVisibility(View.GONE);
        homeButton.setVisibility(View.GONE);
        if (getActionBar() != null) {
            getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
        }
    }

    public void explode() {

        // Emits at most 80 particles over 150 ms in every direction (spread 360), from a point
        // centered horizontally and 40% down the view; each particle lives 700 ms and fades out.
        EmitterConfig emitter = new Emitter(150L, TimeUnit.MILLISECONDS).max(80);
        Party party = new PartyFactory(emitter)
                .spread(360)
                .shapes(Arrays.asList(Shape.Square.INSTANCE, Shape.Circle.INSTANCE))
                .colors(Arrays.asList(0xfce18a, 0xff726d, 0xf4306d, 0xb48def))
                .setSpeedBetween(5f,50f)
                .timeToLive(700L)
                .fadeOutEnabled(true)
                 .setDamping(0.9f)
                .position(new Position.Relative(0.5, 0.4))
                .build();
                konfettiView.start(party);
         }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getPackageName() + IntentActionStrings.getRewardActivitySuffix());
        if (isFromBasketSliceReward) {
            intent.putExtra(AppStringKeys.getShowCartIconKey(), true);
        }
        AppUtil.saveStringToPrefs(KonfetityActivity.this, StringTable.getRateUsPopNavigationKey(), AppStringKeys.getFalseValue());

        startActivity(intent);
        finish();
    }
}
