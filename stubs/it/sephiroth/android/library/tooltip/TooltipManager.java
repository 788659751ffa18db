// Stand-in for the it.sephiroth tooltip library's TooltipManager (not served here): show() puts
// the styled text under the anchor in a PopupWindow that closes on a touch outside or after the
// given time. A tooltip replaces the one showing with the same id.
package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public final class TooltipManager {

    public enum Gravity { BOTTOM }

    public enum ClosePolicy { TouchOutside }

    private static TooltipManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, PopupWindow> showing = new HashMap<>();

    private TooltipManager() {
    }

    public static synchronized TooltipManager getInstance() {
        if (instance == null) instance = new TooltipManager();
        return instance;
    }

    public Builder create(Context context, int id) {
        return new Builder(context, id);
    }

    private void hide(int id, PopupWindow window) {
        if (window == null || showing.get(id) != window) return;
        showing.remove(id);
        if (window.isShowing()) {
            try {
                window.dismiss();
            } catch (IllegalArgumentException gone) { // its window is already gone
            }
        }
    }

    public final class Builder {

        private final Context context;
        private final int id;
        private View anchor;
        private ClosePolicy closePolicy;
        private long showMillis;
        private String text;
        private int styleId;
        private int maxWidth;

        private Builder(Context context, int id) {
            this.context = context;
            this.id = id;
        }

        /** BOTTOM is the only gravity: the tooltip shows under the anchor. */
        public Builder anchor(View view, Gravity gravity) {
            anchor = view;
            return this;
        }

        /** Closes on the policy's touch, or after ms when ms is above 0. */
        public Builder closePolicy(ClosePolicy policy, long ms) {
            closePolicy = policy;
            showMillis = ms;
            return this;
        }

        /** Ignored: the tooltip reacts to touches at once. */
        public Builder activateDelay(long ms) {
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder withStyleId(int styleRes) {
            styleId = styleRes;
            return this;
        }

        public Builder maxWidth(int px) {
            maxWidth = px;
            return this;
        }

        public void show() {
            hide(id, showing.get(id));
            if (anchor == null || anchor.getWindowToken() == null) return; // nowhere to show
            TextView view = new TextView(context, null, 0, styleId);
            view.setText(text);
            if (maxWidth > 0) view.setMaxWidth(maxWidth);
            final PopupWindow window = new PopupWindow(view,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(closePolicy == ClosePolicy.TouchOutside);
            window.setOnDismissListener(() -> showing.remove(id, window));
            showing.put(id, window);
            window.showAsDropDown(anchor);
            if (showMillis > 0) handler.postDelayed(() -> hide(id, window), showMillis);
        }
    }
}
