/*
 * Holds process-wide state for several third-party sign-in clients in one eagerly built instance
 * reached through GetInstance(). There are four stores. A map from MultiThirdPartyKey to
 * MultiThirdPartyValues records each client's API status and query bundle. A raw list of SSO
 * models is read once at construction and addressed by position. A client-id map and a
 * deduplicated list are derived from that raw list. A URL-to-WebView map is kept apart. Callers
 * typically put a key with putMultiThirdPartyApi, attach a URL with updateMultiThirdPartyKey, and
 * later find the values again by URL, by client id and secret, or by list position. Most lookups
 * scan entries comparing string fields rather than relying on hash lookup.
 */
package com.jalvivio.client.android.app.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.jalvivio.client.android.app.BaseAndroidApp;
import com.jalvivio.client.android.app.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiThirdPartApiDataHandler {
    /**
     * Key-to-status store; filled only by the putMultiThirdPartyApi overloads and searched by
     * linear scans.
     */
    private HashMap<MultiThirdPartyKey, MultiThirdPartyValues> multiThirdPartyKeyMultiThirdPartyValuesHashMap;
    /**
     * Client id to model, built from the raw list; for a repeated id, the later model replaces the
     * earlier one.
     */
    private HashMap<String, MultiThirdPartySSOModel> multiThirdPartySSOModelsHashMap;
    /**
     * Raw list exactly as AppUtil returned it, duplicates included; the position-based finders
     * index into this list, not the deduplicated one.
     */
    private ArrayList<MultiThirdPartySSOModel> multiThirdPartySSOModels;
    private ArrayList<MultiThirdPartySSOModel> multiThirdPartySSOModelsRemovedDuplicateAndNull;
    /**
     * Built when the class is first loaded, so the constructor's call to
     * BaseAndroidApp.getAppContext() runs at that moment.
     */
    private static final MultiThirdPartApiDataHandler multiThirdPartApiDataHandler = new MultiThirdPartApiDataHandler();
    private  HashMap<String, MultiPartyWebview> multiThirdPartyWebview;

    /**
     * Returns a stored model when some stored entry has a non-empty client id equal to clientId
     * and a secret equal to a non-empty clientSecret; the model returned is the one found by
     * clientId itself. Otherwise it builds a fresh model with the given pair, which is not added
     * to any store.
     */
    private MultiThirdPartySSOModel createMultiThirdPartyKeyObject(String clientId, String clientSecret){
        MultiThirdPartySSOModel multiThirdPartySSOModel = null;

        multiThirdPartySSOModel = multiThirdPartySSOModelsHashMap.get(clientId);
        if(multiThirdPartySSOModel != null){
            for(Map.Entry<String,MultiThirdPartySSOModel> entry: multiThirdPartySSOModelsHashMap.entrySet()){
                MultiThirdPartySSOModel multiThirdPartySSOModel_part = entry.getValue();
                String entryClientId = multiThirdPartySSOModel_part.getClientId();
                String entryClientSecret = multiThirdPartySSOModel_part.getClientSecret();

                if(!TextUtils.isEmpty(entryClientId)){
                    if(entryClientId.equals(clientId)){
                        if(!TextUtils.isEmpty(clientSecret)){
                            if(entryClientSecret.equals(clientSecret)){
                                return multiThirdPartySSOModel;
                            }
                        }
                    }
                }

            }
        }

        multiThirdPartySSOModel = new MultiThirdPartySSOModel();
        multiThirdPartySSOModel.setClientId(clientId);
        multiThirdPartySSOModel.setClientSecret(clientSecret);

        return multiThirdPartySSOModel;
    }
    private MultiThirdPartApiDataHandler(){
        multiThirdPartyKeyMultiThirdPartyValuesHashMap = new HashMap<>();
        multiThirdPartySSOModelsHashMap = new HashMap<>();
        multiThirdPartyWebview = new HashMap<>();
        multiThirdPartySSOModelsRemovedDuplicateAndNull = new ArrayList<>();
        multiThirdPartySSOModels = AppUtil.getTriedPartyServicesList(BaseAndroidApp.getAppContext());

        // If the list is null or empty, both derived stores stay empty.
        if(multiThirdPartySSOModels != null && !multiThirdPartySSOModels.isEmpty()){
            for(MultiThirdPartySSOModel multiThirdPartySSOModel: multiThirdPartySSOModels){
                multiThirdPartySSOModelsHashMap.put(multiThirdPartySSOModel.getClientId(), multiThirdPartySSOModel);
            }
        }

        // Example: raw models A(id "x"), B(id "y"), C(id "x") give the map {x: C, y: B}, so the
        // deduplicated list holds B and C in HashMap iteration order rather than list order.
        if(!multiThirdPartySSOModelsHashMap.isEmpty()){
            for(Map.Entry<String, MultiThirdPartySSOModel> multiThirdPartySSOModelEntry: multiThirdPartySSOModelsHashMap.entrySet()){
                multiThirdPartySSOModelsRemovedDuplicateAndNull.add(multiThirdPartySSOModelEntry.getValue());
            }
        }
    }

    private void updateMultiThirdPartSsoModel(Context appInstance){
        List<MultiThirdPartySSOModel> multiThirdPartySSOModelList = AppUtil.getTriedPartyServicesList(BaseAndroidApp.getAppContext());

        for(MultiThirdPartySSOModel multiThirdPartySSOModel : multiThirdPartySSOModelList){
            String key = multiThirdPartySSOModel.getClientId() + multiThirdPartySSOModel.getClientSecret();
        }
    }
    /**
     * Overload of the two-argument method above; it always builds a new key and never consults the
     * stored maps.
     */
    private MultiThirdPartyKey createMultiThirdPartyKeyObject(String clientId, String clientSecret, String requestAuthGrantUrl){
        MultiThirdPartyKey multiThirdPartyKey = new MultiThirdPartyKey();
        multiThirdPartyKey.setClientID(clientId);
        multiThirdPartyKey.setClientSecret(clientSecret);
        multiThirdPartyKey.setRequestAuthGrantUrl(requestAuthGrantUrl);
        return multiThirdPartyKey;
    }

    /**
     * Returns the first key whose non-empty URL equals url, or null if there is none. If several
     * keys share a URL, which one is first depends on HashMap order.
     */
    public MultiThirdPartyKey findMultiThirdPartyKeyByWebUrl(String url){
        MultiThirdPartyKey multiThirdPartyKey = null;
        for(Map.Entry<MultiThirdPartyKey, MultiThirdPartyValues> entry: multiThirdPartyKeyMultiThirdPartyValuesHashMap.entrySet()){
            MultiThirdPartyKey multiThirdPartyKey_part = entry.getKey();
            String keyUrl = multiThirdPartyKey_part.getUrl();
            if(!TextUtils.isEmpty(keyUrl)){
                if(keyUrl.equals(url)){
                    return multiThirdPartyKey_part;
                }
            }
        }
        return multiThirdPartyKey;
    }

    /**
     * A match needs both the key's client id and secret to be non-empty and equal to the
     * arguments; a key stored without a secret can never match here.
     */
    private MultiThirdPartyKey findMultiThirdPartyKeyByClientIdAndClientSecret(String clientId, String clientSecret){
        MultiThirdPartyKey multiThirdPartyKey = null;
        for(Map.Entry<MultiThirdPartyKey, MultiThirdPartyValues> entry: multiThirdPartyKeyMultiThirdPartyValuesHashMap.entrySet()){
            MultiThirdPartyKey multiThirdPartyKey_part = entry.getKey();
            String entryClientId = multiThirdPartyKey_part.getClientID();
            String entryClientSecret = multiThirdPartyKey_part.getClientSecret();

            if(!TextUtils.isEmpty(entryClientId)){
                if(entryClientId.equals(clientId)){
                    if(!TextUtils.isEmpty(entryClientSecret)){
                        if(entryClientSecret.equals(clientSecret)){
                            return multiThirdPartyKey_part;
                        }
                    }
                }
            }
        }
        return multiThirdPartyKey;
    }

    /**
     * Same scan as the URL lookup, but compares the authorization-grant URL set when the key was
     * created.
     */
    public MultiThirdPartyKey findMultiThirdPartyKeyByRequestAuthGrantUrl(String url){
        MultiThirdPartyKey multiThirdPartyKey = null;
        for(Map.Entry<MultiThirdPartyKey, MultiThirdPartyValues> entry: multiThirdPartyKeyMultiThirdPartyValuesHashMap.entrySet()){
            MultiThirdPartyKey multiThirdPartyKey_part = entry.getKey();
            String requestAuthGrantUrl = multiThirdPartyKey_part.getRequestAuthGrantUrl();

            if(!TextUtils.isEmpty(requestAuthGrantUrl)){
                if(requestAuthGrantUrl.equals(url)){
                    return multiThirdPartyKey_part;
                }
            }
        }
        return multiThirdPartyKey;
    }

    /**
     * Sets the URL that findMultiThirdPartyKeyByWebUrl and findMultiThirdPartyValues(String) match
     * on later; the caller's key object is changed in place.
     */
    public void updateMultiThirdPartyKey(MultiThirdPartyKey multiThirdPartyKey, String url){
        if(multiThirdPartyKey == null){
            multiThirdPartyKey = new MultiThirdPartyKey();
        }
        multiThirdPartyKey.setUrl(url);
    }

    public MultiThirdPartyValues createMultiThirdPartyValues(MultiThirdPartApiStatus multiThirdPartApiStatus, Bundle queryBundle){
        MultiThirdPartyValues multiThirdPartyValues = new MultiThirdPartyValues();
        multiThirdPartyValues.setMultiThirdPartApiStatus(multiThirdPartApiStatus);
        multiThirdPartyValues.setBundle(queryBundle);
        return multiThirdPartyValues;
    }

    /**
     * Two steps: a linear scan finds the key by URL, then a map get with that same key object
     * returns its values; null when no key carries the URL.
     */
    public MultiThirdPartyValues findMultiThirdPartyValues(String url){
        MultiThirdPartyValues multiThirdPartyValues = null;
        MultiThirdPartyKey multiThirdPartyKey = findMultiThirdPartyKeyByWebUrl(url);
        if(multiThirdPartyKey != null){
            return multiThirdPartyKeyMultiThirdPartyValuesHashMap.get(multiThirdPartyKey);
        }
        return multiThirdPartyValues;
    }

    public MultiThirdPartyValues findMultiThirdPartyValues(String clientId, String clientSecret){
        MultiThirdPartyValues multiThirdPartyValues = null;
        MultiThirdPartyKey multiThirdPartyKey = findMultiThirdPartyKeyByClientIdAndClientSecret(clientId, clientSecret);
        if(multiThirdPartyKey != null){
            multiThirdPartyValues = multiThirdPartyKeyMultiThirdPartyValuesHashMap.get(multiThirdPartyKey);
        }
        return multiThirdPartyValues;
    }

    /**
     * Registers a new key with a null query bundle; the bundle can be supplied later through the
     * overload that takes an existing key.
     */
    public void putMultiThirdPartyApi(String clientId, String clientSecret, String requestAuthGrantUrl, MultiThirdPartApiStatus multiThirdPartApiStatus){
        MultiThirdPartyKey multiThirdPartyKey = createMultiThirdPartyKeyObject(clientId, clientSecret, requestAuthGrantUrl);
        MultiThirdPartyValues multiThirdPartyValues = createMultiThirdPartyValues(multiThirdPartApiStatus, null);
        multiThirdPartyKeyMultiThirdPartyValuesHashMap.put(multiThirdPartyKey, multiThirdPartyValues);
    }

    /**
     * Replaces the values for an existing key, for example after a URL has been attached to it.
     */
    public void putMultiThirdPartyApi(MultiThirdPartyKey multiThirdPartyKey, MultiThirdPartApiStatus multiThirdPartApiStatus, Bundle queryBundle){
        MultiThirdPartyValues multiThirdPartyValues = createMultiThirdPartyValues(multiThirdPartApiStatus, queryBundle);
        multiThirdPartyKeyMultiThirdPartyValuesHashMap.put(multiThirdPartyKey, multiThirdPartyValues);
    }

    /**
     * Returns the live map, not a copy, so callers' changes affect every lookup here.
     */
    public HashMap<MultiThirdPartyKey, MultiThirdPartyValues> getMultiThirdPartyKeyMultiThirdPartyValuesHashMap() {
        return multiThirdPartyKeyMultiThirdPartyValuesHashMap;
    }

    /**
     * -1 means no selection and yields null, as does any position at or past the raw list's size;
     * a position below -1 reaches ArrayList.get and throws. For a valid position, the model's id
     * and secret are looked up among the stored keys.
     */
    public MultiThirdPartyValues findMultiThirdPartyValuesByPosition(int part_orgId_position){
        MultiThirdPartyValues multiThirdPartyValues = null;
        if(part_orgId_position == -1){
            return multiThirdPartyValues;
        }
        if(part_orgId_position < (multiThirdPartySSOModels.size())){
            MultiThirdPartySSOModel multiThirdPartySSOModel = multiThirdPartySSOModels.get(part_orgId_position);
            if(multiThirdPartySSOModel != null ){
                String clientId = multiThirdPartySSOModel.getClientId();
                String clientSecret = multiThirdPartySSOModel.getClientSecret();
                multiThirdPartyValues = findMultiThirdPartyValues(clientId, clientSecret);
            }
        }

        return multiThirdPartyValues;
    }

    /**
     * Same bounds handling as the values lookup above: -1 and too-large positions give null.
     */
    public MultiThirdPartySSOModel findMultiThirdPartySSOModelByPosition(int part_orgId_position){
        MultiThirdPartySSOModel multiThirdPartySSOModel = null;
        if(part_orgId_position == -1){
            return multiThirdPartySSOModel;
        }
        if(part_orgId_position < (multiThirdPartySSOModels.size())){
             multiThirdPartySSOModel = multiThirdPartySSOModels.get(part_orgId_position);
        }
        return multiThirdPartySSOModel;
    }

    public List<MultiThirdPartySSOModel> getMultiThirdPartySSOModels() {
        return multiThirdPartySSOModels;
    }

    public List<MultiThirdPartySSOModel> getMultiThirdPartySSOModelsRemoveDeplicateAndNull() {
        return multiThirdPartySSOModelsRemovedDuplicateAndNull;
    }

    /**
     * Empties every store except the URL-to-WebView map. The raw list is cleared in place, so any
     * list a caller got earlier from getMultiThirdPartySSOModels becomes empty too.
     */
    public void clear(){
        multiThirdPartySSOModels.clear();
        multiThirdPartyKeyMultiThirdPartyValuesHashMap.clear();
        multiThirdPartySSOModelsRemovedDuplicateAndNull.clear();
        multiThirdPartySSOModelsHashMap.clear();
    }

    public static MultiThirdPartApiDataHandler GetInstance(){
        return multiThirdPartApiDataHandler;
    }

    public MultiPartyWebview createMultiPartyWebview(String clientId, WebView newWebView){
        MultiPartyWebview multiPartyWebview = new MultiPartyWebview();
        multiPartyWebview.setClientId(clientId);
        multiPartyWebview.setWebView(newWebView);
        return  multiPartyWebview;
    }
    /**
     * Overload that stores a WebView under its URL; a later call with the same URL replaces the
     * earlier entry.
     */
    public void putMultiThirdPartyApi(String clientId, String url, WebView newWebView){
        multiThirdPartyWebview.put(url, createMultiPartyWebview(clientId, newWebView));
    }
    /**
     * url must not be null, because equals is called on it; returns null when no entry has that
     * URL.
     */
    public MultiPartyWebview findMultiThirdPartyKeyByURLWebview(String url){
        MultiPartyWebview multiPartyWebview = null;
        for(Map.Entry<String, MultiPartyWebview> entry: multiThirdPartyWebview.entrySet()){
            if(url.equals(entry.getKey())){
                multiPartyWebview = entry.getValue();
                return multiPartyWebview;
            }
        }
        return multiPartyWebview;
    }
    public void removeMultiThirdPartyKeyByURLWebview(String url){
        for(Map.Entry<String, MultiPartyWebview> entry: multiThirdPartyWebview.entrySet()){
            if(url.equals(entry.getKey())){
                multiThirdPartyWebview.remove(url);
                // the map was modified, so the iteration must stop here
                break;
            }
        }
    }
}
