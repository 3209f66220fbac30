/*
 * Dismisses the dialog it was built with when the clicked view fires. It serves as the submit
 * button of the buy success dialog.
 */
package app.ui.product;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(ProductDetailFragment productDetailFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
