/*
 * Shows a one-column list of eight washing-machine maintenance topics. Tapping a topic opens
 * WashMachineMaintainWikiDetailActivity with that topic's instruction text under the "text" extra
 * and, for most topics, drawable ids under the "image" extra. The list order built in onCreate and
 * the cases of the click switch are tied together by position, so adding, removing or reordering a
 * topic means changing both in the same way. The detail screen pairs text and images by index, so
 * how a topic's text is split into entries decides where its pictures appear.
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

//洗衣机保养页面
public class WashMachineMaintainWikiActivity extends BaseTopStatusActivity {

    /**
     * Topic titles shown in the grid; their index is the position the click handler switches on.
     */
    private ArrayList<String> mWashModeList;
    private GridView mModeLayout;
    private WashWikiAdapter mWashAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_wash_wiki);
        mWashModeList = new ArrayList<>();
        mWashModeList.add("机体");
        mWashModeList.add("粉末合成剂盒的清洗");
        mWashModeList.add("液体洗涤剂盒的取除");
        mWashModeList.add("门盖密封圈");
        mWashModeList.add("液体洗涤剂盒的清洗");
        mWashModeList.add("万能接头过滤网的清洗");
        mWashModeList.add("进水阀口的清理");
        mWashModeList.add("洗衣机冻结时");
        // The adapter only renders titles; the detail content for each topic lives in the click
        // handler, not in this list.
        mWashAdapter = new WashWikiAdapter(WashMachineMaintainWikiActivity.this, mWashModeList);
        mModeLayout = (GridView) findViewById(R.id.mode_layout);
        // One column makes the GridView behave as a vertical list of topics.
        mModeLayout.setNumColumns(1);
        mModeLayout.setAdapter(mWashAdapter);
        mModeLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent();
                List<String> textList;
                // Positions follow the order of mWashModeList, so position 0 is 机体 and position 7
                // is 洗衣机冻结时; a new topic needs both a list entry and a matching case here.
                switch (position) {
                    case 0:
                        // Topics whose text is a single string use a one-element list, so the
                        // whole instruction renders as one text block on the detail screen.
                        textList = new ArrayList<>();
                        textList.add("每次使用完后，请用柔软干净的布擦拭。当污渍严重时，请在布上沾适量的洗涤剂或肥皂水擦拭。\n" +
                                "不能用水直接浇淋。\n" +
                                "不能使用去污粉、稀释剂、汽油、酒精等化学物品擦拭机体。");
                        intent = new Intent(WashMachineMaintainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        // The list is converted to String[] because the detail screen reads it
                        // with getStringArrayExtra; passing the ArrayList itself under this key
                        // would not be read there.
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        // No "image" extra is put for this topic, so getIntArrayExtra returns null
                        // on the detail screen and only text is shown.
                        break;
                    case 1:
                        textList = new ArrayList<>();
                        textList.add("为了防止附着在洗涤剂盒的洗涤剂发霉，请定期清洗洗涤剂盒。\n" +
                                "边拉边网上提拉出洗涤剂盒。用水清洗后重新插回原位。");
                        intent = new Intent(WashMachineMaintainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        // With one text entry and one image, the detail screen shows the text and
                        // then this picture below it.
                        intent.putExtra("image", new int[]{R.drawable.manual_maintenance_preservation_power_container_cleaning});
                        break;
                    case 2:
                        textList = new ArrayList<>();
                        textList.add("在清洗液体洗涤剂盒时,需拉出时同时下 按箭头指示处。清水冲洗后直接插入即可。");
                        intent = new Intent(WashMachineMaintainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        intent.putExtra("image", new int[]{R.drawable.manual_maintenance_preservation_liquid_container_removal});
                        break;
                    case 3:
                        textList = new ArrayList<>();
                        textList.add("每次使用完后，请用毛巾擦去污垢、线屑等杂物。门盖密封圈的沟槽内若有别针等异物时，请务必将其取出。");
                        intent = new Intent(WashMachineMaintainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        break;
                    case 4:
                        textList = new ArrayList<>();
                        textList.add("取出液体洗涤剂盒后下按 处的同 时按图示打开箭头方向打开盒盖。 清洗完毕后,在 3 处对齐卡轴盖上 上盖,盖好后下按 处严实关闭上 盖。如不能完全关闭,洗涤时会发 出警报。\n" +
                                "注意; 4 处有一小零部件注意不要 丢掉,否则洗涤时会发出警报。");
                        intent = new Intent(WashMachineMaintainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        intent.putExtra("image", new int[]{R.drawable.manual_maintenance_preservation_liquid_container_cleaning});
                        break;
                    case 5:
                        textList = new ArrayList<>();
                        textList.add("脏物的积存会影响进水速度。\n\n" +
                                "1.取下万能接头侧进水软管。\n" +
                                "2.按箭头方向旋下旋紧器。\n" +
                                "3.取出旋紧器内的过滤网，用牙刷等清洗干净。\n" +
                                "4.将清洗干净等过滤网装入旋紧器内，将旋紧器、进水软管重新装上。");
                        intent = new Intent(WashMachineMaintainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        intent.putExtra("image", new int[]{R.drawable.manual_maintenance_preservation_universal_joint_filter_cleaning});
                        break;
                    case 6:
                        textList = new ArrayList<>();
                        textList.add("1. 取下洗衣机侧进水软管。\n" +
                                "2. 取出进水阀口部的过滤网。\n" +
                                "3. 用牙刷等将过滤网清洗干净后，再装到进水阀口部。\n" +
                                "4. 将进水软管重新连接上。");
                        intent = new Intent(WashMachineMaintainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        intent.putExtra("image", new int[]{R.drawable.manual_maintenance_preservation_valve_cleaning});
                        break;
                    case 7:
                        textList = new ArrayList<>();
                        // The freezing steps are split into four entries rather than one string so
                        // that images can be placed between them on the detail screen.
                        textList.add("1. 用热毛巾包住水龙头及万能接头部位。");
                        textList.add("2. 拆下进水软管，将其浸泡再约50˚C的热水中。");
                        textList.add("3. 向滚筒内倒入2-3升约50˚C的热水。");
                        textList.add("4. 重新连接好进水软管，打开水龙头，启动洗衣机，检查进、排水是否正常。");

                        intent = new Intent(WashMachineMaintainWikiActivity.this, WashMachineMaintainWikiDetailActivity.class);
                        intent.putExtra("text", textList.toArray(new String[textList.size()]));
                        // Three images for four text entries: steps 1, 2 and 3 are each followed
                        // by the image at the same index, and step 4 has no image after it.
                        intent.putExtra("image", new int[]{R.drawable.manual_maintenance_preservation_machine_frozen_01,
                                R.drawable.manual_maintenance_preservation_machine_frozen_02,
                                R.drawable.manual_maintenance_preservation_machine_frozen_03});
                        break;
                    default:
                        break;
                }
                // The intent built by the matched case is started here, after the switch, so each
                // case only has to prepare its extras.
                startActivity(intent);
            }
        });

    }
}
