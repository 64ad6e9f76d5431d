/*
 * Wraps a Dialog that shows a title, a ListView and a cancel button, and forwards button, item and
 * cancel events to one listener. init must run first because it inflates the layout and finds the
 * views that show, setTitle, setCancelText and setAdapter use. The Dialog itself is built lazily
 * on the first show, using the size and outside-touch setting saved by init.
 */
package cn.peldevan.icebox_app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.peldevan.icebox_app.R;

public class CustomListViewDialog {

    private final String TAG = "CustomListViewDialog";

    private Dialog m_Dialog;
    private Context m_Context;

    private View m_MenuView;

    private TextView m_TitleView;

    private Button m_CancelButton;

    private ListView m_ListView;

    /**
     * The default of true is always overwritten by init before the dialog is built.
     */
    private boolean m_OutCancel = true;

    private CustomListViewListener m_Listener;


    /**
     * Both values are copied straight into the window layout params, so pixel sizes and the
     * framework's MATCH_PARENT or WRAP_CONTENT constants all work.
     */
    private int m_Width;
    private int m_Height;

    public CustomListViewDialog(Context context) {
        this.m_Context = context;
    }

    /**
     * Calling this again after the first show inflates new views, but the existing Dialog keeps
     * its old content view and size.
     */
    public void init(int width, int height, boolean out_cancel) {
        this.m_Width = width;
        this.m_Height = height;
        this.m_OutCancel = out_cancel;
        //填充对话框的布局
        m_MenuView = View.inflate(m_Context, R.layout.custom_listview_dialog, null);

        m_TitleView = (TextView) m_MenuView.findViewById(R.id.custom_listview_dialog_title);

        m_CancelButton = (Button) m_MenuView.findViewById(R.id.custom_listview_dialog_cancel);

        m_ListView = (ListView) m_MenuView.findViewById(R.id.custom_listview_dialog_listview);

        m_CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the OnCancelListener, so onCancel reaches the listener
                // once, from this call only.
                hide();
                if (m_Listener != null) {
                    m_Listener.onCancel();
                }
            }
        });

        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks do not close the dialog; the listener must call hide() if it should
                // close.
                if (m_Listener != null) {
                    m_Listener.onItemClicked(parent, view, position, id);
                }
            }
        });
    }

    public void show() {
        // The dialog is built only once, so later changes to width, height or out_cancel have no
        // effect.
        if (m_Dialog == null) {
            m_Dialog = new Dialog(m_Context, R.style.dialog_option);
            m_Dialog.setCanceledOnTouchOutside(m_OutCancel);
            m_Dialog.setContentView(m_MenuView);
            // Back presses and outside touches, when allowed, cancel the dialog and are reported
            // here, the same way as the cancel button.
            m_Dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (m_Listener != null) {
                        m_Listener.onCancel();
                    }
                }
            });
            Window dialogWindow = m_Dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置
            lp.width = m_Width; //宽度
            lp.height = m_Height; //高度
            dialogWindow.setAttributes(lp);
            // Uses a transparent window background so that only the inflated layout's own drawing
            // shows.
            dialogWindow.setBackgroundDrawableResource(R.drawable.transparent);
        }
        // Skipping show() while the dialog is already visible makes repeated calls harmless.
        if ((m_Dialog != null) && (!m_Dialog.isShowing())) {
            m_Dialog.show();
        }
    }

    public void hide() {
        // Does nothing before the first show or when the dialog is already closed.
        if (m_Dialog != null && m_Dialog.isShowing()) {
            m_Dialog.dismiss();
        }
    }

    public void setListener(CustomListViewListener l) {
        this.m_Listener = l;
    }

    public interface CustomListViewListener {
        void onCancel();

        void onItemClicked(AdapterView<?> parent, View view,
                           int position, long id);
    }

    public void setTitle(String title) {
        m_TitleView.setText(title);
    }

    public void setCancelText(String text) {
        m_CancelButton.setText(text);
    }

    public void setAdapter(BaseAdapter adapter) {
        m_ListView.setAdapter(adapter);
    }
}
