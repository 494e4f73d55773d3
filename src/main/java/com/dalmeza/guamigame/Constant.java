/*
 * Shared key strings, so every reader and writer of a preference spells it alike.
 */
package com.dalmeza.guamigame;

/**
 * Preference keys, stored through Sputils.
 */
public class Constant {
    public static final String ISINSTALLAPKDELETE = "isinstallapkdelete";
    public static final String ISAUTOINSTALLAPK = "isautoinstallapk";
}
