/*
 * Holds, in a static slot, the option IDs of one basket product as a list of strings.
 * createInstance builds a new holder from a BasketProduct and replaces any earlier one.
 * getInstance returns that holder, or null before the first createInstance call. The constructor
 * joins each choice's option ID into one string and then splits that string back into a list. The
 * join and split delimiters come from two different key tables, so they must match for the list to
 * hold one entry per option.
 */
package com.jalvivio.client.android.app.orderahead.custommanagers;

import android.text.TextUtils;

import com.jalvivio.client.android.app.orderahead.api.model.BasketProduct;
import com.jalvivio.client.android.app.orderahead.api.model.Choice;

import keys.AppStringKeys;

import constants.StringTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasketProductManager {
    private static BasketProductManager instance = null;
    private List<String> choicesList = null;

    /**
     * choicesList stays null when the product, its choices or the joined string is null or empty;
     * for example, an empty choices list joins to an empty string, which leaves the list null
     * rather than empty.
     */
    private BasketProductManager(BasketProduct basketProduct) {
        if (basketProduct != null) {
            if (basketProduct.getChoices() != null) {
                List<Choice> productChoices = basketProduct.getChoices();
                if (productChoices != null) {
                    String choices = findOptionsIds(productChoices);
                    if (choices != null && !TextUtils.isEmpty(choices)) {
                        String[] splitproductoption = TextUtils.split(choices, StringTable.getSplitDelimiter());
                        if (splitproductoption != null) {
                            choicesList = new ArrayList<>(Arrays.asList(splitproductoption));
                        }
                    }
                }
            }
        }
    }

    public static void createInstance(BasketProduct basketProduct) {
        instance = new BasketProductManager(basketProduct);

    }

    public static BasketProductManager getInstance() {
        return instance;
    }

    private String findOptionsIds(List<Choice> selectedoptionsList) {
        List<String> basketOptions = new ArrayList<>();
        for (Choice options : selectedoptionsList) {
            basketOptions.add(String.valueOf(options.getOptionId()));
        }
        // String.valueOf turns each option ID into text before joining.
        return TextUtils.join(AppStringKeys.getJoinDelimiter(), basketOptions);
    }

    @Override
    public String toString() {
        return AppStringKeys.getToStringPrefix() +
                choicesList +
                '}';
    }

    public List<String> getChoicesList() {
        return choicesList;
    }

    public void setChoicesList(List<String> choicesList) {
        this.choicesList = choicesList;
    }
}
