/*
 * Builds a detail page from the intent extras: each string in the "text" array becomes a TextView,
 * each followed by the image at the same index, when there is one. For example, 4 texts and 3
 * images give text, image, text, image, text, image, text. Images beyond the number of texts are
 * never shown.
 */
package cn.peldevan.icebox_app.washingmachine.wiki;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldevan.icebox_app.BaseTopStatusActivity;
import cn.peldevan.icebox_app.R;

public class WashMachineMaintainWikiDetailActivity extends BaseTopStatusActivity {

    private LinearLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wiki_detail);

        mContent = (LinearLayout) findViewById(R.id.content);
        Intent intent = getIntent();
        String[] text = intent.getStringArrayExtra("text");
        int[] image = intent.getIntArrayExtra("image");
        // A missing or empty text array leaves the page with only its layout, even if images were
        // passed.
        if (text != null && text.length > 0) {
            for (int i = 0; i < text.length; i++) {
                TextView tv = new TextView(this);
                tv.setText(text[i]);
                mContent.addView(tv);

                if (image != null && image.length > 0) {
                    // Same as i < image.length: pairs image i with text i and skips images for
                    // later texts.
                    if (image.length - 1 >= i) {
                        ImageView iv = new ImageView(this);
                        iv.setImageResource(image[i]);
                        mContent.addView(iv);
                    }
                }
            }

        }
    }
}
