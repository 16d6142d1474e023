/*
 * Shows one image full screen, loading the Uri carried as the launching intent's data into the
 * image view with Picasso.
 */
package cat.bcn.onaparcarresidents.ui.screens.information.support;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import cat.bcn.onaparcarresidents.R;

import com.squareup.picasso.Picasso;

public class FullScreenImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        ImageView fullScreenImage = (ImageView) findViewById(R.id.fullScreenImageView);

        Intent data = getIntent();

        if (data != null) {
            Uri dataUri = data.getData();
            // With no data Uri, or no image view in the layout, the screen stays empty instead of
            // failing.
            if (dataUri != null && fullScreenImage != null) {
                Picasso.with(this).load(dataUri).into(fullScreenImage);
            }
        }
    }
}
