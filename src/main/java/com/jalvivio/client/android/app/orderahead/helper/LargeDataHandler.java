/*
 * Stores lists or objects in memory under integer keys, so a caller can pass a small key and fetch
 * the data later. Both setters share one counter and one static map, so either getter returns a
 * value stored by either setter.
 */
package com.jalvivio.client.android.app.orderahead.helper;

import java.util.HashMap;
import java.util.List;

public class LargeDataHandler {
    private static LargeDataHandler instance;
    public List<?> largeData;
    public Object largeDataObject;
    private static HashMap<Integer, Object> integerObjectHashMap;
    private int sync = 0;

    /**
     * Synchronized so concurrent first calls build one instance, and its map is created alongside
     * it.
     */
    public synchronized static LargeDataHandler get() {
        if (instance == null) {
            integerObjectHashMap = new HashMap<>();
            instance = new LargeDataHandler();
        }
        return instance;
    }

    public static void clearObject() {
        // The next get() builds a new instance whose counter starts at 0 and gives it a new, empty
        // map.
        instance = null;
    }

    public int setLargeData(List<?> largeData){
        this.largeData=largeData;
        // Pre-increment makes the first key 1, so two stores in a row return 1 and then 2.
        ++sync;
        integerObjectHashMap.put(sync,largeData);
        return sync;
    }

    public Object getLargeData(int syn){
        // Returns null for a key that was never issued.
        return integerObjectHashMap.get(syn);
    }

    public int setLargeDataObject(Object largeDataObject){
        this.largeDataObject=largeDataObject;
        ++sync;
        integerObjectHashMap.put(sync,largeDataObject);
        return sync;
    }

    public Object getLargeDataObject(int syn){
        return integerObjectHashMap.get(syn);
    }

    public int getSyncCount() {
        return sync;
    }
}
