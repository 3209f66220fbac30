/*
 * Lets a user request a withdrawal of their balance to a phone number. The current balance arrives
 * as the "balance" intent extra and is shown with a rupee symbol. Four preset buttons write 100,
 * 200, 300 or 400 into the amount field. withdraw posts the user id, number and amount to
 * WITHDRAW_URL and, on a "200" reply, shows the balance the server sends back. openBalanceHistory
 * opens the history page in WebActivity for the stored user id.
 */
package kisan.helper.mandibhaw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.feed.AppPrefs;
import app.feed.FeedUtils;
import app.feed.StringCallback;

import androidx.appcompat.app.AppCompatActivity;

import app.feed.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawActivity extends AppCompatActivity {
    /**
     * Kept as the server's string, shown as-is rather than parsed as a number.
     */
    public String balance;
    public TextView button100, button200, button300, button400;
    public EditText amountInput;
    public TextView phoneNumberView,balanceView;
    public void finish(View v) {
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        amountInput = findViewById( R.id.payment_et );
        phoneNumberView = findViewById(R.id.number_et);

        balance  = getIntent().getStringExtra("balance");
        balanceView  = findViewById(R.id.balance_tv);
        button100 = findViewById(R.id.rs_100_btn);
        button200 = findViewById(R.id.rs_200_btn);
        button300 = findViewById(R.id.rs_300_btn);
        button400 = findViewById(R.id.rs_400_btn);

        button100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preset only fills the field. Nothing is sent until withdraw runs.
                amountInput.setText("100");
            }
        });

        button200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountInput.setText("200");
            }
        });

        button300.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountInput.setText("300");
            }
        });
        button400.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                amountInput.setText("400");
            }
        });


        balanceView.setText(getString(R.string.rupee_symbol) + " " + balance);

    }

    /**
     * Opens WebActivity in URL mode, with the stored user id appended as the query value so the
     * page shows that user's history.
     */
    public void openBalanceHistory(View view) {
        startActivity(new Intent(WithdrawActivity.this, WebActivity.class)
                .putExtra("url", "https://agro.example/AgroIndia2021/html/balanceHistri.php?fb_id=" +
                                AppPrefs.getPref(AppPrefs.KEY_USER_ID, WithdrawActivity.this)));

    }

    public void withdraw(View view) {
        // Without the stored session flag the tap does nothing and no request is sent.
        if (!FeedUtils.readSessionFlag(this))
            return;

        FeedUtils.showLoading(this, false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(AppPrefs.KEY_USER_ID , AppPrefs.getPref(AppPrefs.KEY_USER_ID, this) );
            jsonObject.put(AppPrefs.KEY_NUMBER, phoneNumberView.getText().toString());
            // The amount goes under the KEY_BALANCE key, and the server's reply uses that same key
            // for the updated balance.
            jsonObject.put(AppPrefs.KEY_BALANCE, amountInput.getText().toString());

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AppUtils.postJson(this,  AppPrefs.WITHDRAW_URL, jsonObject, new StringCallback() {
            @Override
            public void onResponse(String response) {
                FeedUtils.hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only the code "200" updates the balance. Any other code leaves the screen
                    // unchanged apart from hiding the loader.
                    if( jsonObject.optString("code").equals("200")){
                        balance  = jsonObject.optString(AppPrefs.KEY_BALANCE);
                        balanceView.setText(getString(R.string.rupee_symbol) + " " + balance);
                    }
                } catch (Exception e){
                    // An answer that does not parse leaves the outcome unknown, which the user is told.
                    FeedUtils.showToast(WithdrawActivity.this, getString(R.string.error));
                }
            }
        });
    }
}
