/*
 * Feedback screen: the user types text, which is sent to the server through a FankuiQuery on a
 * Volley queue owned by this activity, and each sent text is appended to the list below. Sending
 * needs a saved user name and phone. The queue lives from onCreate to onDestroy.
 */
package cn.peldevan.icebox_app.setting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.peldevan.icebox_app.R;
import cn.peldevan.icebox_app.adapter.FankuiAdapter;
import cn.peldevan.icebox_app.net.FankuiQuery;
import cn.peldevan.icebox_app.util.UserSaver;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class ActivityFankui extends Activity implements View.OnClickListener {

    private List<String> mItems;
    private FankuiAdapter mAdapter;
    private ListView mListView;
    private FankuiQuery mQuery;
    private EditText mContentEdit;
    private RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        // initData must run first, since initView attaches the adapter it creates.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads together with the activity.
        mQueue.stop();
    }

    private void initData() {
        mQueue = Volley.newRequestQueue(this);
        mQueue.start();
        mQuery = new FankuiQuery(this, mQueue, 0);
        mItems = new ArrayList<String>();
        mAdapter = new FankuiAdapter(this, mItems);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.fankui_listview);
        mContentEdit = (EditText) findViewById(R.id.fankui_content);
        findViewById(R.id.fankui_send).setOnClickListener(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fankui_send:
                String name = UserSaver.getUserName(getApplicationContext());
                String phone = UserSaver.getUserPhone(getApplicationContext());
                String email = UserSaver.getUserEmail(getApplicationContext());
                // Only name and phone block sending; email is passed as stored and may be empty.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    Toast.makeText(getApplicationContext(), "请先完善个人信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                String content = mContentEdit.getText().toString();
                // Only an empty string is rejected, so text made only of whitespace still passes.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text is added to the list right after this call returns, not from any reply.
                mQuery.sendFankui(name, phone, email, content, null);
                mContentEdit.setText("");
                mItems.add(content);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }
}
