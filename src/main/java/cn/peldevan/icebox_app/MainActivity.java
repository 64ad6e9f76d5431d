/*
 * Hosts the washer section as three bottom tabs (wash, wiki and settings), each backed by a
 * fragment in R.id.content. setTabSelection adds each fragment once under a tag the first time its
 * tab is chosen, and after that only hides and shows fragments, so each tab keeps its state.
 * clearSelection and hideFragments reset the icons and the visible fragment before each switch. On
 * creation it sets the global device type to washer and restarts NettyService.
 */
package cn.peldevan.icebox_app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.peldevan.icebox_app.service.NettyService;
import cn.peldevan.icebox_app.util.ConstantUtil;
import cn.peldevan.icebox_app.washingmachine.wiki.WashWikiFragment;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private View mWashLayout;
    private View mWikiLayout;
    private View mSettingLayout;
    private ImageView mWashImage;
    private ImageView mWikiImage;
    private ImageView mSettingImage;
    private WashWikiFragment mWikiFragment;

    private WashFragment mWashFragment;

    private SettingFragment mSettingFragment;
    private FragmentManager mFragmentManager;

    private final String TAG = "MainActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        initViews();
        mFragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has restored the tabs already added.
        mWashFragment = (WashFragment) mFragmentManager.findFragmentByTag("wash");
        mWikiFragment = (WashWikiFragment) mFragmentManager.findFragmentByTag("wiki");
        mSettingFragment = (SettingFragment) mFragmentManager.findFragmentByTag("setting");
        // The tag lookups above must run before this call, or a null field would add a second copy
        // of a restored fragment.
        setTabSelection(0);
        ConstantUtil.DEVICE_TYPE=ConstantUtil.WASHER_TYPE;

        Intent intentService = new Intent(this, NettyService.class);
        // Stops any running NettyService and then starts it; DeviceActivity stops the same service
        // in its onStart and onDestroy.
        stopService(intentService);
        startService(intentService);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        mWashLayout = findViewById(R.id.wash_layout);
        mWikiLayout = findViewById(R.id.wiki_layout);
        mSettingLayout = findViewById(R.id.setting_layout);
        mWashImage = (ImageView) findViewById(R.id.wash_image);
        mWikiImage = (ImageView) findViewById(R.id.wiki_image);
        mSettingImage = (ImageView) findViewById(R.id.setting_image);
        mWashLayout.setOnClickListener(this);
        mWikiLayout.setOnClickListener(this);
        mSettingLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wash_layout:
                setTabSelection(0);
                break;
            case R.id.wiki_layout:
                setTabSelection(1);
                break;
            case R.id.setting_layout:
                setTabSelection(2);
                break;
            default:
                break;
        }
    }

    /**
     * 根据选中的标签更新标签图标，同时更新内容区
     * @param index 选中标签的序号
     */
    private void setTabSelection(int index) {
        // Resets every tab icon to normal, so the case below only has to set the selected one.
        clearSelection();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // All existing tabs are hidden in the same transaction before the chosen one is added or
        // shown, so exactly one tab is visible after the commit.
        hideFragments(transaction);
        switch (index) {
            case 0:
                mWashImage.setImageResource(R.drawable.btn_bottom_nav_setting_pressed);
                if (mWashFragment == null) {
                    mWashFragment = new WashFragment();
                    // This tag must match the one looked up in onCreate for the fragment to be
                    // found again after recreation.
                    transaction.add(R.id.content, mWashFragment, "wash");
                } else {
                    transaction.show(mWashFragment);
                }
                break;
            case 1:
                mWikiImage.setImageResource(R.drawable.btn_bottom_nav_knowledge_pressed);
                if (mWikiFragment == null) {
                    mWikiFragment = new WashWikiFragment();
                    transaction.add(R.id.content, mWikiFragment, "wiki");
                } else {
                    transaction.show(mWikiFragment);
                }
                break;
            case 2:
                mSettingImage.setImageResource(R.drawable.btn_bottom_nav_washing_pressed);
                if (mSettingFragment == null) {
                    mSettingFragment = new SettingFragment();
                    transaction.add(R.id.content, mSettingFragment, "setting");
                } else {
                    transaction.show(mSettingFragment);
                }
                break;
        }
        // The commit runs asynchronously on the main thread, so fragment changes appear after this
        // method returns.
        transaction.commit();
    }

    private void clearSelection() {
        mWashImage.setImageResource(R.drawable.btn_bottom_nav_setting_normal);
        mWikiImage.setImageResource(R.drawable.btn_bottom_nav_knowledge_normal);
        mSettingImage.setImageResource(R.drawable.btn_bottom_nav_washing_normal);
    }

    /**
     * A null field means that tab has never been opened, so there is nothing to hide.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mWashFragment != null) {
            transaction.hide(mWashFragment);
        }
        if (mWikiFragment != null) {
            transaction.hide(mWikiFragment);
        }
        if (mSettingFragment != null) {
            transaction.hide(mSettingFragment);
        }
    }
}
