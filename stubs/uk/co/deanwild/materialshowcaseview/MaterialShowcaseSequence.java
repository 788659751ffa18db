// Stand-in for MaterialShowcaseView's MaterialShowcaseSequence (not served here): each item in
// turn, after the configured delay, is a dark overlay over the activity with its text and a
// dismiss button; a dismiss removes it and schedules the next. After the last, nothing remains.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String[]> items = new ArrayList<>(); // {content, dismiss text}
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    /** The target is not highlighted by this stand-in: the text is centred over the activity. */
    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        items.add(new String[] {content, dismissText});
        return this;
    }

    public void start() {
        showLater(0);
    }

    private void showLater(final int index) {
        if (index < items.size()) handler.postDelayed(() -> show(index), config.getDelay());
    }

    private void show(final int index) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(0xCC000000);
        overlay.setClickable(true); // the views below get no touch while it shows
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        box.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(activity);
        text.setText(items.get(index)[0]);
        text.setTextColor(Color.WHITE);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        Button dismiss = new Button(activity);
        dismiss.setText(items.get(index)[1]);
        dismiss.setOnClickListener(v -> {
            content.removeView(overlay);
            showLater(index + 1);
        });
        box.addView(text);
        box.addView(dismiss, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        overlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        content.addView(overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
