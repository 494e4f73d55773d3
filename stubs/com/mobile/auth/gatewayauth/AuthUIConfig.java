// Stand-in for the Aliyun one-tap phone-number login SDK: this host has no carrier to give a token (see PhoneNumberAuthHelper).
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** The page look; the stand-in page shows only the registered layout, so every setting is ignored. */
public class AuthUIConfig {

    public static class Builder {
        public Builder setNavHidden(boolean v) { return this; }
        public Builder setNavText(String v) { return this; }
        public Builder setNavTextColor(int v) { return this; }
        public Builder setNavReturnHidden(boolean v) { return this; }
        public Builder setNavReturnImgWidth(int v) { return this; }
        public Builder setNavReturnImgHeight(int v) { return this; }
        public Builder setNavReturnScaleType(ImageView.ScaleType v) { return this; }
        public Builder setNavReturnImgPath(String v) { return this; }
        public Builder setWebNavColor(int v) { return this; }
        public Builder setWebNavTextColor(int v) { return this; }
        public Builder setPrivacyBefore(String v) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyThree(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }
        public Builder setPrivacyConectTexts(String[] v) { return this; }
        public Builder setPrivacyTextSize(int v) { return this; }
        public Builder setUncheckedImgDrawable(Drawable v) { return this; }
        public Builder setCheckedImgDrawable(Drawable v) { return this; }
        public Builder setPrivacyState(boolean v) { return this; }
        public Builder setPrivacyOffsetY(int v) { return this; }
        public Builder setCheckboxHidden(boolean v) { return this; }
        public Builder setSwitchAccHidden(boolean v) { return this; }
        public Builder setDialogBottom(boolean v) { return this; }
        public Builder setPackageName(String v) { return this; }
        public Builder setLogoOffsetY(int v) { return this; }
        public Builder setLogoWidth(int v) { return this; }
        public Builder setLogoHeight(int v) { return this; }
        public Builder setLogoImgPath(String v) { return this; }
        public Builder setNumFieldOffsetY(int v) { return this; }
        public Builder setNumberSizeDp(int v) { return this; }
        public Builder setLogBtnWidth(int v) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int v) { return this; }
        public Builder setLogBtnHeight(int v) { return this; }
        public Builder setLogBtnText(String v) { return this; }
        public Builder setLogBtnTextSizeDp(int v) { return this; }
        public Builder setLogBtnBackgroundPath(String v) { return this; }
        public Builder setLogBtnOffsetY(int v) { return this; }
        public Builder setSloganText(String v) { return this; }
        public Builder setSloganTextColor(int v) { return this; }
        public Builder setSloganOffsetY(int v) { return this; }
        public Builder setSloganTextSizeDp(int v) { return this; }
        public Builder setSwitchOffsetY(int v) { return this; }
        public Builder setVendorPrivacyPrefix(String v) { return this; }
        public Builder setVendorPrivacySuffix(String v) { return this; }
        public Builder setDialogWidth(int v) { return this; }
        public Builder setDialogHeight(int v) { return this; }
        public Builder setScreenOrientation(int v) { return this; }

        /**
         * The returned config is empty, so nothing set on the builder reaches the page, unlike the
         * real SDK, which styles its auth page from these values.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
