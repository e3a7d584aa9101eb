/*
 * Stand-in for flexbox's FlexDirection: the served flexbox lays out androidx's RecyclerView only.
 */
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
