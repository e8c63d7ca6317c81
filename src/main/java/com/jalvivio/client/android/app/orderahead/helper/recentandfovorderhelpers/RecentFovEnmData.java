package com.jalvivio.client.android.app.orderahead.helper.recentandfovorderhelpers;

/**
 * This class handles all various states needed to handle our recent
 * & fov orders */

public class RecentFovEnmData {

    /**
     * Each constant names one action that can be taken on a recent or fov order item.
     */
    public enum ItemEvent {
        DELETE_FOV, /*this event for delete item from fov array*/
        NAVIGATE_SCREEN,/*this event for navigate next screen screen*/
        CREATE_BASEKET_FROM_FOV,/*
        this event for create basket from fov item*/
        RE_ORDER /*this event re order recent or history order*/
    }

}
