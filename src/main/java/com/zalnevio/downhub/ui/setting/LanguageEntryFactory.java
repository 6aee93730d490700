package com.zalnevio.downhub.ui.setting;

import java.util.HashMap;

/**
 * Puts one language under key and hands back nextKey, so the calls can be chained.
 */
public class LanguageEntryFactory {

    /**
     * key and nextKey are not tied together; passing nextKey = key + 1 numbers the entries in
     * sequence.
     */
    public static int create(String name, String code, HashMap<Integer, LanguageSelector.LanguageItem> map, int key, int nextKey) {
        map.put(key, new LanguageSelector.LanguageItem(name, code));
        return nextKey;
    }
}
