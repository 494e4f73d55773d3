// Stand-in for PictureSelector 2.x (served only as an AAR): the pick's answer, on the main thread.
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {

    void onResult(List<T> result);

    void onCancel();
}
