/*
 * Holds one order-time choice in a selection list: a display name, whether it is selected, and a
 * text value for the time. The constructor sets all three, and the setters can change each one
 * later.
 */
package com.jalvivio.client.android.app.orderahead.api;

public class OrderTimeSelectionPojo {
    String orderTimeName;
    boolean isChecked;
    /**
     * Holds whatever text the caller passes; it may be null and is never parsed here.
     */
    String asapTimeOrScheduleMinutesifAvailable;

    public OrderTimeSelectionPojo(String orderTimeName, boolean isChecked, String asapTimeOrScheduleMinutesifAvailable) {
        this.orderTimeName = orderTimeName;
        this.isChecked = isChecked;
        this.asapTimeOrScheduleMinutesifAvailable = asapTimeOrScheduleMinutesifAvailable;
    }

    public String getOrderTimeName() {
        return orderTimeName;
    }

    public void setOrderTimeName(String orderTimeName) {
        this.orderTimeName = orderTimeName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Changes the flag on this item only; keeping a single item checked across a list is not
     * enforced here.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAsapTimeOrScheduleMinutesifAvailable() {
        return asapTimeOrScheduleMinutesifAvailable;
    }

    public void setAsapTimeOrScheduleMinutesifAvailable(String asapTimeOrScheduleMinutesifAvailable) {
        this.asapTimeOrScheduleMinutesifAvailable = asapTimeOrScheduleMinutesifAvailable;
    }
}
