/*
 * Walks the washer screen's wiki tab down to its detail pages, and checks the power icon on a wiki
 * page. Every screen here lays its choices out in a grid with id mode_layout, so tap, label and
 * open work the same on the tab's fragment view and on an activity's decor view from screen().
 * open taps a grid item and follows the started activity, failing if it is not of the expected
 * class.
 */
package cn.peldevan.icebox_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineCleanserWikiActivity;
import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineFabricWikiActivity;
import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineFixFaultWikiActivity;
import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineMaintainWikiActivity;
import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineMaintainWikiDetailActivity;
import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineNoTroubleWikiActivity;
import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineStainWikiActivity;
import cn.peldevan.icebox_app.washingmachine.wiki.WashMachineWikiActivity;

import org.junit.Test;

public class WikiTest extends AppTestBase {

    /**
     * Reaches laid-out children only and does not idle afterwards.
     */
    private static void tap(View screen, int position) {
        GridView grid = (GridView) screen.findViewById(R.id.mode_layout);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    private static String label(View screen, int position) {
        GridView grid = (GridView) screen.findViewById(R.id.mode_layout);
        return ((TextView) grid.getChildAt(position).findViewById(R.id.mode_title)).getText().toString();
    }

    private <T extends Activity> T open(View from, int position, Class<T> page) {
        tap(from, position);
        return follow(page);
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * Takes the fragment at index 1 of getFragments() as the wiki tab, so any change in how many
     * fragments come before it breaks every test here.
     */
    private View wikiTab() throws Exception {
        MainActivity main = openWasher();
        main.findViewById(R.id.wiki_layout).performClick();
        idle();
        return main.getSupportFragmentManager().getFragments().get(1).getView();
    }

    @Test
    public void theWasherTopicOpensItsThreePagesAndTheMaintenanceDetails() throws Exception {
        View wiki = wikiTab();
        // The topic grid holds 4 entries; the tests use 0 as the washer, 1 as fabric, 2 as stain
        // and 3 as cleanser.
        assertEquals(4, ((GridView) wiki.findViewById(R.id.mode_layout)).getAdapter().getCount());
        assertEquals("洗衣机", label(wiki, 0));

        WashMachineWikiActivity washer = open(wiki, 0, WashMachineWikiActivity.class);
        assertEquals("故障排除指南", label(screen(washer), 1));
        // The washer page stays open underneath, so positions 0, 1 and 2 are all tapped from its
        // same decor view.
        open(screen(washer), 0, WashMachineNoTroubleWikiActivity.class);
        open(screen(washer), 1, WashMachineFixFaultWikiActivity.class);
        WashMachineMaintainWikiActivity maintain = open(screen(washer), 2, WashMachineMaintainWikiActivity.class);

        WashMachineMaintainWikiDetailActivity frozen = open(screen(maintain), 7, WashMachineMaintainWikiDetailActivity.class);
        LinearLayout content = (LinearLayout) frozen.findViewById(R.id.content);
        // Maintenance item 7 gives 7 rows of text and images: row 0 is text starting "1. ", row 1
        // an image from the frozen_01 drawable, row 5 an image and row 6 text starting "4. ".
        assertEquals(7, content.getChildCount());
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("1. "));
        assertEquals(R.drawable.manual_maintenance_preservation_machine_frozen_01,
                shadowOf(((ImageView) content.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertTrue(content.getChildAt(5) instanceof ImageView);
        assertTrue(((TextView) content.getChildAt(6)).getText().toString().startsWith("4. "));
    }

    @Test
    public void fabricStainAndDetergentTopicsOpenTheirDetails() throws Exception {
        View wiki = wikiTab();

        WashMachineFabricWikiActivity fabric = open(wiki, 1, WashMachineFabricWikiActivity.class);
        assertEquals("棉", label(screen(fabric), 0));
        WashMachineMaintainWikiDetailActivity cotton = open(screen(fabric), 0, WashMachineMaintainWikiDetailActivity.class);
        // The detail for 棉 has 3 rows; for stains only row 1's text is checked, and for cleansers
        // only that the page is not empty.
        assertEquals(3, ((LinearLayout) cotton.findViewById(R.id.content)).getChildCount());

        WashMachineStainWikiActivity stain = open(wiki, 2, WashMachineStainWikiActivity.class);
        WashMachineMaintainWikiDetailActivity sweat = open(screen(stain), 0, WashMachineMaintainWikiDetailActivity.class);
        assertTrue(((TextView) ((LinearLayout) sweat.findViewById(R.id.content)).getChildAt(1))
                .getText().toString().contains("汗渍"));

        WashMachineCleanserWikiActivity cleanser = open(wiki, 3, WashMachineCleanserWikiActivity.class);
        WashMachineMaintainWikiDetailActivity first = open(screen(cleanser), 0, WashMachineMaintainWikiDetailActivity.class);
        assertTrue(((LinearLayout) first.findViewById(R.id.content)).getChildCount() > 0);
    }

    @Test
    public void thePowerIconOnAPageAsksThenSendsTheCommand() throws Exception {
        View wiki = wikiTab();
        WashMachineWikiActivity washer = open(wiki, 0, WashMachineWikiActivity.class);

        washer.findViewById(R.id.power_image).performClick();
        assertEquals("是否确定关机?", ((TextView) latestDialog().findViewById(R.id.title)).getText().toString());
        pressInDialog(R.id.btn_ok);

        waitForCommand("\"cmd\":100001", "\"single\":[256,1,256");
        // The page's power icon reports its state through its tag rather than its drawable, so the
        // wait reads getTag().
        waitFor("powered off", () -> "disabled".equals(washer.findViewById(R.id.power_image).getTag()));
    }
}
