/*
 * Builds the portrait dialog layout for the one-tap phone number login page and hands it to the
 * auth helper. configAuthPage derives the dialog width, height and a spacing unit from the screen
 * size in dp, then places the logo, number field, slogan, login button and privacy line at
 * multiples of that unit. The login button offset is also kept in a static field so other code can
 * read the last value computed.
 */
package com.dalmeza.guamigame.phoneloginutils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.widget.ImageView;

import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.nirvana.tools.core.AppUtils;
import com.meltevia.yuguwangpai.R;

public class DialogPortConfig extends BaseUIConfig {
    /**
     * Read only when configAuthPage fills the builder, so setTitle must run before that call to
     * change the navigation text.
     */
    private String mtitle  = "登录于古";
    private String mPackageName;
    /**
     * Shared by every instance of this class; stays 0 until the first configAuthPage call and is
     * overwritten by each later one.
     */
    public static int logBtnOffsetY=0;
    public DialogPortConfig(Activity activity, PhoneNumberAuthHelper phoneNumberAuthHelper) {
        super(activity, phoneNumberAuthHelper);
        mPackageName = AppUtils.getPackageName(activity);
    }

    /**
     * Takes effect on the next configAuthPage call only; a page already configured keeps its old
     * title.
     */
    public void setTitle(String title) {
        this.mtitle = title;
    }

    /**
     * With a 360 by 640 dp screen: width 360*0.8 = 288, height 640*0.65 + 50 = 466, spacing unit
     * 466/14 = 33 by integer division; the button then sits at 33*4+6 = 138, the number field at
     * 53, the slogan at 99, the switch at 105 and the privacy line at 363, the button is 258 wide
     * and 46 high, and privacy text is 33/3.6 = 9.
     */
    @Override
    public void configAuthPage() {
        //定制化导航栏

        updateScreenSize(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        /**
         * 应用主界面周边留白设置弹窗模式的宽
         */
        int dialogWidth = (int) (mScreenWidthDp * 0.8f);

        /**
         * 弹窗高度
         */
        int authBoxHeight = (int) (mScreenHeightDp * 0.65f) + 50;

        // 最小间距
        int minGap = authBoxHeight / 14;
        // Written before the builder is filled so the static field and the button offset passed
        // below hold the same value.
        logBtnOffsetY = minGap * 4+6;

        // Every vertical offset and several sizes derive from minGap, so changing the height
        // factor or the divisor 14 moves the whole layout together; the privacy line at eleven
        // units stays inside a dialog fourteen units high.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavHidden(false)//控制导航栏显示隐藏
                .setNavText(mtitle)//设置导航栏的文字内容
                .setNavTextColor(Color.parseColor("#333333"))//设置导航栏文字颜色
                .setNavReturnHidden(false)
                .setNavReturnImgWidth(minGap / 2)
                .setNavReturnImgHeight(minGap / 2)
                .setNavReturnScaleType(ImageView.ScaleType.CENTER_INSIDE)
                .setNavReturnImgPath("icon_close")//设置导航栏的返回按钮图标
                .setWebNavColor(Color.parseColor("#24988B"))
                .setWebNavTextColor(Color.WHITE)
                .setPrivacyBefore("我已阅读并同意")
                .setAppPrivacyTwo("《网络拍卖规则》", "http://m.company.example/#/pages/index/article?id=69862446&tit=2")
                .setAppPrivacyThree("《隐私权政策》", "http://m.company.example/#/pages/index/article?id=517966974&tit=2")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#24988B"))
                .setPrivacyConectTexts(new String[]{"和","、","、"})
                .setPrivacyTextSize((int)((minGap) / 3.6))
                .setUncheckedImgDrawable(mActivity.getResources().getDrawable(R.drawable.login_boxcheck))//设置复选框未选中时的图片
                .setCheckedImgDrawable(mActivity.getResources().getDrawable(R.drawable.login_boxchecked)) //设置复选框选中时的图片
                .setPrivacyState(false)
                .setPrivacyOffsetY(minGap * 11)
                .setCheckboxHidden(false)
                .setSwitchAccHidden(true)
                .setDialogBottom(false)
                .setPackageName(mPackageName)
                /*
                    竖屏弹窗状态
                * */

                .setLogoOffsetY(0)
                .setLogoWidth(42)
                .setLogoHeight(42)
                .setLogoImgPath("mytel_app_launcher")//设置logo图标
                .setNumFieldOffsetY(minGap + 20)
                .setNumberSizeDp(26)
                .setLogBtnWidth(dialogWidth - 30)
                .setLogBtnMarginLeftAndRight(15)
                .setLogBtnHeight((int)(minGap * 1.4))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextSizeDp(16)
                .setLogBtnBackgroundPath("btphonenumberbackground")
                .setLogBtnOffsetY(logBtnOffsetY)
                .setSloganText("中国移动为您提供本机号码认证服务")
                .setSloganTextColor(Color.parseColor("#787574"))
                .setSloganOffsetY(minGap * 3)
                .setSloganTextSizeDp(11)
                .setSwitchOffsetY(minGap*3+6)
                .setVendorPrivacyPrefix("《")//协议开头符号
                .setVendorPrivacySuffix("》")//协议结尾符号
                .setDialogWidth(dialogWidth)
                .setDialogHeight(authBoxHeight)
                .setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT).create());

    }
}
