/*
 * Keeps the items as TextViews in a vertical LinearLayout inside a ScrollView, with offset blank
 * rows at each end so the first and last items can reach the middle row. The view's height is
 * fixed to 2·offset+1 rows using the height of one measured row. selectedIndex counts child rows,
 * blanks included, and refreshItems colours that child black and the rest gray. Lifting the finger
 * posts scrollCheck, which polls until scrolling stops and then selects and snaps to the nearest
 * item; setOffset must come before setItems, which builds the rows from it.
 */
package info.wxz.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker. The items stand between offset blank rows above and below, and the row in the
 * middle is the selected one. Tapping an item, or scrolling it to the middle, selects it and reports
 * offset + the item's index with its text.
 */
public class WheelView extends ScrollView {

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private LinearLayout views;
    private List<String> items = new ArrayList<String>();
    /**
     * With the default of 1, three rows are visible and the middle one is the selection.
     */
    private int offset = 1;
    /**
     * Zero until itemHeight() first measures a row; it is then cached.
     */
    private int itemHeight;
    /**
     * A child-row index, so item i sits at child i + offset.
     */
    private int selectedIndex;
    /**
     * -1 marks that no poll has taken a sample yet; scroll positions are never negative, so the
     * first sample never matches and polling always runs at least twice.
     */
    private int lastScrollY = -1;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    public void setItems(List<String> list) {
        items = list;
        views.removeAllViews();
        // items is assigned first because createItem reads it. Example: offset 1 and three items
        // give i = -1..3, five rows, with blanks at -1 and 3.
        for (int i = -offset; i < list.size() + offset; i++) {
            views.addView(createItem(i));
        }
        // Marks the first item; at scroll 0 it already sits in the middle row, so no scroll is
        // needed.
        selectedIndex = offset;
        refreshItems();
    }

    private TextView createItem(final int index) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        // Blank rows get no text and no click listener, so they can never be selected by a tap.
        if (index >= 0 && index < items.size()) {
            tv.setText(items.get(index));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        return tv;
    }

    private void select(int index) {
        selectedIndex = index + offset;
        // Scrolling to index rows down puts that item's row, which has offset rows above it, in
        // the middle of the window.
        smoothScrollTo(0, index * itemHeight());
        refreshItems();
        if (onWheelViewListener != null) {
            // The reported index is the child position, offset + item index, not the position in
            // items.
            onWheelViewListener.onSelected(selectedIndex, items.get(index));
        }
    }

    private void refreshItems() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.BLACK : Color.GRAY);
        }
    }

    private int itemHeight() {
        // Measured once from the first child, a blank row, on the premise that all rows share text
        // size and padding; before setItems there are no children and 0 is returned.
        if (itemHeight == 0 && views.getChildCount() > 0) {
            View child = views.getChildAt(0);
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemHeight = child.getMeasuredHeight();
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: offset 1 and 40-pixel rows give an exact height of 120 pixels; before any rows
        // exist the height is 0.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight() * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A fling keeps the view moving after the finger lifts, so checking starts 50 ms
            // later.
            postDelayed(scrollCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    /** Waits until a drag or fling has stopped, then selects the item nearest the middle row. */
    private Runnable scrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            // Keeps reposting every 50 ms until two samples in a row are equal, meaning the scroll
            // has stopped.
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            lastScrollY = -1;
            if (itemHeight() > 0 && !items.isEmpty()) {
                // Rounding picks the item closest to the middle: with 40-pixel rows, y = 70 gives
                // 1.75 and so item 2. min caps the index at the last item.
                select(Math.min(Math.round((float) y / itemHeight()), items.size() - 1));
            }
        }
    };
}
