package com.lordavel.bettyflood;

/**
 * Styleable arrays of the app's own views, declared in res/values/attrs.xml. aapt sorts each array
 * by attribute id, and ids follow the attribute names, so the names fix the indexes the views read:
 * PressView 0 backgroundPressed, 1 backgroundReleased, 2 clickSound; PressImageView 0
 * backgroundPressed, 1 backgroundReleased, 2 foregroundImage; MoneyView 0 genuine.
 */
final class AttrIds {
    static final int[] MoneyView = R.styleable.MoneyView;
    static final int[] PressImageView = R.styleable.PressImageView;
    static final int[] PressView = R.styleable.PressView;
}
