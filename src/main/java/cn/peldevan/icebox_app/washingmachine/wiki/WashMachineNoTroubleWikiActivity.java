/*
 * Shows the washing machine's fixed no-trouble page from its layout; there is no data or logic of
 * its own.
 */
package cn.peldevan.icebox_app.washingmachine.wiki;

import android.os.Bundle;

import cn.peldevan.icebox_app.BaseTopStatusActivity;
import cn.peldevan.icebox_app.R;

//洗衣机没故障页面
public class WashMachineNoTroubleWikiActivity extends BaseTopStatusActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_washmashine_no_trouble);
    }
}
