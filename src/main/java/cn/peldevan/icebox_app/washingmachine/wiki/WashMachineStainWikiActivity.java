/*
 * Shows a two-column grid of ten stain labels, and tapping one opens
 * WashMachineMaintainWikiDetailActivity with a three-line text array for that stain. onCreate
 * builds the label list, hands it to a WashWikiAdapter and attaches a click listener to the grid.
 * The listener maps the tapped position to a switch case, so the order of labels added to
 * mWashModeList must match the case numbers. Each case builds its own paragraphs and passes them
 * as a String[] extra under the key "text".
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
import java.util.List;

public class WashMachineStainWikiActivity extends BaseTopStatusActivity {
    /**
     * Adapter built once in onCreate from mWashModeList; it supplies the grid cells whose
     * positions the click listener switches on.
     */
    private WashWikiAdapter mWashAdapter;
    private ArrayList<String> mWashModeList;
    private GridView mModeLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wash_wiki);

        // Insertion order fixes each label's position: the first add is position 0 and the tenth
        // is position 9. Reordering or inserting labels here without renumbering the switch cases
        // below would open the wrong stain's text.
        mWashModeList = new ArrayList<String>();
        mWashModeList.add("汗渍");
        mWashModeList.add("油渍");
        mWashModeList.add("泥渍");
        mWashModeList.add("红酒");
        mWashModeList.add("血渍");
        mWashModeList.add("奶渍");
        mWashModeList.add("果渍");
        mWashModeList.add("茶渍");
        mWashModeList.add("酱油渍");
        mWashModeList.add("水彩渍");

        // The adapter receives this same list instance, so the labels it shows come from the ten
        // entries added above.
        mWashAdapter = new WashWikiAdapter(this, mWashModeList);
        mModeLayout = (GridView) findViewById(R.id.mode_layout);
        // Two columns lay the ten labels out as five rows, with positions running left to right:
        // row one holds positions 0 and 1, row two holds 2 and 3.
        mModeLayout.setNumColumns(2);
        mModeLayout.setAdapter(mWashAdapter);
        mModeLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Placeholder Intent that each case from 0 to 9 replaces with one aimed at the
                // detail screen, so startActivity below gets an explicit target for every label in
                // the list.
                Intent intent = new Intent();
                // position is the tapped item's index in mWashModeList; for example, tapping the
                // left cell of the second row gives position 2, which is the third label added and
                // selects case 2.
                switch (position){
                    case 0:
                        // textList is declared only here, but the whole switch body is one scope,
                        // so later cases reuse the name and must assign a fresh ArrayList before
                        // adding, as each one does.
                        List<String> textList = new ArrayList<>();
                        textList.add("1.建议：洗涤水温30-40℃；可适当使用漂白剂或彩漂液。");
                        textList.add("2.特征：汗渍主要成分是水，其余的为尿酸、蛋白质、无机盐类等。");
                        textList.add("3.注意：汗渍类衣物不宜采用过高温度洗涤，高温容易使蛋白质受热变黄,使汗渍的颜色加重。");
                        intent = new Intent(WashMachineStainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        // The list is copied into a String[] sized to its three entries so the
                        // extra is stored as a string array under "text". The receiving screen has
                        // to read it back under that same key and as an array. Cases 1 to 9 repeat
                        // this target and key.
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        break;
                    case 1:
                        textList = new ArrayList<>();
                        textList.add("1.建议：可适当的浸泡，可加热洗涤。");
                        textList.add("2.特征：油渍是动物油，植物油，矿物油的总称，不溶于水；主要成分是脂肪酸。");
                        textList.add("3.注意：油渍留在衣物上时间越短越容易去除，故衣物沾染油渍应及时处理。衣服干的时候，将洗衣液原液直接涂抹在油渍处，涂后不要马上洗，静置5分钟，再常规洗涤，效果更好。");
                        intent = new Intent(WashMachineStainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        break;
                    case 2:
                        textList = new ArrayList<>();
                        textList.add("1.建议：可以增加浸泡或预洗，污染严重，可选择强洗程序。");
                        textList.add("2.特征：泥渍属于颗粒状不溶污渍，主要成分为土壤矿物质、有机质和微生物等。");
                        textList.add("3.注意：沾染泥渍的衣物放置越久，泥渍颗粒渗透织物纤维越深，清洗难度越大。");
                        intent = new Intent(WashMachineStainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        break;
                    case 3:
                        textList = new ArrayList<>();
                        textList.add("1.建议：可加浸泡洗，建议加热温度为40℃。变干已久的陈渍可使用漂白剂或彩漂液处理。");
                        textList.add("2.特征：红酒渍主要成分为葡萄汁和酒精，其余为酒石酸，果胶，矿物质和单宁酸等。红酒呈酸性。");
                        textList.add("3.注意：及时洗涤，以免形成顽固色斑。");
                        intent = new Intent(WashMachineStainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        break;
                    case 4:
                        textList = new ArrayList<>();
                        textList.add("1.建议：可适当浸泡，建议冷水洗涤，使用加蛋白酶的洗涤剂效果更佳。");
                        textList.add("2.特征：血渍成分较复杂，主要由水、蛋白质和无机盐类组成。血液未凝固时，血红素中的铁是以亚铁形式存在，能溶于水。时间久了，血红素里的亚铁被氧化成为三价铁，并与蛋白质共同凝固，沾在织物上形成血斑就难于洗掉。");
                        textList.add("3.注意：忌用高温洗涤，遇高温，血渍中的蛋白质会变性，很难溶于水中。");
                        intent = new Intent(WashMachineStainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        break;
                    case 5:
                        textList = new ArrayList<>();
                        textList.add("1.建议：使用冷水洗涤，使用添加蛋白酶的洗涤剂效果更佳。");
                        textList.add("2.特征：牛奶主要成分为水分、脂肪、蛋白质、乳糖、无机盐类、磷脂、维生素、酶、免疫相关因子、色素以及其他的微量成分等。奶渍属于水溶性污渍，富含蛋白质。");
                        textList.add("3.注意：奶渍忌用高温洗涤，遇高温，这类污渍中的蛋白质会与纤维牢固结合，更不易去除。");
                        intent = new Intent(WashMachineStainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        break;
                    case 6:
                        textList = new ArrayList<>();
                        textList.add("1.建议：酸性果渍可用碱性洗涤剂洗涤，如：洗衣粉。适当使用漂白剂或彩漂液有助于去除果渍。");
                        textList.add("2.特征：果汁主要成分为水果原汁、水分、调味料、香料及天然色素等。果渍多呈酸性。");
                        textList.add("3.注意:衣服若沾上应及时处理，否则时间一久，污渍易形成顽固斑点，很难清理。");
                        intent = new Intent(WashMachineStainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        break;
                    case 7:
                        textList = new ArrayList<>();
                        textList.add("1.建议：加热洗有助于茶渍的去除，陈茶渍可加适量食盐浸泡后洗涤。");
                        textList.add("2.特征：茶渍的主要成分为水分、蛋白质与氨基酸、生物碱、茶多酚、糖类、有机酸、类脂类、色素、芳香物质、维生素、酶类及无机化合物。茶渍呈碱性。");
                        textList.add("3.注意：及时洗涤，以免衣物残留黄斑。");
                        intent = new Intent(WashMachineStainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        break;
                    case 8:
                        textList = new ArrayList<>();
                        textList.add("1.建议：可适当浸泡，使用冷水洗涤。");
                        textList.add("2.特征：酱油渍主要成分为水分、氨基酸、有机酸、糖类、食盐、可溶性蛋白质、色素、香料等。");
                        textList.add("3.注意：陈渍较难清洗，及时清洗很重要。");
                        intent = new Intent(WashMachineStainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        break;
                    case 9:
                        textList = new ArrayList<>();
                        textList.add("1.建议：温热水洗涤，使用洗衣液效果更好，适当使用漂白剂或彩漂液效果更佳。");
                        textList.add("2.特征：水彩颜料属于颗粒型污垢，不溶于水，对织物有较强的着色力。绘画用的水彩为了增加着色的牢度，在颜料中加入了适量的水溶性胶质，加热洗有助于去除水彩渍中的水溶性胶质。");
                        textList.add("3.注意：染色停留在衣物上的时间越长越难去除，及时清洗很重要。");
                        intent = new Intent(WashMachineStainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        break;
                }

                // Every case only breaks, so this single call launches whichever Intent the tapped
                // position set up.
                startActivity(intent);
            }
        });
    }
}
