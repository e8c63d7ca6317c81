/*
 * Holds one inbox message with its code, date, text, image link, and the type and code of what it
 * refers to. It also carries three booleans that the screen toggles.
 */
package com.jalvivio.client.android.api;

import java.io.Serializable;
import java.util.Date;

/**
 * A message in the guest's inbox; expand, select and messageRead are the screen's own state.
 */
public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so an unset code reads as 0.
     */
    private long code;
    /**
     * java.util.Date is mutable, and the reference is stored and returned as it is, so changing
     * the returned object changes this message.
     */
    private Date date;
    private String message;
    private String pullImageLink;
    private String contextType;
    private String contextCode;
    /**
     * All three start false. The expand and select flags hold only list state, yet they are
     * serialized along with the server data.
     */
    private boolean messageRead;
    private boolean expand;
    private boolean select;

    public long getCode() {
        return code;
    }

    public void setCode(long value) {
        this.code = value;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date value) {
        this.date = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public String getPullImageLink() {
        return pullImageLink;
    }

    public void setPullImageLink(String value) {
        this.pullImageLink = value;
    }

    public String getContextType() {
        return contextType;
    }

    public void setContextType(String value) {
        this.contextType = value;
    }

    public String getContextCode() {
        return contextCode;
    }

    public void setContextCode(String value) {
        this.contextCode = value;
    }

    public boolean isMessageRead() {
        return messageRead;
    }

    public void setMessageRead(boolean value) {
        this.messageRead = value;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean value) {
        this.expand = value;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean value) {
        this.select = value;
    }
}
