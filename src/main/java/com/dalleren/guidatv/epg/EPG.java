/*
 * Custom view that draws the whole guide on one canvas and handles its own scrolling. refresh
 * caches the time span in minStart and maxEnd, and the time and pixel mappings, the scroll limits
 * and all drawing depend on it. New data therefore has to be followed by refresh or redraw. Touch
 * goes to a GestureDetector: drags move the scroll position directly, flings run through an
 * OverScroller that computeScroll advances frame by frame, and taps become a row and a time.
 * clampX and clampY keep the scroll position within 0 to the maximum.
 */
package com.dalleren.guidatv.epg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.content.ContextCompat;

import com.dalleren.guidatv.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import epgapi.EpgClickListener;
import epgapi.EpgDataSource;
import epgmodel.Program;

/**
 * Programme grid. Each channel of the data source is a row, its name in a column pinned to the
 * left; its programmes are blocks along a time axis from getMinStart to getMaxEnd, under a bar of
 * half-hour marks pinned to the top. The grid scrolls both ways. Taps on a block or on a name, and
 * scrolling the grid to its right end, are reported to the EpgClickListener.
 */
public class EPG extends View {

    /** Width of one minute of the time axis, in dp. */
    private static final float MINUTE_WIDTH_DP = 4f;
    /**
     * Fixed sizes in dp, converted to pixels once in the constructor. Changing one changes the
     * whole layout; the text sizes are set separately, in sp.
     */
    private static final float CHANNEL_WIDTH_DP = 96f;
    private static final float ROW_HEIGHT_DP = 64f;
    private static final float TIME_BAR_HEIGHT_DP = 32f;
    private static final float MARGIN_DP = 1f;
    private static final float PADDING_DP = 6f;
    /**
     * Thirty minutes in milliseconds: the step between the marks on the time bar and the unit they
     * are rounded to.
     */
    private static final long HALF_HOUR = 30 * 60 * 1000L;

    private EpgDataSource epgData;
    private EpgClickListener clickListener;

    /**
     * Milliseconds covered by one pixel of the time axis. At density 2, 4 dp is 8 px, so one pixel
     * is 60000 / 8 = 7500 ms and an hour spans 480 px.
     */
    private final float msPerPixel;
    /**
     * Whole-pixel sizes, truncated from the dp values. The row height and the time bar height set
     * the vertical grid; channelWidth is the width of the pinned name column.
     */
    private final int channelWidth;
    private final int rowHeight;
    private final int timeBarHeight;
    private final float margin;
    private final float padding;

    /**
     * Shared by every filled rectangle. Its colour is set just before each use, so the drawing
     * order decides which colour is current.
     */
    private final Paint fillPaint = new Paint();
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nowPaint = new Paint();
    private final int timeBarColor;
    private final int channelColor;
    private final int programColor;
    private final int currentProgramColor;

    /**
     * Formats in the device's default time zone, the same zone the half-hour marks are aligned to.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    /**
     * Drives flings and the animated scroll of redraw. computeScroll reads its position on every
     * frame.
     */
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    /** Time span of the data, epoch milliseconds; both 0 while there is nothing to show. */
    private long minStart;
    private long maxEnd;
    /** Set by a fling, so that only the user's own scrolling reports the end. */
    private boolean flinging;
    /** Whether the end was reported and the grid has not left it since. */
    private boolean endReported;

    public EPG(Context context) {
        this(context, null);
    }

