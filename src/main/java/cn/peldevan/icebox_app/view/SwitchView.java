/*
 * Turns an ImageView into a two-state toggle that shows its state by swapping between two
 * background drawables and reports user taps to one listener.
 */
package cn.peldevan.icebox_app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.peldevan.icebox_app.R;

public class SwitchView extends ImageView {

    /**
     * This own flag replaces View's selected state; the overrides below never call super, so the
     * built-in selected drawable state is left unchanged.
     */
    private boolean selected;
    private OnSwitchChangedListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Applies the initial false state, so every switch starts with the disabled drawable.
        initStatus();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag flips before the drawable refreshes and the listener fires, so the
                // listener receives the new state.
                selected = !selected;
                initStatus();
                if (mListener != null)
                    mListener.onChanged(selected);
            }
        });

    }

    /**
     * Changing the state in code updates the drawable but does not notify the listener.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        initStatus();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setListener(OnSwitchChangedListener l) {
        mListener = l;
    }

    public interface OnSwitchChangedListener {
        abstract void onChanged(boolean selected);
    }

    private void initStatus() {
        if (selected) {
            setBackgroundResource(R.drawable.btn_switcher_normal);
        } else {
            setBackgroundResource(R.drawable.btn_switcher_disabled);
        }
    }
}
