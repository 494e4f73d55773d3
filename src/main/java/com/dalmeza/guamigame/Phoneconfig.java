/*
 * A single static, non-final string, so code may replace it at run time.
 */
package com.dalmeza.guamigame;

/**
 * The one-tap phone login SDK key.
 */
public class Phoneconfig {
    public static String PHONELOGINSECRET = "PHONE_LOGIN_SECRET_PLACEHOLDER";
}
