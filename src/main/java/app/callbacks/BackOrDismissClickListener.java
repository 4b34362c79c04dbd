/*
 * Click listener whose action depends on the type code given at construction. Type 0 casts the
 * target to DocumentReaderActivity and runs its back-press handling. Any other type casts the
 * target to DialogHelper and dismisses that helper's dialog, if it has one. A target of the wrong
 * class for its type fails the cast with ClassCastException.
 */
package app.callbacks;

import androidx.appcompat.app.AppCompatDialog;

import android.view.View;

import com.qualevel.converter.activities.DocumentReaderActivity;
import com.qualevel.helper.DialogHelper;

public final class BackOrDismissClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public BackOrDismissClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }


    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                DocumentReaderActivity activity = (DocumentReaderActivity) this.target;
                activity.onBackPressed();
                return;
            }
            default: {
                DialogHelper dialogHelper = (DialogHelper) this.target;
                AppCompatDialog appCompatDialog = dialogHelper.dialog;
                if (appCompatDialog != null) {
                    appCompatDialog.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
