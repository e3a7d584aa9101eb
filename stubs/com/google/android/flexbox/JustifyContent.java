/*
 * Stand-in for flexbox's JustifyContent: the served flexbox lays out androidx's RecyclerView only.
 */
package com.google.android.flexbox;

public interface JustifyContent {
    int FLEX_START = 0;
    int CENTER = 2;
}
