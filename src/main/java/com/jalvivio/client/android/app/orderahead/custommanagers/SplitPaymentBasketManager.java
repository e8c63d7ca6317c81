/*
 * Lazily created static holder pairing a CreateBasket with an amount kept as a String that starts
 * empty. clearInstance drops it, so the next getInstance starts with a null basket and an empty
 * amount.
 */
package com.jalvivio.client.android.app.orderahead.custommanagers;

import com.jalvivio.client.android.app.orderahead.api.model.CreateBasket;

public class SplitPaymentBasketManager {

    private static SplitPaymentBasketManager instance=null;

    private CreateBasket basket;

    /**
     * Stored as unparsed text; nothing here checks its format.
     */
    private String amount="";


    private SplitPaymentBasketManager(){

    }

    public static SplitPaymentBasketManager getInstance(){
        if(instance==null){
            instance = new SplitPaymentBasketManager();
        }
        return instance;
    }

    public CreateBasket getBasket() {
        return basket;
    }

    public void setBasket(CreateBasket basket) {
        this.basket = basket;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public static void clearInstance(){
        instance = null;
    }
}
