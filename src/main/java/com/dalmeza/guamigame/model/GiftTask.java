/*
 * An immutable record of eight strings: a name, an amount kept as text, and two parallel sets of
 * vip type, avatar url and vip name. All are fixed by the constructor and only read afterwards.
 */
package com.dalmeza.guamigame.model;

/**
 * One gift for Gift_dialog.
 */
public class GiftTask {
    private final String mGiftname, mVip1type, mVip2type, mAv1url, mAv2url, mGiftmount, mVip1name, mVip2name;

    /**
     * Arguments are positional and all strings, so swapping two still compiles. Keep the order
     * giftname, vip1type, vip2type, av1url, av2url, giftmount, vip1name, vip2name.
     */
    public GiftTask(String giftname, String vip1type, String vip2type, String av1url, String av2url,
                    String giftmount, String vip1name, String vip2name) {
        mGiftname = giftname;
        mVip1type = vip1type;
        mVip2type = vip2type;
        mAv1url = av1url;
        mAv2url = av2url;
        mGiftmount = giftmount;
        mVip1name = vip1name;
        mVip2name = vip2name;
    }

    public String getmGiftname() {
        return mGiftname;
    }

    public String getmVip1type() {
        return mVip1type;
    }

    public String getmVip2type() {
        return mVip2type;
    }

    public String getmAv1url() {
        return mAv1url;
    }

    public String getmAv2url() {
        return mAv2url;
    }

    public String getmGiftmount() {
        return mGiftmount;
    }

    public String getmVip1name() {
        return mVip1name;
    }

    public String getmVip2name() {
        return mVip2name;
    }
}