    public EPG(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EPG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Computed here rather than as constants because dp needs the view's display metrics.
        msPerPixel = 60000f / dp(MINUTE_WIDTH_DP);
        channelWidth = (int) dp(CHANNEL_WIDTH_DP);
        rowHeight = (int) dp(ROW_HEIGHT_DP);
        timeBarHeight = (int) dp(TIME_BAR_HEIGHT_DP);
        margin = dp(MARGIN_DP);
        padding = dp(PADDING_DP);

        timeBarColor = ContextCompat.getColor(context, R.color.epg_time_bar_background);
        channelColor = ContextCompat.getColor(context, R.color.epg_channel_background);
        programColor = ContextCompat.getColor(context, R.color.epg_program_background);
        currentProgramColor = ContextCompat.getColor(context, R.color.epg_program_current_background);

        int textColor = ContextCompat.getColor(context, R.color.epg_text);
        titlePaint.setColor(textColor);
        titlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        titlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        timePaint.setColor(textColor);
        timePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        nowPaint.setColor(ContextCompat.getColor(context, R.color.epg_now_line));
        nowPaint.setStrokeWidth(dp(2));

        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or animated scroll at once. Clearing flinging here
                // means a stopped fling cannot report the end later.
                scroller.forceFinished(true);
                flinging = false;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger's movement since the last event and is positive when the
                // finger moves left, so it is added to the scroll. Example: a 20 px drag to the
                // left raises scrollX by 20, up to the maximum.
                scrollTo(clampX(getScrollX() + (int) distanceX), clampY(getScrollY() + (int) distanceY));
                checkEnd();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The velocities are negated because a finger moving right should bring earlier
                // times into view. The bounds passed to the scroller keep the fling inside the
                // grid.
                scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY,
                        0, maxScrollX(), 0, maxScrollY());
                flinging = true;
                // Starts the frame loop. Each frame calls computeScroll, which asks for the next
                // frame while the fling runs.
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setEPGClickListener(EpgClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * null shows an empty grid. The new data is laid out by refresh or redraw.
     */
    public void setEPGData(EpgDataSource epgData) {
        this.epgData = epgData;
        invalidate();
    }

    /**
     * Takes the time span from the data again and repaints, keeping the scroll position inside
     * the new grid.
     */
    public void refresh() {
        // Without data the span becomes 0 to 0, so the grid's width shrinks to the channel column
        // and vertical scrolling is reset to zero.
        if (hasData()) {
            minStart = epgData.getMinStart();
            maxEnd = epgData.getMaxEnd();
        } else {
            minStart = 0;
            maxEnd = 0;
        }
        // Any running scroll is stopped first, since its bounds were worked out for the old span.
        scroller.forceFinished(true);
        flinging = false;
        // Clamping after the span change keeps the position valid. Example: if maxScrollX drops
        // from 3000 to 1200, a scrollX of 2500 becomes 1200.
        scrollTo(clampX(getScrollX()), clampY(getScrollY()));
        invalidate();
    }

    /**
     * Refreshes and scrolls the grid to the current time of the shown day (now moved by
     * getDayOffsetMillis), smoothly when animated.
     */
    public void redraw(boolean animated) {
        refresh();
        // Without data there is nothing to scroll to; refresh has already reset the span.
        if (!hasData()) {
            return;
        }
        // getDayOffsetMillis moves the current time onto the shown day, so the same clock time on
        // that day is targeted.
        long now = System.currentTimeMillis() + epgData.getDayOffsetMillis();
        // The current time lands a quarter of the way into the programme area.
        int targetX = clampX((int) ((now - minStart) / msPerPixel) - (getWidth() - channelWidth) / 4);
        if (animated) {
            // Only the horizontal position is animated; the vertical scroll stays where it is.
            scroller.startScroll(getScrollX(), getScrollY(), targetX - getScrollX(), 0);
            postInvalidateOnAnimation();
        } else {
            scrollTo(targetX, getScrollY());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown always returns true, so the detector claims every gesture from its first event;
        // otherwise the view would receive no further events of that gesture.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns true while the scroller is still moving and updates its
        // current position. The view's scroll follows that position on each frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            if (flinging) {
                checkEnd();
            }
            postInvalidateOnAnimation();
        } else {
            // Once the scroller has stopped, later computeScroll calls, which come with every
            // redraw, no longer count as a fling.
            flinging = false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change alters the scroll limits, so the position is clamped again. A wider view,
        // for example after a rotation, can lower maxScrollX below the current scrollX.
        scrollTo(clampX(getScrollX()), clampY(getScrollY()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData()) {
            return;
        }

        // The canvas is in grid coordinates (moved by the scroll); the pinned parts are drawn at
        // the scroll offsets.
        int left = getScrollX();
        int top = getScrollY();
        int right = left + getWidth();
        int bottom = top + getHeight();
        // Only rows that meet the view are drawn. Example with 128 px rows and a 64 px bar: at
        // scrollY 300 and a height of 1000, firstRow is 300 / 128 = 2 and lastRow is (1300 - 64) /
        // 128 = 9, capped at the last channel.
        int firstRow = Math.max(0, top / rowHeight);
        int lastRow = Math.min(epgData.getChannelCount() - 1, (bottom - timeBarHeight) / rowHeight);
        // The visible time range starts where the programme area begins, to the right of the
        // pinned column, not at the view's left edge.
        long visibleStart = timeAt(left + channelWidth);
        long visibleEnd = timeAt(right);
        // Real time, not moved by the day offset. Only programmes on air right now are
        // highlighted, and the now line appears only when this time lies inside the data's span.
        long now = System.currentTimeMillis();

        // Programme blocks, right of the names and under the time bar.
        canvas.save();
        // The clip keeps blocks out of the areas of the pinned column and the time bar, which are
        // painted afterwards.
        canvas.clipRect(left + channelWidth, top + timeBarHeight, right, bottom);
        for (int row = firstRow; row <= lastRow; row++) {
            float rowTop = timeBarHeight + row * rowHeight;
            List<Program> programs = epgData.getChannelPrograms(row);
            for (Program program : programs) {
                // Blocks that lie wholly outside the visible range are skipped. A programme that
                // ends exactly at visibleStart counts as outside.
                if (program.getEnd() <= visibleStart || program.getStart() >= visibleEnd) {
                    continue;
                }
                // Taking a margin off each side leaves a gap of twice the margin between
                // neighbouring blocks, so back-to-back programmes stay apart.
                float blockLeft = xAt(program.getStart()) + margin;
                float blockRight = xAt(program.getEnd()) - margin;
                float blockTop = rowTop + margin;
                float blockBottom = rowTop + rowHeight - margin;
                boolean onAir = program.getStart() <= now && now < program.getEnd();
                fillPaint.setColor(onAir ? currentProgramColor : programColor);
                canvas.drawRect(blockLeft, blockTop, blockRight, blockBottom, fillPaint);

                // The text starts where the block comes into view, so a long programme's title
                // stays readable while scrolling.
                canvas.save();
                canvas.clipRect(blockLeft, blockTop, blockRight, blockBottom);
                // Example: a block that starts 100 px left of the programme area gets its text at
                // the area's edge plus padding, not off screen.
                float textX = Math.max(blockLeft, left + channelWidth) + padding;
                float titleY = blockTop + padding + titlePaint.getTextSize();
                canvas.drawText(String.valueOf(program.getTitle()), textX, titleY, titlePaint);
                // The second line holds the start and end times as HH:mm, one text size plus
                // padding below the title.
                canvas.drawText(timeFormat.format(new Date(program.getStart())) + " - "
                        + timeFormat.format(new Date(program.getEnd())),
                        textX, titleY + padding + timePaint.getTextSize(), timePaint);
                canvas.restore();
            }
        }
        // The now line is drawn inside the same clip, so it never covers the time bar or the
        // names.
        if (now >= minStart && now <= maxEnd) {
            float nowX = xAt(now);
            canvas.drawLine(nowX, top + timeBarHeight, nowX, bottom, nowPaint);
        }
        canvas.restore();

        // Channel names, pinned to the left edge.
        canvas.save();
        canvas.clipRect(left, top + timeBarHeight, left + channelWidth, bottom);
        fillPaint.setColor(channelColor);
        for (int row = firstRow; row <= lastRow; row++) {
            float rowTop = timeBarHeight + row * rowHeight;
            // The rectangles are placed at the scroll offset left, which keeps the column fixed
            // while the grid moves under it.
            canvas.drawRect(left, rowTop + margin, left + channelWidth - margin, rowTop + rowHeight - margin, fillPaint);
            canvas.save();
            // A tighter clip for each row cuts long names at the column's edge, so they do not run
            // into the next row or the blocks.
            canvas.clipRect(left, rowTop, left + channelWidth - margin, rowTop + rowHeight);
            canvas.drawText(String.valueOf(epgData.getChannel(row).getName()), left + padding,
                    rowTop + (rowHeight + titlePaint.getTextSize()) / 2, titlePaint);
            canvas.restore();
        }
        canvas.restore();

        // Time bar with a mark every half hour of local time, from the first one in view, pinned to
        // the top edge.
        fillPaint.setColor(timeBarColor);
        // Painted after the blocks and names, the bar covers whatever lies beneath it, including
        // the corner above the name column.
        canvas.drawRect(left, top, right, top + timeBarHeight, fillPaint);
        canvas.save();
        canvas.clipRect(left + channelWidth, top, right, top + timeBarHeight);
        // The zone offset is taken at the first visible time, so the marks fall on local half
        // hours.
        int zoneOffset = TimeZone.getDefault().getOffset(visibleStart);
        // Rounds up to the next local half hour. Example in UTC+1: 10:07 UTC is 11:07 local, which
        // rounds up to 11:30 local and shifts back to 10:30 UTC. The - 1 keeps a time that already
        // falls on a mark from moving to the next one.
        long mark = (visibleStart + zoneOffset + HALF_HOUR - 1) / HALF_HOUR * HALF_HOUR - zoneOffset;
        for (; mark <= visibleEnd; mark += HALF_HOUR) {
            float markX = xAt(mark);
            canvas.drawLine(markX, top + timeBarHeight / 2f, markX, top + timeBarHeight, timePaint);
            canvas.drawText(timeFormat.format(new Date(mark)), markX + padding,
                    top + (timeBarHeight + timePaint.getTextSize()) / 2, timePaint);
        }
        canvas.restore();
    }

    /**
     * True only when a data source is set and has at least one channel. Drawing, taps and the
     * vertical scroll limit all check it first.
     */
    private boolean hasData() {
        return epgData != null && epgData.hasChannels();
    }

    /** Reports the end once each time the user's scrolling takes the grid to its right end. */
    private void checkEnd() {
        // maxScrollX() > 0 stops a grid narrower than the view from counting as at its end.
        // endReported is reset when the grid leaves the end, so the next arrival reports again.
        boolean atEnd = maxScrollX() > 0 && getScrollX() >= maxScrollX();
        if (atEnd && !endReported && clickListener != null) {
            clickListener.onEndReached();
        }
        endReported = atEnd;
    }

    private void onTap(float x, float y) {
        // x and y are view coordinates, so the pinned time bar is tested without the scroll
        // offset, and taps on it are ignored.
        if (clickListener == null || !hasData() || y < timeBarHeight) {
            return;
        }
        // Adding scrollY turns the tap into a grid y. Example with 128 px rows and a 64 px bar: a
        // tap at y 500 with scrollY 300 gives (800 - 64) / 128 = 5, the sixth channel.
        int row = (int) ((y + getScrollY() - timeBarHeight) / rowHeight);
        if (row < 0 || row >= epgData.getChannelCount()) {
            return;
        }
        // The channel column is pinned, so it is tested in view x, without the scroll.
        if (x < channelWidth) {
            clickListener.onChannelClick(row, epgData.getChannel(row));
            return;
        }
        // This is the time under the finger in grid x. The first programme whose range from start
        // up to, but not including, end holds it is reported; a tap in a gap reports nothing.
        long time = timeAt(x + getScrollX());
        List<Program> programs = epgData.getChannelPrograms(row);
        for (int i = 0; i < programs.size(); i++) {
            Program program = programs.get(i);
            if (program.getStart() <= time && time < program.getEnd()) {
                // Reports both the row and the programme's index in that channel's list, so the
                // listener can find the programme again in the data source.
                clickListener.onProgramClick(row, i, program);
                return;
            }
        }
    }

    /** Grid x of a time. */
    private float xAt(long time) {
        // Example with msPerPixel 7500: a time 30 minutes after minStart lies 1800000 / 7500 = 240
        // px to the right of the column's width.
        return channelWidth + (time - minStart) / msPerPixel;
    }

    /** Time at a grid x. */
    private long timeAt(float x) {
        // The inverse of xAt, truncated to whole milliseconds. An x inside the channel column
        // gives a time before minStart.
        return minStart + (long) ((x - channelWidth) * msPerPixel);
    }

    private int maxScrollX() {
        // The full grid width is the column plus the span in pixels. Example: 24 hours at 7500 ms
        // per pixel is 11520 px, plus the column.
        int gridWidth = channelWidth + (int) ((maxEnd - minStart) / msPerPixel);
        return Math.max(0, gridWidth - getWidth());
    }

    private int maxScrollY() {
        // The time bar plus one row per channel. Without data this is zero, so there is no
        // vertical scroll.
        int gridHeight = hasData() ? timeBarHeight + epgData.getChannelCount() * rowHeight : 0;
        return Math.max(0, gridHeight - getHeight());
    }

    private int clampX(int x) {
        return Math.max(0, Math.min(x, maxScrollX()));
    }

    private int clampY(int y) {
        return Math.max(0, Math.min(y, maxScrollY()));
    }

    private float dp(float value) {
        // Converts dp to pixels for the current screen density. Example: 96 dp is 192 px at
        // density 2.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
