package com.jalvivio.client.android.database;

import java.io.Serializable;

/**
 * The identity chosen as default, as stored by PxDatabase. The fields are public.
 */
public class DefaultIdentity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String username;
    public String cardNum;

    public DefaultIdentity(int id, String username, String cardNum) {
        this.id = id;
        this.username = username;
        this.cardNum = cardNum;
    }
}
