package com.jalvivio.client.android.app.orderahead.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jalvivio.client.android.api.Store;
import com.jalvivio.client.android.app.orderahead.api.json.MenuJSON;
import com.jalvivio.client.android.app.orderahead.api.json.ProductJSON;
import com.jalvivio.client.android.app.orderahead.api.listeners.NetworkListener;
import com.jalvivio.client.android.app.orderahead.api.model.Category;
import com.jalvivio.client.android.app.orderahead.api.model.GroupItems;
import com.jalvivio.client.android.app.orderahead.api.model.Menu;
import com.jalvivio.client.android.app.orderahead.api.model.Product;
import com.jalvivio.client.android.app.orderahead.api.model.SuggestedItems;
import com.jalvivio.client.android.app.orderahead.base.BaseActivity;
import com.jalvivio.client.android.app.orderahead.custominterface.BottomSheetInterface;
import com.jalvivio.client.android.app.orderahead.helper.Utils;
import com.jalvivio.client.android.app.orderahead.listeners.recentorder.UiListener;

import dv.ttxzd;

import app.constants.mokvc;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.keys.vwxkp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.mqzsj;

import vm.rqyno;

public class BasketActivity extends BaseActivity implements View.OnClickListener, NetworkListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        NumberPicker.OnValueChangeListener, UiListener, BottomSheetInterface {
    static int i = 0;
    /**
     * Dismissed and set to null when getSuggestedItemList finishes.
     */
    private ProgressDialog mProgressDialog;
    Store mStore;
    private Menu menu;
    String storeId = "";

    // Orders products by ascending sequence
    class SortCategoryList implements Comparator<Product> {
        @Override
        public int compare(Product one, Product anotherOne) {
            // Equal sequences compare as zero. Collections.sort is stable, so such products keep
            // their order from updateShoppingArray.
            return one.getSequence() - anotherOne.getSequence();
        }
    }

