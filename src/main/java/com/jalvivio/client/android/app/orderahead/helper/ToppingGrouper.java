/*
 * Walks a Modifiers tree in place and, for each option group, builds topping bundles that gather
 * its options by the value of their "display-group-option-name" metadata.
 * getUpdatedToppingModifier hands the top-level groups to setChildList, which calls setParent for
 * each non-null group. setParent asks updateToppings for the bundles, stores them on the group and
 * sets its toppings-available flag. updateToppings also recurses into each option's own modifier
 * groups through setChildList, so nested levels are regrouped in the same pass. The very object
 * passed in is mutated and returned.
 */
package com.jalvivio.client.android.app.orderahead.helper;

import com.jalvivio.client.android.app.orderahead.api.model.MetaData;
import com.jalvivio.client.android.app.orderahead.api.model.Modifiers;
import com.jalvivio.client.android.app.orderahead.api.model.Option;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroup;
import com.jalvivio.client.android.app.orderahead.api.model.OptionGroupToppings;

import java.util.ArrayList;
import java.util.List;

public class ToppingGrouper {

    Modifiers modifiers;

    /**
     * format method to group the toppings
     * @param modifiers Object consists of toppings orginal bean
     * @return modifiers formated bean
     */
    public static Modifiers getUpdatedToppingModifier(Modifiers modifiers) {

        if(null != modifiers  && null != modifiers.getOptionGroup()) {
            List<OptionGroup> optionGroups = modifiers.getOptionGroup();
            if(null != optionGroups){
                setChildList(optionGroups);
            }

        }
        return modifiers;
    }

    private static void setChildList(List<OptionGroup> optionGroups) {
        if(null != optionGroups) {
            for(int i = 0; i < optionGroups.size(); i++) {
                OptionGroup optionGroup = optionGroups.get(i);
                // Null entries in the list are skipped rather than regrouped.
                if(optionGroup != null) {
                    setParent(optionGroup);
                }
            }
        }
    }

    /**
     * Groups whose options list is null are left unchanged; otherwise the toppings list is always
     * replaced, empty when no option carries metadata, so toppingsAvailable is true exactly when
     * at least one bundle was built.
     */
    private static void setParent(OptionGroup optionGroup) {
        if(null != optionGroup && null != optionGroup.getOptions()) {
            List<OptionGroupToppings> toppings = new ArrayList<OptionGroupToppings>();
            List<Option> options = optionGroup.getOptions();
            if(null != options) {
                toppings = updateToppings(options);
            }
            optionGroup.setToppings(toppings);
            if(null != optionGroup.getToppings() &&  optionGroup.getToppings().size() > 0) {
                optionGroup.setToppingsAvailable(true);
            }else {
                optionGroup.setToppingsAvailable(false);
            }
        }
    }

    /**
     * Method to check List of Option and create new List Option Group Toppings List
     * @param options List of Option
     * @return List of Option group toppings
     */
    private static List<OptionGroupToppings> updateToppings(List<Option> options) {

        // optionNames holds the bundle names already in optionGroupToppingsList, each once, so
        // contains() decides whether an option joins an existing bundle or opens a new one.
        List<String> optionNames = new ArrayList<String>();
        List<OptionGroupToppings> optionGroupToppingsList = new ArrayList<OptionGroupToppings>();

        if(null != options) {

            for(int i= 0 ; i<options.size(); i++) {
                // Options without metadata join no bundle, but their nested modifiers are still
                // regrouped below.
                if(null != options.get(i).getMetadata() && options.get(i).getMetadata().size() > 0) {

                    // A fresh bundle is prepared for each option and is added to the result only
                    // if one of the option's metadata entries opens a new group name.
                    OptionGroupToppings optionGroupToppings = new OptionGroupToppings();
                    List<Option> optionList = new ArrayList<Option>();
                    for(MetaData metaData : options.get(i).getMetadata()) {

                        if (null != metaData) {

                            // Example: options A, B, C tagged Cheese, Sauce, Cheese give two
                            // bundles in first-seen order, Cheese with [A, C] and Sauce with [B].
                            if (metaData.getKey().equals("display-group-option-name")) {
                                if (optionNames.contains(metaData.getValue())) {

                                    // Appends the option to the bundle whose name matches; since
                                    // each name is recorded once, one bundle matches.
                                    for(int k= 0; k< optionGroupToppingsList.size(); k++) {
                                        if (optionGroupToppingsList.get(k).getOptionGroupName().equals(metaData.getValue())) {

                                            optionGroupToppingsList.get(k).getOptionList().add(options.get(i));
                                        }
                                    }

                                } else {
                                    optionNames.add(metaData.getValue());
                                    optionList.add(options.get(i));

                                    if (metaData.getKey().equals("display-group-option-name")) {

                                        optionGroupToppings.setOptionGroupName(metaData.getValue());
                                    }
                                    if (metaData.getKey().equals("display-group-name")) {

                                        optionGroupToppings.setOptionGroup(metaData.getValue());
                                    }

                                    optionGroupToppings.setOptionList(optionList);
                                    optionGroupToppingsList.add(optionGroupToppings);
                                }

                            } else if (metaData.getKey().equals("display-group-name")) {

                                optionGroupToppings.setOptionGroup(metaData.getValue());
                            }
                        }
                    }

                }
                // Recurses into the option's own modifier groups so sub-options are regrouped too;
                // setChildList ignores a null list.
                setChildList(options.get(i).getModifiers());

            }
        }

        return optionGroupToppingsList;
    }

}
