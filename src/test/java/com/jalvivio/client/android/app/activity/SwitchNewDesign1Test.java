package com.jalvivio.client.android.app.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.orderahead.activity.FlagsOn;
import com.jalvivio.client.android.app.orderahead.activity.HomeActivity;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.volley.ApiService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.LoopbackServer;

/** Saved cards: add a second account's card, switch between them, delete one. */
@RunWith(RobolectricTestRunner.class)
public class SwitchNewDesign1Test {
    private static final String DEMO_CARD = "6000100000000017";
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountScreens.startServer();
    }

    @After
    public void tearDown() {
        FlagsOn.off();
        server.stop();
    }

    @Test
    public void addsSwitchesAndDeletesCards() throws Exception {
        SignedInSession.enroll(server, "Bo", "bopark", "secret12");
        // the demo member's home, whose drawer header names them
        org.robolectric.android.controller.ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                AccountScreens.nextStarted(AccountScreens.signIn("demouser", "demo1234"))).setup();
        TextView name = home.get().findViewById(R.id.card_number_txt);
        AccountScreens.await(() -> "Demo".contentEquals(name.getText()));
        home.pause().stop();
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        AccountScreens.await(() -> !android.text.TextUtils.isEmpty(Utils.getAuthToken(context)));
        String demoUser = Utils.getAuthToken(context); // the order-ahead user the sign-in fetched

        // add: sign in to the second account from the sheet
        SwitchNewDesign1 cards = signInToBoFromTheSheet();
        Intent back = AccountScreens.nextStarted(cards);
        assertEquals(cards.getPackageName() + ".HomeActivity", back.getAction());
        home.newIntent(back).restart().start().resume(); // the home brought back (single top)
        TextView points = home.get().findViewById(R.id.homePointsTextView);
        AccountScreens.await(() -> "Points: 50".contentEquals(points.getText())); // the home reads the added account
        AccountScreens.await(() -> "Bo".contentEquals(name.getText())); // and its header names its member
        ApiService api = new ApiService(cards);
        List<String> saved = api.getSavedCards(cards);
        assertEquals(saved.toString(), 2, saved.size());
        String boCard = api.getDefaultCardNumber(cards);
        AccountScreens.await(() -> !android.text.TextUtils.isEmpty(Utils.getAuthToken(context)) && !demoUser.equals(Utils.getAuthToken(context)));

        // switch back to the first card, on the Cards screen opened over that home
        home.pause().stop();
        cards = Robolectric.buildActivity(SwitchNewDesign1.class).setup().get();
        RecyclerView list = cards.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        int demoRow = saved.indexOf(DEMO_CARD);
        AccountScreens.tap(list.findViewHolderForAdapterPosition(demoRow).itemView.findViewById(R.id.name));
        SwitchNewDesign1 screen = cards;
        AccountScreens.await(() -> DEMO_CARD.equals(new ApiService(screen).getDefaultCardNumber(screen)));
        AccountScreens.await(() -> demoUser.equals(Utils.getAuthToken(context))); // its order-ahead user, once its sign-in ended
        assertEquals("", AccountScreens.dialogText()); // no "Loading" stays over the Cards screen
        home.restart().start().resume(); // back on the home: it shows the chosen card's points and member
        AccountScreens.await(() -> "Points: 250".contentEquals(points.getText()));
        AccountScreens.await(() -> "Demo".contentEquals(name.getText()));

        // delete the other card
        list.findViewHolderForAdapterPosition(saved.indexOf(boCard)).itemView.findViewById(R.id.delete).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_yes_btn).performClick();
        AccountScreens.await(() -> new ApiService(screen).getSavedCards(screen).size() == 1);
        assertEquals(DEMO_CARD, new ApiService(screen).getSavedCards(screen).get(0));
    }

    /** The signed-in pages preloaded, with no ordering sign-in after it: the added account's sign-in leaves no loader behind. */
    @Test
    @Config(shadows = FlagsOn.class)
    public void aPreloadedSignInLeavesNoLoader() throws Exception {
        SignedInSession.enroll(server, "Bo", "bopark", "secret12");
        AccountScreens.signInAsDemo();
        FlagsOn.on(R.bool.is_thirdparty_sso_preload_enabled);
        FlagsOn.set(false, R.bool.is_olo_configuration_enabled);
        SwitchNewDesign1 cards = signInToBoFromTheSheet();
        assertEquals(cards.getPackageName() + ".HomeActivity", AccountScreens.nextStarted(cards).getAction());
        // the preload's loader shows until its grant comes back, then goes
        android.app.Dialog loader = ReflectionHelpers.getField(cards, "gifDialog");
        org.junit.Assert.assertTrue(loader.isShowing());
        AccountScreens.await(() -> !loader.isShowing());
    }

    /** Opens the Cards screen and signs in to Bo's account from its add-card sheet. */
    private static SwitchNewDesign1 signInToBoFromTheSheet() {
        SwitchNewDesign1 cards = Robolectric.buildActivity(SwitchNewDesign1.class).setup().get();
        cards.findViewById(R.id.imageViewAnotherCard).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_username)).setText("bopark");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_password)).setText("secret12");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sign_in).performClick();
        return cards;
    }
}
