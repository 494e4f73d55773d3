// Stand-in for SweetAlert (see SweetAlertDialog.java): colours the dialog's spinning bar.
package cn.pedant.SweetAlert;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class ProgressHelper {
    private final ProgressBar bar;

    ProgressHelper(ProgressBar bar) {
        this.bar = bar;
    }

    public void setBarColor(int barColor) {
        bar.setIndeterminateTintList(ColorStateList.valueOf(barColor));
    }
}
