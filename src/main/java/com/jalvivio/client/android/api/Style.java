package com.jalvivio.client.android.api;

/**
 * A style (size, colour, ...) a reward item comes in.
 */
public class Style extends CodeAndLabel {

    private static final long serialVersionUID = 1L;
}
