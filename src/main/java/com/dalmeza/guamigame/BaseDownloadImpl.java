/*
 * Lets download code ask any screen to redraw its list.
 */
package com.dalmeza.guamigame;

/**
 * A screen that refreshes its download list.
 */
public interface BaseDownloadImpl {
    void postNotifyDataChanged();
}
