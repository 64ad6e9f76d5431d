/*
 * Shows a one-column list of three help topics and opens a separate screen for whichever topic is
 * tapped. onCreate fills the label list, gives it to a WashWikiAdapter on the grid and maps each
 * tapped position to an activity through a switch.
 */
package cn.peldevan.icebox_app.washingmachine.wiki;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.peldevan.icebox_app.BaseTopStatusActivity;
import cn.peldevan.icebox_app.R;

import java.util.ArrayList;

public class WashMachineWikiActivity extends BaseTopStatusActivity {
    private WashWikiAdapter mWashAdapter;
    private ArrayList<String> mWashModeList;
    private GridView mModeLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wash_wiki);

        mWashModeList = new ArrayList<String>();
        // Entries are positions 0, 1 and 2 in this order, and each one matches the switch case
        // with the same number below.
        mWashModeList.add("并非故障的情况");
        mWashModeList.add("故障排除指南");
        mWashModeList.add("维护保养");

        mWashAdapter = new WashWikiAdapter(this, mWashModeList);
        mModeLayout = (GridView) findViewById(R.id.mode_layout);
        // One column turns the grid into a vertical list, so the three labels sit one per row.
        mModeLayout.setNumColumns(1);
        mModeLayout.setAdapter(mWashAdapter);
        mModeLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each case starts its own screen directly; a position outside 0 to 2 matches no
                // case, so nothing is launched.
                switch (position){
                    case 0:
                        startActivity(new Intent(WashMachineWikiActivity.this, WashMachineNoTroubleWikiActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(WashMachineWikiActivity.this, WashMachineFixFaultWikiActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(WashMachineWikiActivity.this, WashMachineMaintainWikiActivity.class));
                        break;
                }
            }
        });
    }
}
