package com.jalvivio.client.android.database;

import java.io.Serializable;

/**
 * A message code and whether it has been read, as stored by PxDatabase.
 */
public class MessageCode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String messageCode;
    private int state;

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public int getReadState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
