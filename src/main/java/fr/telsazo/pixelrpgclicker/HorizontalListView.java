package fr.telsazo.pixelrpgclicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Shows one item view per adapter entry side by side. The item views are made when the list is
 * measured, not in setAdapter, because the adapter may be set before its data can be read.
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private boolean filled;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        filled = false;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!filled && adapter != null) {
            filled = true;
            row.removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                row.addView(adapter.getView(i, null, row));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void scrollTo(int x) {
        scrollTo(x, getScrollY());
    }
}
