package com.jalvivio.client.android.database;

import java.io.Serializable;
import java.util.Date;

/**
 * A signed-in identity as stored by PxDatabase: the card, its user and its tokens. The fields are
 * public.
 */
public class Identity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int id;
    public String username;
    public String cardNum;
    public boolean isRegistered;
    public String accessToken;
    public String refreshToken;
    public Date expirationTime;

    public Identity(int id, String username, String cardNum, boolean isRegistered, String accessToken,
                    String refreshToken, Date expirationTime) {
        this.id = id;
        this.username = username;
        this.cardNum = cardNum;
        this.isRegistered = isRegistered;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expirationTime = expirationTime;
    }
}
