package com.jalvivio.client.android.app.orderahead.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.custommanagers.CustomOloPreferenceManager;
import com.jalvivio.client.android.app.orderahead.helper.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.LoopbackServer;

/**
 * Test support for the customisation screens: the loopback server on the port the order-ahead
 * resources name, the seeded restaurant saved as the store screens save it, the menu screen
 * opened on a category and a product tapped there, and the basket the app then holds.
 */
final class CustomiseSession {
    static final String RESTAURANT = "5101";
    private static final String OLO = "http://127.0.0.1:18080/olo/v1.1";

    final LoopbackServer server;
    final Context context = RuntimeEnvironment.getApplication();

    private CustomiseSession(LoopbackServer server) {
        this.server = server;
    }

    static CustomiseSession start() throws Exception {
        CustomiseSession session = new CustomiseSession(com.jalvivio.client.android.app.activity.AccountScreens.startServer()); // as a guest, an earlier test's member forgotten
        // The order-ahead preferences live in a static manager; each test's application gets its own.
        CustomOloPreferenceManager.createInstance(session.context);
        Utils.saveRestaurantObject(session.olo("GET", "/restaurants/" + RESTAURANT, null).toString());
        return session;
    }

    /** Opens the menu's category and taps its product; returns the screen the menu starts. */
    Intent pickProduct(int category, int product) throws Exception {
        Category c = MenuJSON.fromJSON(olo("GET", "/restaurants/" + RESTAURANT + "/menu", null), "mobile-app")
                .getCategories().get(category);
        MenuItemsActivity items = Robolectric.buildActivity(MenuItemsActivity.class,
                new Intent(context, MenuItemsActivity.class).putExtra("category", c)).setup().get();
        items.clickForRecycler(product);
        return nextStarted(items);
    }

    /** Opens the menu's Toast-style product (metadata menu-type Toast) on the screen the menu starts for it. */
    org.robolectric.android.controller.ActivityController<ToastHomeModifierActivity> toastHome(int category, int product) throws Exception {
        return toastHome(category, product, groups -> { });
    }

    /** As toastHome, the product's option groups first changed in the reply the menu saved ("SelectedItem"). */
    org.robolectric.android.controller.ActivityController<ToastHomeModifierActivity> toastHome(int category, int product, GroupsEdit edit) throws Exception {
        Intent next = pickProduct(category, product);
        org.junit.Assert.assertEquals(ToastHomeModifierActivity.class.getName(), next.getComponent().getClassName());
        com.jalvivio.client.android.app.orderahead.helper.PreferencesManager saved = CustomOloPreferenceManager.getInstance().getSharedPreferences();
        JSONObject item = new JSONObject(saved.getStringValue("SelectedItem"));
        edit.apply(item.getJSONArray("optiongroups"));
        saved.setStringValue("SelectedItem", item.toString());
        return Robolectric.buildActivity(ToastHomeModifierActivity.class, next).setup();
    }

    interface GroupsEdit {
        void apply(JSONArray groups) throws Exception;
    }

    /**
     * On the toppings screen: ticks each topping's row, then Done; the screen closes. The screens
     * under it are resumed by the caller, as the system does.
     */
    static void pickToppings(Activity toppings, String... names) throws InterruptedException {
        tick(toppings, names);
        toppings.findViewById(com.jalvivio.client.android.app.orderahead.R.id.done_customize).performClick();
        await("the toppings screen to close", toppings::isFinishing);
    }

    /** On the toppings screen: ticks each topping's row. */
    static void tick(Activity toppings, String... names) throws InterruptedException {
        for (int i = 0; i < names.length; i++) {
            int ticked = i + 1;
            awaitShown(toppings, names[i]);
            row(toppings, names[i]).findViewById(com.jalvivio.client.android.app.orderahead.R.id.main_layout).performClick();
            // A ticked topping shows its amount ("Regular") under it.
            await(names[i] + " ticked", () -> java.util.Collections.frequency(texts(toppings.getWindow().getDecorView()), "Regular") == ticked);
        }
    }

    /** A basket already open at the restaurant (an item is in it), saved where the menu screens save it. */
    void openBasket() throws Exception {
        String id = olo("POST", "/baskets/create", new JSONObject().put("vendorid", RESTAURANT)).getString("id");
        CustomOloPreferenceManager.getInstance().getSharedPreferences().setStringValue(app.constants.StringTable.basketIdKey(), id);
    }

    /**
     * Selects the burger's Bacon (its style then shows with the default). The first tap on the list
     * is taken by the screen's own selection state, so Cheddar is tapped first.
     */
    static void pickBacon(Activity screen) throws InterruptedException {
        awaitShown(screen, "Bacon");
        row(screen, "Cheddar").findViewById(com.jalvivio.client.android.app.orderahead.R.id.checkBox).performClick();
        awaitShown(screen, "Bacon");
        row(screen, "Bacon").findViewById(com.jalvivio.client.android.app.orderahead.R.id.checkBox).performClick();
        await("the list", () -> true);
    }

    /** On the item screen: taps the option's tile (its name and price). */
    static void tapTile(Activity screen, String name) throws InterruptedException {
        awaitShown(screen, name);
        row(screen, name).findViewById(com.jalvivio.client.android.app.orderahead.R.id.new_linear).performClick();
        await("the tiles", () -> true);
    }

