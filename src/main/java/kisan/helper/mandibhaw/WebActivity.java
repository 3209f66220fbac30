package kisan.helper.mandibhaw;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.feed.AdManager;

public class WebActivity extends AppCompatActivity {
    public String url;
    public Intent intent;
    public AdManager adManager;
    public WebView webView;
    public ProgressBar progressBar;
    public LinearLayout bannerContainer;
    public TextView titleView;
    public void finish(View v) {
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        intent = getIntent();
        url = intent.getStringExtra("url");
        progressBar = findViewById(R.id.progressBar);
        titleView = findViewById(R.id.title_tv);
        // A max of 100 matches the 0 to 100 range WebChromeClient reports as progress.
        progressBar.setMax(100);

        bannerContainer = findViewById( R.id.banner_container );
        webView = findViewById(R.id.webView);
        adManager = new AdManager(this);
        // The banner view comes from AdManager and is added beneath the page.
        View bannerView = adManager.createBannerAd();
        bannerContainer.addView(bannerView);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new PageViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);

        if(url.equals("")){
            url = intent.getStringExtra("content");
            // With a base URL the page is read as it is, so a '%' or '#' in it stays text.
            webView.loadDataWithBaseURL(null, url, "text/html","UTF-8", null);
            titleView.setText( intent.getStringExtra("title") );
        } else {
            webView.loadUrl(url);
        }
    }

    public class PageViewClient extends WebViewClient{

        /**
         * On completion the bar is set to 100 and hidden. The next onPageStarted shows it again
         * from 0.
         */
        public void onPageFinished(WebView view, String url){
            super.onPageFinished(view, url);
            progressBar.setVisibility(ProgressBar.GONE);
            progressBar.setProgress(100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean handled = false;
            if (url != null && url.startsWith("whatsapp://")) {
                view.getContext().startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                handled = true;
            } else {
                view.loadUrl(url);
            }
            return handled;
        }
    }

    public class ProgressChromeClient extends WebChromeClient {
        public void onProgressChanged(WebView view, int newProgress) {

            // Fills the title from the page only while the title view is still empty, so a title
            // from the intent is never overwritten.
            if(titleView.getText().toString().equals("")){
                titleView.setText( webView.getTitle() );
            }
            progressBar.setProgress(newProgress);
        }
    }
}
