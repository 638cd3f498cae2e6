package com.branovex.Wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. It shows the adapter's item views with the current item in the middle,
 * between two lines; without a fixed height it is VISIBLE_ITEMS rows tall. Dragging moves the
 * rows; a fling keeps them moving; when the movement stops, the row nearest the middle becomes
 * the current item and snaps into place.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;
    /** Delay between two steps of a fling or snap animation, in milliseconds. */
    private static final int FRAME_DELAY = 16;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    /** How far the rows are moved from their rest position, in pixels; positive is downwards. */
    private int scrollingOffset = 0;
    private int itemHeight = 0;

    /** Holds the item views around the current one; it is measured and drawn by this view. */
    private final LinearLayout itemsLayout;
    /** itemsLayout holds the current item and halfRows items on each side of it. */
    private int halfRows;
    private boolean itemsInvalid = true;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    private int lastScrollY;
    private boolean flinging;
    private final Paint linePaint = new Paint();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        linePaint.setColor(0xFF888888);
        linePaint.setStrokeWidth(2);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollBy((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                flinging = true;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                postDelayed(scrollStep, FRAME_DELAY);
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        itemsInvalid = true;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes the item at index current and tells every changing listener. An index outside the
     * adapter's items is ignored.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        itemsInvalid = true;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Puts the item views from current - half to current + half in itemsLayout; the rows beyond
     * the visible ones show while the rows move. Slots outside the items get the adapter's empty
     * item.
     */
    private void buildItems(int half) {
        itemsLayout.removeAllViews();
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i >= 0 && i < viewAdapter.getItemsCount()) {
                itemsLayout.addView(viewAdapter.getItem(i, null, itemsLayout));
            } else {
                itemsLayout.addView(viewAdapter.getEmptyItem(null, itemsLayout));
            }
        }
        halfRows = half;
        itemsInvalid = false;
    }

    private void layoutItems(int width) {
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
        itemHeight = itemsLayout.getMeasuredHeight() / itemsLayout.getChildCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewAdapter == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        buildItems(VISIBLE_ITEMS / 2 + 1);
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = resolveSizeAndState(itemsLayout.getMeasuredWidth(), widthMeasureSpec, 0);
        layoutItems(width & MEASURED_SIZE_MASK);
        setMeasuredDimension(width, resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null) {
            return;
        }
        // Enough rows to fill the height, plus one on each side.
        int half = itemHeight > 0 ? getHeight() / itemHeight / 2 + 1 : VISIBLE_ITEMS / 2 + 1;
        if (itemsInvalid || half != halfRows || itemsLayout.getWidth() != getWidth()) {
            buildItems(half);
            layoutItems(getWidth());
        }
        int center = getHeight() / 2;
        // The current item is row halfRows of itemsLayout; its middle goes to the centre.
        int top = center - halfRows * itemHeight - itemHeight / 2 + scrollingOffset;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();
        canvas.drawLine(0, center - itemHeight / 2, getWidth(), center - itemHeight / 2, linePaint);
        canvas.drawLine(0, center + itemHeight / 2, getWidth(), center + itemHeight / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (viewAdapter == null) {
            return false;
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && !flinging) {
            snap();
        }
        return handled;
    }

    /**
     * Moves the rows by dy pixels. Each time a neighbour passes the middle it becomes the current
     * item; at the first and the last item the rows stop.
     */
    private void scrollBy(int dy) {
        scrollingOffset += dy;
        if (itemHeight > 0) {
            while (scrollingOffset > itemHeight / 2 && currentItem > 0) {
                scrollingOffset -= itemHeight;
                setCurrentItem(currentItem - 1);
            }
            while (scrollingOffset < -itemHeight / 2 && currentItem < viewAdapter.getItemsCount() - 1) {
                scrollingOffset += itemHeight;
                setCurrentItem(currentItem + 1);
            }
        }
        if ((currentItem == 0 && scrollingOffset > 0)
                || (currentItem == viewAdapter.getItemsCount() - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /** Moves the current item back to the middle. */
    private void snap() {
        flinging = false;
        if (scrollingOffset != 0) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -scrollingOffset, 200);
            postDelayed(scrollStep, FRAME_DELAY);
        }
    }

    /** One step of a fling or a snap; when a fling ends, the snap follows. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            scrollBy(y - lastScrollY);
            lastScrollY = y;
            if (more && !scroller.isFinished()) {
                postDelayed(this, FRAME_DELAY);
            } else if (flinging) {
                snap();
            }
        }
    };
}
