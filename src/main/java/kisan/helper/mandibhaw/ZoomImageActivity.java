package kisan.helper.mandibhaw;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageAdapter;
import app.ui.record.PathCallback;
import b.b.k.i_2;

import c.n.b.u;

import com.ortiz.touchview.TouchImageView;

import java.util.ArrayList;

public class ZoomImageActivity extends i_2 {
    public TouchImageView zoomImage;
    public ArrayList<String> imageUrls = new ArrayList<>();
    public ImageAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        zoomImage = findViewById(R.id.zoom_imgview);
        recyclerView = findViewById(R.id.recyclerView);
        imageUrls = getIntent().getStringArrayListExtra("list");
        try {
            u.d().g(imageUrls.get(0)).c(zoomImage, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new ImageAdapter(imageUrls, this, new PathCallback() {
            @Override
            public void onPathReady(String path) {
                try {
                    u.d().g(path).c(zoomImage, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void finish(View view) {
        finish();
    }
}
