/*
 * Handles the server's answer to a buy request sent from ProductDetailFragment. It hides the
 * loading indicator, then parses the JSON. A "code" of "200" shows a success dialog that only its
 * submit button can close. Any other code shows the server's "msg" text as a toast.
 */
package app.ui.product;

import android.app.Dialog;

import app.feed.FeedUtils;
import app.feed.StringCallback;

import kisan.helper.mandibhaw.R;

import org.json.JSONObject;

public class BuyResponseCallback implements StringCallback {
    public final ProductDetailFragment fragment;

    public BuyResponseCallback(ProductDetailFragment productDetailFragment) {
        this.fragment = productDetailFragment;
    }

    @Override
    public void onResponse(String response) {
        // Hidden before parsing, so every outcome clears the indicator shown when the request was
        // sent, including a parse failure.
        FeedUtils.hideLoading();

        try {

            JSONObject rsp = new JSONObject(response);
            String code = rsp.optString("code");
            // The code is compared as a string. optString gives "" when the key is missing, so an
            // answer with no code takes the toast branch.
            if(code.equals("200")){

                Dialog dialog = new Dialog(fragment.hostActivity);
                dialog.setContentView(R.layout.dialog_buy_success);
                // With cancel turned off, back presses and outside touches do not close the
                // dialog; only submit_btn does.
                dialog.setCancelable(false);
                dialog.show();
                dialog.findViewById(R.id.submit_btn).setOnClickListener(new DialogDismissListener(fragment, dialog));

            }else {

                FeedUtils.showToast(fragment.hostActivity, rsp.optString("msg"));
            }

        } catch (Exception e) {
            // An answer that does not parse leaves the purchase unknown, which the user is told.
            FeedUtils.showToast(fragment.hostActivity, fragment.hostActivity.getString(R.string.error));
        }
    }
}
