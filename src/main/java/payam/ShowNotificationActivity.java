/*
 * Shows one notice passed in the launching intent's extras: a title, an HTML description, the
 * button text and a link. The image is fetched in the background. The button opens the link
 * through sf.OpenUrl, and ImageTask sets the bitmap once it arrives.
 */
package payam;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.moadshenasii2.R;

import notification.AndroidAppRequestManager;
import notification.sf;

public class ShowNotificationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_notification);

        // The intent must carry extras; without them getExtras returns null and onCreate throws.
        Bundle extras = getIntent().getExtras();
        String title = extras.getString("TITLE");
        String desc = extras.getString("DESC");
        String imageUrl = extras.getString("IMAGE_URL");
        // Declared final so the click listener can read it.
        final String url = extras.getString("NOTI_URL");
        String buttonText = extras.getString("BTN_TEXT");

        ((TextView) findViewById(R.id.showNotification_txt_Title)).setText(title);
        ((TextView) findViewById(R.id.showNotification_txt_Description)).setText(Html.fromHtml(desc));

        Button button = (Button) findViewById(R.id.showNotification_btn_ViewButton);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                sf.OpenUrl(ShowNotificationActivity.this, url);
            }
        });

        new ImageTask((ImageView) findViewById(R.id.showNotification_img_Image)).execute(imageUrl);
    }

    /**
     * A static class, so the task keeps only the image view and no reference to the activity
     * itself.
     */
    private static class ImageTask extends AsyncTask<String, Void, Bitmap> {

        private ImageView imageView;

        public ImageTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Runs on a worker thread and uses only the first URL.
            return AndroidAppRequestManager.getBitmapFromURL(urls[0]);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread. A failed fetch passes null, which clears the image view.
            imageView.setImageBitmap(bitmap);
        }
    }
}
