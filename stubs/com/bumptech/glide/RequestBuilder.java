// Stand-in for Glide's RequestBuilder (see Glide.java): shows the drawable resource in the view.
package com.bumptech.glide;

import android.widget.ImageView;

public class RequestBuilder<T> {
    private final int resourceId;

    RequestBuilder(int resourceId) {
        this.resourceId = resourceId;
    }

    public void into(ImageView view) {
        // The image is set synchronously, unlike Glide, which loads asynchronously.
        view.setImageResource(resourceId);
    }
}
