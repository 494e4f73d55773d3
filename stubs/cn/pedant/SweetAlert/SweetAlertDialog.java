// Stand-in for SweetAlert (not served in the form the code names): only the progress dialog, a spinning bar and a
// title.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int PROGRESS_TYPE = 5;
    private final ProgressHelper progressHelper;
    private final TextView title;

    /** Every dialog here is of PROGRESS_TYPE, the only type the app uses. */
    public SweetAlertDialog(Context context, int alertType) {
        // alertType is ignored and every dialog gets a spinning bar over a title, unlike
        // SweetAlert, whose layout changes with the type.
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        ProgressBar bar = new ProgressBar(context);
        title = new TextView(context);
        layout.addView(bar);
        layout.addView(title);
        setContentView(layout);
        progressHelper = new ProgressHelper(bar);
    }

    public ProgressHelper getProgressHelper() {
        return progressHelper;
    }

    public SweetAlertDialog setTitleText(String text) {
        title.setText(text);
        return this;
    }
}