    /** Lays the screen out until it shows the text (lists bind and expand their rows on layout). */
    static void awaitShown(Activity screen, String text) throws InterruptedException {
        await(text, () -> {
            OrderScreens.layout(screen);
            return texts(screen.getWindow().getDecorView()).contains(text);
        });
    }

    /**
     * On a sub-modifier menu of Bacon: picks Double bacon, adds the burger; the screen then closes
     * onto the menu. Returns the burger's choices in the basket.
     */
    JSONArray addDoubleBacon(Activity screen) throws Exception {
        awaitShown(screen, "Double bacon");
        row(screen, "Double bacon").findViewById(com.jalvivio.client.android.app.orderahead.R.id.checkBox).performClick();
        await("the list", () -> true);
        screen.findViewById(com.jalvivio.client.android.app.orderahead.R.id.addButton).performClick();
        await("the menu", screen::isFinishing);
        org.junit.Assert.assertEquals(MenuActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        return basket().getJSONArray("products").getJSONObject(0).getJSONArray("choices");
    }

    static Intent nextStarted(Activity from) throws InterruptedException {
        await("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnResult(Activity parent, Intent started, Activity child) throws InterruptedException {
        await("the nested screen to finish", child::isFinishing);
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        await("the result", () -> true);
    }

    /** Runs the main looper until the condition holds or about ten seconds of real time pass. */
    static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        org.junit.Assert.assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** The list row showing the option's name (the row's own views are looked up in it). */
    static android.view.View row(android.app.Activity screen, String name) {
        android.view.View v = find(screen.getWindow().getDecorView(), name);
        if (v == null) throw new AssertionError("no row " + name + " in " + texts(screen.getWindow().getDecorView()));
        while (!(v.getParent() instanceof android.widget.AdapterView) && !(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (android.view.View) v.getParent();
        }
        return v;
    }

    /** Taps the text the screen shows first that starts with the given words (a grid cell, a label). */
    static void tap(android.app.Activity screen, String start) {
        android.view.View v = find(screen.getWindow().getDecorView(), start + "\u0000");
        if (v == null) throw new AssertionError("no " + start + " in " + texts(screen.getWindow().getDecorView()));
        v.performClick();
    }

    /** Taps the shown words as a finger would: their nearest clickable view gets the click only when enabled. */
    static void press(android.app.Activity screen, String text) {
        android.view.View v = find(screen.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no " + text + " shown in " + texts(screen.getWindow().getDecorView()));
        com.jalvivio.client.android.app.activity.AccountScreens.tap(v);
    }

    private static android.view.View find(android.view.View v, String text) {
        if (v.getVisibility() != android.view.View.VISIBLE) return null;
        if (v instanceof android.widget.TextView && (text.contentEquals(((android.widget.TextView) v).getText())
                || text.endsWith("\u0000") && ((android.widget.TextView) v).getText().toString().startsWith(text.substring(0, text.length() - 1)))) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * How far a shown text stands out from the fill behind it: the colour of the nearest view
     * under it with a plain colour fill, or the theme's light window when none has one (WCAG
     * contrast ratio, 1 to 21).
     */
    static double contrast(android.app.Activity screen, String text) {
        android.widget.TextView t = (android.widget.TextView) find(screen.getWindow().getDecorView(), text);
        if (t == null) throw new AssertionError("no " + text + " in " + texts(screen.getWindow().getDecorView()));
        int fill = 0xFFFAFAFA;
        for (android.view.View v = t; v != null; v = v.getParent() instanceof android.view.View ? (android.view.View) v.getParent() : null) {
            if (v.getBackground() instanceof android.graphics.drawable.ColorDrawable) {
                fill = ((android.graphics.drawable.ColorDrawable) v.getBackground()).getColor();
                break;
            }
        }
        double a = luminance(t.getCurrentTextColor()), b = luminance(fill);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    private static double luminance(int colour) {
        double l = 0;
        double[] weights = {0.2126, 0.7152, 0.0722};
        for (int i = 0; i < 3; i++) {
            double c = ((colour >> (16 - 8 * i)) & 0xFF) / 255.0;
            l += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
        }
        return l;
    }

    /** The texts of the dialog the screen showed last (empty when none is showing). */
    static java.util.List<String> dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? new java.util.ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** Whether a dialog of the screen (a loading dialog, an alert) is showing. */
    static boolean showsDialog(android.app.Activity screen) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.content.Context c = d.getContext();
            while (c != screen && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (d.isShowing() && c == screen) return true;
        }
        return false;
    }

    /** Every text the screen shows, in tree order (for messages and diagnostics). */
    static java.util.List<String> texts(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(android.view.View v, java.util.List<String> out) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The basket the app saved, as the server now holds it. */
    JSONObject basket() throws Exception {
        String id = CustomOloPreferenceManager.getInstance().getSharedPreferences()
                .getStringValue(app.constants.StringTable.basketIdKey());
        return olo("GET", "/baskets/" + id, null);
    }

    /** How many lines that basket holds now (for waits on the screens' replies). */
    int basketLines() {
        try {
            return basket().getJSONArray("products").length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    JSONObject olo(String method, String path, JSONObject body) throws Exception {
        return OrderSession.call(method, OLO + path + "?key=YOUR_API_KEY", body);
    }

    void stop() {
        server.stop();
    }
}
