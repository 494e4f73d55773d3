// Stand-in for Glide (served only as an AAR): the app only shows a drawable resource in an ImageView.
package com.bumptech.glide;

import android.app.Activity;

public class Glide {

    public static RequestManager with(Activity activity) {
        return new RequestManager();
    }
}