    // Collects the items suggested for the basket's contents, stores them as a product list and
    // opens the suggestion screen, or the order screen when there is nothing to suggest.
    private void getSuggestedItemList(String menuData, boolean isInitializeCheckOutApiFail) {
        // These keys are read once and reused both to read the menu and to write the saved
        // entries, so both sides use the same names.
        String mayWeSuggestKey = rqyno.uiymr();
        String main_list = mqzsj.zxrki();
        String item = rqyno.vthem();
        String itemId = mqzsj.nbplg();

        // true means checkout setup failed, and the suggestion logic is skipped entirely.
        if (!isInitializeCheckOutApiFail) {
            List<SuggestedItems> suggestedItemsList = new ArrayList<>();
            List<String> basketIdList = new ArrayList<>();
            JSONObject jsonObjMenu = null;
            // Resource switch for the whole feature. When false, the order screen always opens.
            boolean enableMayWeSuggest = BasketActivity.this.getResources().getBoolean(com.jalvivio.client.android.app.orderahead.R.bool.basket_is_may_we_suggest_enable);
            String location = myPref.getStringValue(mqzsj.nhlpa());

            // Suggestions are skipped when storeId equals the value saved under this key, ignoring
            // case. That value is set to storeId just before the suggestion screen opens, so the
            // screen shows once per store until another store is chosen. An empty storeId always
            // goes straight to ordering.
            if (enableMayWeSuggest && !TextUtils.isEmpty(storeId) && !storeId.equalsIgnoreCase(location)) {
                try {
                    // If parsing fails here, jsonObjMenu stays null and the basket ids are not
                    // read.
                    jsonObjMenu = new JSONObject(menuData);
                    JSONObject jsonObj = new JSONObject(myPref.getStringValue(vwxkp.pozxh()));

                    // In org.json, getJSONArray throws when the key is missing or not an array.
                    // Such a basket lands in the catch and leaves basketIdList empty or partly
                    // filled.
                    if (jsonObj.getJSONArray(item) != null)
                        for (int i = 0; i < jsonObj.getJSONArray(item).length(); i++) {
                            // optString never returns null, so every basket line adds one id
                            // string.
                            basketIdList.add(jsonObj.getJSONArray(item).getJSONObject(i).optString(ttxzd.agatk()));
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Overwrites the menu field on every call.
                menu = MenuJSON.fromJSON(jsonObjMenu, vwxkp.qaykh());
                // Walks every category, product and item group. A suggestion is collected when the
                // id of the group or nested item that owns it appears in the basket.
                for (int i = 0; i < menu.getCategories().size(); i++) {
                    List<Product> productList = ((Category) menu.getCategories().get(i)).getProducts();
                    if (productList != null && !productList.isEmpty()) {
                        for (int j = 0; j < productList.size(); j++) {
                            List<GroupItems> productItemsList = productList.get(j).getItemList();
                            if (productItemsList != null && !productItemsList.isEmpty())
                                for (int k = 0; k < productItemsList.size(); k++) {
                                    String groupId = productItemsList.get(k).getId();
                                    List<SuggestedItems> suggestedItemsListSameGroup = productItemsList.get(k).getSuggestedItems();
                                    // Only groups already in the basket contribute their
                                    // suggestions.
                                    if (basketIdList.contains(groupId)) {
                                        if (suggestedItemsListSameGroup != null && !suggestedItemsListSameGroup.isEmpty())
                                            for (int a = 0; a < suggestedItemsListSameGroup.size(); a++) {
                                                String cartPojoId = suggestedItemsListSameGroup.get(a).getItemId();
                                                String itemName = suggestedItemsListSameGroup.get(a).getItemName();
                                                boolean isContainsObject = false;
                                                // Ids are compared ignoring case. The first
                                                // occurrence keeps its name and later duplicates are
                                                // dropped. Each check scans the whole list.
                                                for (int s = 0; s < suggestedItemsList.size(); s++) {
                                                    if (suggestedItemsList.get(s).getItemId().equalsIgnoreCase(cartPojoId)) {
                                                        isContainsObject = true;
                                                        break;
                                                    }
                                                }

                                                if (!isContainsObject) {
                                                    SuggestedItems cartPojo = new SuggestedItems();
                                                    cartPojo.setItemId(cartPojoId);
                                                    cartPojo.setItemName(itemName);
                                                    suggestedItemsList.add(cartPojo);
                                                }
                                            }
                                    }
                                    // Nested items are checked whether or not their parent group's
                                    // id is in the basket.
                                    List<GroupItems> groupItemsForSameGroup1 = productItemsList.get(k).getItems();
                                    if (groupItemsForSameGroup1 != null && groupItemsForSameGroup1.size() > 0)
                                        for (int d = 0; d < groupItemsForSameGroup1.size(); d++) {
                                            String itemsGroup = groupItemsForSameGroup1.get(d).getId();
                                            List<SuggestedItems> groupSuggestedItemListOfSameGroup = groupItemsForSameGroup1.get(d).getSuggestedItems();
                                            if (basketIdList.contains(itemsGroup)) {
                                                if (groupSuggestedItemListOfSameGroup != null && groupSuggestedItemListOfSameGroup.size() > 0)
                                                    for (int e = 0; e < groupSuggestedItemListOfSameGroup.size(); e++) {
                                                        String cartPojoId = groupSuggestedItemListOfSameGroup.get(e).getItemId();
                                                        String itemName = groupSuggestedItemListOfSameGroup.get(e).getItemName();
                                                        boolean isContainsObject = false;
                                                        for (int s = 0; s < suggestedItemsList.size(); s++) {
                                                            if (suggestedItemsList.get(s).getItemId().equalsIgnoreCase(cartPojoId)) {
                                                                isContainsObject = true;
                                                                break;
                                                            }
                                                        }

                                                        if (!isContainsObject) {
                                                            SuggestedItems cartPojo = new SuggestedItems();
                                                            cartPojo.setItemId(cartPojoId);
                                                            cartPojo.setItemName(itemName);
                                                            suggestedItemsList.add(cartPojo);
                                                        }
                                                    }
                                            }
                                        }
                                }
                        }
                    }
                }

                // Built from the raw menu JSON. Each entry is parsed back with
                // ProductJSON.fromJSON further down.
                JSONArray updateShoppingArray = new JSONArray();
                // With no suggestions the array stays empty and is saved as "[]", and the order
                // screen opens.
                if (!suggestedItemsList.isEmpty()) {
                    try {
                        Menu menu = new Menu();
                        JSONArray menuObjectArray = jsonObjMenu.optJSONArray(ttxzd.flvzd());
                        if (menuObjectArray != null && menuObjectArray.length() > 0) {
                            for (int i = 0; i < menuObjectArray.length(); i++) {
                                JSONObject menuObject = menuObjectArray.optJSONObject(i);
                                JSONArray productItemArray = menuObject.optJSONArray(vwxkp.iqcqe());
                                if (productItemArray != null && productItemArray.length() > 0) {
                                    for (int j = 0; j < productItemArray.length(); j++) {
                                        JSONObject productItemObject = productItemArray.optJSONObject(j);
                                        JSONArray productItemsArrayGet = productItemObject.optJSONArray(mqzsj.usggh());
                                        if (productItemsArrayGet != null && productItemsArrayGet.length() > 0) {
                                            JSONObject updateShoppingObject = new JSONObject();
                                            for (int k = 0; k < productItemsArrayGet.length(); k++) {
                                                JSONObject productItemsObjectGet = productItemsArrayGet.optJSONObject(k);
                                                if (productItemsObjectGet != null) {
                                                    JSONObject categoryObj = productItemsObjectGet.optJSONObject(item);
                                                    JSONArray details = categoryObj.optJSONArray(main_list);
                                                    // Entries in updateShoppingArray are keyed by this
                                                    // id, matched ignoring case, so there is one entry
                                                    // per product item.
                                                    String mainItemId = productItemsObjectGet.optString(itemId);
                                                    if (details != null && details.length() > 0) {

                                                        for (int d = 0; d < details.length(); d++) {
                                                            JSONObject productItemsObject = details.optJSONObject(d);
                                                            JSONArray detailsArray = productItemsObject.optJSONArray(item);
                                                            if (detailsArray != null && detailsArray.length() > 0) {
                                                                for (int aa = 0; aa < detailsArray.length(); aa++) {
                                                                    JSONObject detailObject = detailsArray.optJSONObject(aa);
                                                                    String cartPojoId = detailObject.optString(itemId);
                                                                    boolean isContainsObject = false;
                                                                    for (int s = 0; s < suggestedItemsList.size(); s++) {
                                                                        if (suggestedItemsList.get(s).getItemId().equalsIgnoreCase(cartPojoId)) {
                                                                            isContainsObject = true;
                                                                            break;
                                                                        }
                                                                    }

                                                                    // Only detail entries whose id is a suggested item
                                                                    // are copied. The rest of the menu is left out.
                                                                    if (isContainsObject) {

                                                                        // There are three cases: no entries yet, no entry
                                                                        // for mainItemId, or an existing entry that gains
                                                                        // this detail. lengs only decides whether the lookup
                                                                        // runs; an empty array gets the same entry shape as
                                                                        // the not-found case.
                                                                        int lengs = updateShoppingArray.length();

                                                                        boolean isContains = false;

                                                                        if (lengs > 0) {
                                                                            int as = 0;
                                                                            // as is declared outside the loop so that after the
                                                                            // break it still indexes the entry whose id matched;
                                                                            // the branch that extends an existing entry relies
                                                                            // on that index.
                                                                            for (as = 0; as < updateShoppingArray.length(); as++) {
                                                                                if (updateShoppingArray.getJSONObject(as).optString(itemId).equalsIgnoreCase(mainItemId)) {
                                                                                    isContains = true;
                                                                                    break;
                                                                                }
                                                                            }

                                                                            if (!isContains) {
                                                                                // Entry shape: the id and one field from the product
                                                                                // item, one field from its parent productItemObject,
                                                                                // and under item a group list whose single group
                                                                                // holds this detail.
                                                                                updateShoppingObject = new JSONObject();
                                                                                updateShoppingObject.put(itemId, productItemsObjectGet.optString(itemId));
                                                                                updateShoppingObject.put(mokvc.bylji(), productItemsObjectGet.optString(mokvc.bylji()));
                                                                                updateShoppingObject.put(mokvc.imdcr(), productItemObject.optString(mokvc.imdcr()));
                                                                                JSONObject mayWeSuggestDetailItemObjectUpdate = new JSONObject();
                                                                                JSONArray groupItemsUpdate = new JSONArray();
                                                                                JSONObject groupItemsObjectUpdate = new JSONObject();


                                                                                JSONArray detailArrayUpdate = new JSONArray();
                                                                                // The detail goes into a fresh one-element array,
                                                                                // which starts this group's detail list.
                                                                                detailArrayUpdate.put(detailObject);

                                                                                // The group copies seven fields with optString. Each
                                                                                // is written as a string, whatever its type in the
                                                                                // menu.
                                                                                groupItemsObjectUpdate.put(itemId, productItemsObject.optString(itemId));
                                                                                groupItemsObjectUpdate.put(mokvc.bylji(), productItemsObject.optString(mokvc.bylji()));
                                                                                groupItemsObjectUpdate.put(mokvc.smmnp(), productItemsObject.optString(mokvc.smmnp()));
                                                                                groupItemsObjectUpdate.put(vwxkp.zhjsq(), productItemsObject.optString(vwxkp.zhjsq()));
                                                                                groupItemsObjectUpdate.put(ttxzd.bdgiz(), productItemsObject.optString(ttxzd.bdgiz()));
                                                                                groupItemsObjectUpdate.put(rqyno.nwxws(), productItemsObject.optString(rqyno.nwxws()));
                                                                                groupItemsObjectUpdate.put(mokvc.imdcr(), productItemsObject.optString(mokvc.imdcr()));

                                                                                groupItemsObjectUpdate.put(item, detailArrayUpdate);
                                                                                groupItemsUpdate.put(groupItemsObjectUpdate);

                                                                                mayWeSuggestDetailItemObjectUpdate.put(main_list, groupItemsUpdate);
                                                                                updateShoppingObject.put(item, mayWeSuggestDetailItemObjectUpdate);
                                                                                updateShoppingArray.put(updateShoppingObject);
                                                                            } else {
                                                                                JSONArray updateGroupArray;
                                                                                updateGroupArray = updateShoppingArray.getJSONObject(as).optJSONObject(item).
                                                                                        optJSONArray(main_list);
                                                                                // A null group list means the entry came from the
                                                                                // suggestion pass below, which creates entries
                                                                                // without one.
                                                                                if (updateGroupArray != null && updateShoppingArray.getJSONObject(as).optJSONObject(item).
                                                                                        optJSONArray(main_list).length() > 0) {
                                                                                    boolean present = false;
                                                                                    int position = 0;
                                                                                    for (int s = 0; s < updateShoppingArray.getJSONObject(as).optJSONObject(item).
                                                                                            optJSONArray(main_list).length(); s++) {
                                                                                        // Groups inside an entry are matched by id ignoring
                                                                                        // case. position remembers which one matched.
                                                                                        if (updateShoppingArray.getJSONObject(as).optJSONObject(item).
                                                                                                optJSONArray(main_list).getJSONObject(s).optString(itemId).equalsIgnoreCase(productItemsObject.optString(itemId))) {
                                                                                            present = true;
                                                                                            position = s;
                                                                                            break;
                                                                                        }
                                                                                    }

                                                                                    if (present) {
                                                                                        // Every group built in this method carries a detail
                                                                                        // array under item, so getJSONArray finds it.
                                                                                        updateShoppingArray.getJSONObject(as).optJSONObject(item).
                                                                                                optJSONArray(main_list).
                                                                                                getJSONObject(position).getJSONArray(item).put(detailObject);
                                                                                    } else {
                                                                                        JSONObject groupItemsObjectUpdateFinal = new JSONObject();
                                                                                        JSONArray detailArrayUpdateFinal = new JSONArray();

                                                                                        detailArrayUpdateFinal.put(detailObject);

                                                                                        groupItemsObjectUpdateFinal.put(itemId, productItemsObject.optString(itemId));
                                                                                        groupItemsObjectUpdateFinal.put(mokvc.bylji(), productItemsObject.optString(mokvc.bylji()));
                                                                                        groupItemsObjectUpdateFinal.put(mokvc.smmnp(), productItemsObject.optString(mokvc.smmnp()));
                                                                                        groupItemsObjectUpdateFinal.put(vwxkp.zhjsq(), productItemsObject.optString(vwxkp.zhjsq()));
                                                                                        groupItemsObjectUpdateFinal.put(ttxzd.bdgiz(), productItemsObject.optString(ttxzd.bdgiz()));
                                                                                        groupItemsObjectUpdateFinal.put(rqyno.nwxws(), productItemsObject.optString(rqyno.nwxws()));
                                                                                        groupItemsObjectUpdateFinal.put(mokvc.imdcr(), productItemsObject.optString(mokvc.imdcr()));
                                                                                        groupItemsObjectUpdateFinal.put(item, detailArrayUpdateFinal);

                                                                                        // Every entry built in this method has an object
                                                                                        // under item, so getJSONObject finds it.
                                                                                        updateShoppingArray.getJSONObject(as).getJSONObject(item).getJSONArray(main_list).put(groupItemsObjectUpdateFinal);
                                                                                    }
                                                                                } else {
                                                                                    // The entry has no group list yet: start one with this group
                                                                                    updateShoppingObject = updateShoppingArray.getJSONObject(as);
                                                                                    JSONArray groupItemsUpdate = new JSONArray();
                                                                                    JSONObject groupItemsObjectUpdate = new JSONObject();
                                                                                    JSONArray detailArrayUpdate = new JSONArray();
                                                                                    detailArrayUpdate.put(detailObject);

                                                                                    groupItemsObjectUpdate.put(itemId, productItemsObject.optString(itemId));
                                                                                    groupItemsObjectUpdate.put(mokvc.bylji(), productItemsObject.optString(mokvc.bylji()));
                                                                                    groupItemsObjectUpdate.put(mokvc.smmnp(), productItemsObject.optString(mokvc.smmnp()));
                                                                                    groupItemsObjectUpdate.put(vwxkp.zhjsq(), productItemsObject.optString(vwxkp.zhjsq()));
                                                                                    groupItemsObjectUpdate.put(ttxzd.bdgiz(), productItemsObject.optString(ttxzd.bdgiz()));
                                                                                    groupItemsObjectUpdate.put(rqyno.nwxws(), productItemsObject.optString(rqyno.nwxws()));
                                                                                    groupItemsObjectUpdate.put(mokvc.imdcr(), productItemsObject.optString(mokvc.imdcr()));
                                                                                    groupItemsObjectUpdate.put(item, detailArrayUpdate);
                                                                                    groupItemsUpdate.put(groupItemsObjectUpdate);

                                                                                    // Adds the group list beside any suggestion list
                                                                                    // already on the entry's item object.
                                                                                    updateShoppingObject.getJSONObject(item).put(main_list, groupItemsUpdate);
                                                                                }
                                                                            }
                                                                        } else {
                                                                            updateShoppingObject = new JSONObject();
                                                                            updateShoppingObject.put(itemId, productItemsObjectGet.optString(itemId));
                                                                            updateShoppingObject.put(mokvc.bylji(), productItemsObjectGet.optString(mokvc.bylji()));
                                                                            updateShoppingObject.put(mokvc.imdcr(), productItemObject.optString(mokvc.imdcr()));
                                                                            JSONObject mayWeSuggestDetailItemObjectUpdate = new JSONObject();
                                                                            JSONArray groupItemsUpdate = new JSONArray();
                                                                            JSONObject groupItemsObjectUpdate = new JSONObject();

                                                                            JSONArray detailArrayUpdate = new JSONArray();
                                                                            detailArrayUpdate.put(detailObject);

                                                                            groupItemsObjectUpdate.put(itemId, productItemsObject.optString(itemId));
                                                                            groupItemsObjectUpdate.put(mokvc.bylji(), productItemsObject.optString(mokvc.bylji()));
                                                                            groupItemsObjectUpdate.put(mokvc.smmnp(), productItemsObject.optString(mokvc.smmnp()));
                                                                            groupItemsObjectUpdate.put(vwxkp.zhjsq(), productItemsObject.optString(vwxkp.zhjsq()));
                                                                            groupItemsObjectUpdate.put(ttxzd.bdgiz(), productItemsObject.optString(ttxzd.bdgiz()));
                                                                            groupItemsObjectUpdate.put(rqyno.nwxws(), productItemsObject.optString(rqyno.nwxws()));
                                                                            groupItemsObjectUpdate.put(mokvc.imdcr(), productItemsObject.optString(mokvc.imdcr()));

                                                                            groupItemsObjectUpdate.put(item, detailArrayUpdate);
                                                                            groupItemsUpdate.put(groupItemsObjectUpdate);

                                                                            mayWeSuggestDetailItemObjectUpdate.put(main_list, groupItemsUpdate);
                                                                            updateShoppingObject.put(item, mayWeSuggestDetailItemObjectUpdate);
                                                                            updateShoppingArray.put(updateShoppingObject);
                                                                        }
                                                                    }

                                                                }

                                                            }
                                                        }
                                                    }

                                                    // Second pass on the same product item: its own
                                                    // suggestion list is copied element by element when
                                                    // the element's id is a suggested item.
                                                    JSONArray mawesuggestArrayGet = categoryObj.optJSONArray(mayWeSuggestKey);
                                                    if (mawesuggestArrayGet != null && mawesuggestArrayGet.length() > 0) {
                                                        for (int m = 0; m < mawesuggestArrayGet.length(); m++) {
                                                            JSONObject mawesuggestArrayObjectGet = mawesuggestArrayGet.optJSONObject(m);
                                                            String mawesuggestItemId = mawesuggestArrayObjectGet.optString(itemId);
                                                            // suggestedItemsList holds each id once, ignoring
                                                            // case. At most one n matches, so each suggestion
                                                            // element is appended at most once per product item.
                                                            for (int n = 0; n < suggestedItemsList.size(); n++) {
                                                                String cartPojoId = suggestedItemsList.get(n).getItemId();

                                                                if (cartPojoId.equalsIgnoreCase(mawesuggestItemId)) {
                                                                    if (updateShoppingArray.length() > 0) {
                                                                        boolean exists = false;
                                                                        int p = 0;
                                                                        // p sits outside the loop for the same reason: after
                                                                        // the break it points at the entry whose id matched
                                                                        // mainItemId.
                                                                        for (p = 0; p < updateShoppingArray.length(); p++) {
                                                                            if (updateShoppingArray.getJSONObject(p).optString(itemId).equalsIgnoreCase(mainItemId)) {
                                                                                exists = true;
                                                                                break;
                                                                            }
                                                                        }

                                                                        if (exists) {
                                                                            // An existing non-empty list is appended to. An
                                                                            // absent or empty list is replaced by a list holding
                                                                            // only this element.
                                                                            if (updateShoppingArray.getJSONObject(p).optJSONObject(item).
                                                                                    optJSONArray(mayWeSuggestKey) != null && updateShoppingArray.getJSONObject(p).optJSONObject(item).
                                                                                    optJSONArray(mayWeSuggestKey).
                                                                                    length() > 0) {
                                                                                updateShoppingArray.getJSONObject(p).optJSONObject(item).
                                                                                        optJSONArray(mayWeSuggestKey).put(mawesuggestArrayObjectGet);
                                                                            } else {
                                                                                updateShoppingObject = updateShoppingArray.getJSONObject(p);
                                                                                JSONArray groupItemUpdate = new JSONArray();
                                                                                groupItemUpdate.put(mawesuggestArrayObjectGet);
                                                                                updateShoppingObject.getJSONObject(item).put(mayWeSuggestKey, groupItemUpdate);
                                                                            }
                                                                        } else {
                                                                            // The new entry carries only the suggestion list. A
                                                                            // later detail match for the same id adds the group
                                                                            // list through the null-list branch above.
                                                                            updateShoppingObject = new JSONObject();

                                                                            updateShoppingObject.put(itemId, productItemsObjectGet.optString(itemId));
                                                                            updateShoppingObject.put(mokvc.bylji(), productItemsObjectGet.optString(mokvc.bylji()));
                                                                            updateShoppingObject.put(mokvc.imdcr(), productItemObject.optString(mokvc.imdcr()));

                                                                            JSONObject mayWeSuggestDetailItemObjectUpdate = new JSONObject();
                                                                            JSONArray groupItemUpdate = new JSONArray();
                                                                            groupItemUpdate.put(mawesuggestArrayObjectGet);
                                                                            mayWeSuggestDetailItemObjectUpdate.put(mayWeSuggestKey, groupItemUpdate);
                                                                            updateShoppingObject.put(item, mayWeSuggestDetailItemObjectUpdate);

                                                                            updateShoppingArray.put(updateShoppingObject);
                                                                        }

                                                                    } else {
                                                                        // This is the first entry overall, with the same
                                                                        // shape as one built when no entry matches.
                                                                        updateShoppingObject = new JSONObject();

                                                                        updateShoppingObject.put(itemId, productItemsObjectGet.optString(itemId));
                                                                        updateShoppingObject.put(mokvc.bylji(), productItemsObjectGet.optString(mokvc.bylji()));
                                                                        updateShoppingObject.put(mokvc.imdcr(), productItemObject.optString(mokvc.imdcr()));

                                                                        JSONObject mayWeSuggestDetailItemObjectUpdate = new JSONObject();
                                                                        JSONArray groupItemUpdate = new JSONArray();
                                                                        groupItemUpdate.put(mawesuggestArrayObjectGet);
                                                                        mayWeSuggestDetailItemObjectUpdate.put(mayWeSuggestKey, groupItemUpdate);
                                                                        updateShoppingObject.put(item, mayWeSuggestDetailItemObjectUpdate);

                                                                        updateShoppingArray.put(updateShoppingObject);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception ends the whole build here, including a product item with
                        // no object under item. Entries added before it stay in
                        // updateShoppingArray and are still saved and parsed below.
                        e.printStackTrace();

                    }
                }
                // Saved before either screen opens, even when the array is empty or only partly
                // built.
                myPref.setStringValue(ttxzd.gloat(), updateShoppingArray.toString());


                List<Product> productList = new ArrayList<>();

                try {
                    if (updateShoppingArray.length() > 0) {
                        for (int i = 0; i < updateShoppingArray.length(); i++) {
                            JSONObject updateShoppingObject = updateShoppingArray.optJSONObject(i);
                            // Each entry becomes a Product, read with the same key used for the
                            // menu parse.
                            Product productPojo = ProductJSON.fromJSON(updateShoppingObject, vwxkp.qaykh());
                            productList.add(productPojo);

                        }
                    }
                    // Sorting is by sequence. A failure while parsing or sorting is only logged,
                    // leaving the list partial or in entry order.
                    Collections.sort(productList, new SortCategoryList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Saving storeId here is what makes the check at the top skip suggestions next
                // time for this store.
                if (productList.size() > 0) {
                    myPref.setStringValue(mqzsj.nhlpa(), storeId);
                    startActivity(MayWeSuggestActivity.getIntent(BasketActivity.this, mStore));

                } else {
                    // Nothing to suggest, so the order screen opens with the current store.
                    Intent intentPlaceOrder = new Intent(BasketActivity.this, PlaceOrderActivity.class);
                    intentPlaceOrder.putExtra(mokvc.iigim(), mStore);

                    startActivity(intentPlaceOrder);
                }
            } else {
                // Reached when suggestions are disabled, no store is set, or they were already
                // shown for this store.
                Intent intentPlaceOrder = new Intent(BasketActivity.this, PlaceOrderActivity.class);
                intentPlaceOrder.putExtra(mokvc.iigim(), mStore);
                startActivity(intentPlaceOrder);
            }

        } else {
            // Checkout setup failed: only an error dialog is shown and no screen is opened.
            Utils.showerroralertdialogwithoutTitle(this, getString(com.jalvivio.client.android.app.orderahead.R.string.error));
        }
        // Runs on every path, after any new screen has been started. Clearing the field lets later
        // checks see there is no dialog.
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
