/*
 * Lets a TextView tell short taps from long presses on a ClickableSpan. ACTION_DOWN records the
 * span under the finger, highlights it and, if a fallback listener is set, posts a delayed
 * long-press callback; ACTION_MOVE cancels that callback once the finger leaves the pressed span;
 * ACTION_UP clicks only when no long press fired and the finger is still on the pressed span. Both
 * paths offer the span's URL or text to a listener before the span's own onClick. Touch state sits
 * in instance fields, shared by all widgets using the object from getInstance.
 */
package app.text;

import android.graphics.RectF;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * {@link android.text.method.LinkMovementMethod} that also handles long presses on links
 * along with short presses.
 */
public class ClickableLinkMovementMethod extends LinkMovementMethod {

    private static ClickableLinkMovementMethod instance;
    private final RectF tempRect = new RectF();
    private LongPressRunnable longPressRunnable;
    private ClickableSpan pressedSpan;
    private UrlClickListener urlClickListener;
    private UrlClickFallbackListener urlClickFallbackListener;
    /**
     * Set by the long-press callback; it blocks the short click on the following ACTION_UP and
     * freezes highlighting during ACTION_MOVE until resetTouchState clears it.
     */
    private boolean longPressTriggered;
    private boolean highlighted;
    /**
     * Hash code of the last touched widget; comparing hash codes rather than references means
     * setAutoLinkMask(0) runs once each time the touched widget changes.
     */
    private int lastTouchHash;

    protected ClickableLinkMovementMethod() {
    }

    private void resetTouchState(final TextView widget) {
        longPressTriggered = false;
        pressedSpan = null;
        removeHighlight(widget);
        cancelLongPress(widget);
    }

    public static ClickableLinkMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableLinkMovementMethod();
        }
        return instance;
    }

    /**
     * SpanInfo supplies the URL for a URLSpan or the covered text otherwise; a listener returning
     * true suppresses the span's own onClick, and with no listener onClick always runs.
     */
    protected void handleClick(final TextView widget, final ClickableSpan span) {
        SpanInfo spanInfo = SpanInfo.from(widget, span);
        boolean handled = false;
        if (urlClickListener != null) {
            handled = urlClickListener.onUrlClick(widget, spanInfo.getText());
        }

        if (!handled) {
            spanInfo.getSpan().onClick(widget);
        }
    }

    /**
     * Reached only from the long-press callback, which is posted only when
     * urlClickFallbackListener was set; an unhandled result falls through to onClick as in
     * handleClick.
     */
    protected void handleClickWithFallback(final TextView widget, final ClickableSpan span) {
        SpanInfo spanInfo = SpanInfo.from(widget, span);
        boolean handled = false;
        if (urlClickFallbackListener != null) {
            handled = urlClickFallbackListener.onUrlClickFallback(widget, spanInfo.getText());
        }

        if (!handled) {
            spanInfo.getSpan().onClick(widget);
        }
    }

    protected ClickableSpan findClickableSpan(final TextView widget, final Spannable buffer,
                                              final MotionEvent event) {
        // Turns view coordinates into layout coordinates by subtracting total padding and adding
        // scroll; for example x 50 with left padding 16 and scrollX 0 gives 34.
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();

        final Layout layout = widget.getLayout();
        final int line = layout.getLineForVertical(y);

        final int off = layout.getOffsetForHorizontal(line, x);

        // Bounds of the line's actual text, because getOffsetForHorizontal returns the nearest
        // offset even for a touch past the line's end, which would otherwise hit a span there.
        tempRect.left = layout.getLineLeft(line);
        tempRect.top = layout.getLineTop(line);
        tempRect.right = tempRect.left + layout.getLineWidth(line);
        tempRect.bottom = layout.getLineBottom(line);

        if (tempRect.contains(x, y)) {
            for (final Object span : buffer.getSpans(off, off, ClickableSpan.class)) {
                if (span instanceof ClickableSpan) {
                    return (ClickableSpan) span;
                }
            }
        }

        return null;
    }

    protected void highlightSpan(final TextView widget, final ClickableSpan clickable,
                                 final Spannable buffer) {
        if (!highlighted) {
            highlighted = true;
            final int start = buffer.getSpanStart(clickable);
            final int end = buffer.getSpanEnd(clickable);

            final BackgroundColorSpan highlightSpan =
                    new BackgroundColorSpan(widget.getHighlightColor());
            // The span object goes into the widget's tag so removeHighlight can find and remove
            // this exact span later.
            buffer.setSpan(highlightSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            widget.setTag(TagIds.spanTag, highlightSpan);

            Selection.setSelection(buffer, start, end);
        }
    }

    protected void cancelLongPress(final TextView widget) {
        if (longPressRunnable != null) {
            widget.removeCallbacks(longPressRunnable);
            longPressRunnable = null;
        }
    }

    protected void removeHighlight(final TextView widget) {
        if (highlighted) {
            highlighted = false;
            Spannable buf = (Spannable) widget.getText();
            buf.removeSpan(widget.getTag(TagIds.spanTag));
            Selection.removeSelection(buf);
        }
    }

    protected void postLongPress(final TextView widget,
                                 final LongPressRunnable.LongPressListener listener) {
        longPressRunnable = new LongPressRunnable();
        longPressRunnable.setListener(listener);
        widget.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    @Override
    public boolean onTouchEvent(final TextView widget, final Spannable buffer,
                                final MotionEvent event) {
        if (lastTouchHash != widget.hashCode()) {
            lastTouchHash = widget.hashCode();
            widget.setAutoLinkMask(0);
        }

        boolean consume = false;
        ClickableSpan clickedSpan = findClickableSpan(widget, buffer, event);

        // pressedSpan is set only on ACTION_DOWN; later events compare the span now under the
        // finger with it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressedSpan = clickedSpan;
        }

        // Reflects where the press began, not where the finger is now, so ACTION_MOVE and
        // ACTION_UP consume the event whenever the press started on a span.
        final boolean isClickableSpanTouched = pressedSpan != null;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (clickedSpan != null) {
                    highlightSpan(widget, clickedSpan, buffer);
                }
                // Long presses are scheduled only when a fallback listener exists; without one,
                // only ACTION_UP can produce a click.
                if (isClickableSpanTouched && urlClickFallbackListener != null) {
                    postLongPress(widget, new LongPressRunnable.LongPressListener() {

                        @Override
                        public void onLongPress() {
                            // Marks the press as used so the later ACTION_UP skips the short
                            // click; clickedSpan here is the span from the ACTION_DOWN event.
                            longPressTriggered = true;
                            widget.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                            removeHighlight(widget);
                            handleClickWithFallback(widget, clickedSpan);
                        }
                    });
                }
                consume = isClickableSpanTouched;
                break;
            case MotionEvent.ACTION_UP:
                if (!longPressTriggered && isClickableSpanTouched) {
                    // For example, down on span A, drag onto plain text, lift: clickedSpan is
                    // null, no click fires, yet the event is still consumed.
                    if (clickedSpan == pressedSpan) {
                        handleClick(widget, clickedSpan);
                    }
                }
                consume = isClickableSpanTouched;
                resetTouchState(widget);
                break;
            case MotionEvent.ACTION_CANCEL:
                resetTouchState(widget);
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaving the pressed span cancels the long press for good; moving back does not
                // post it again.
                if (clickedSpan != pressedSpan) {
                    cancelLongPress(widget);
                }
                if (!longPressTriggered) {
                    if (clickedSpan != null) {
                        highlightSpan(widget, clickedSpan, buffer);
                    } else {
                        removeHighlight(widget);
                    }
                }
                consume = isClickableSpanTouched;
                break;
        }

        return consume;
    }

    protected static final class LongPressRunnable implements Runnable {
        private LongPressListener listener;


        public void setListener(LongPressListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onLongPress();
        }

        protected interface LongPressListener {

            void onLongPress();

        }

    }

    /**
     * This class stores the attributes of a {@link ClickableSpan} that will be used for
     * processing click events (text value and span itself).
     **/
    protected static class SpanInfo {

        private ClickableSpan span;
        private String text;

        protected SpanInfo(final ClickableSpan span, final String text) {
            this.span = span;
            this.text = text;
        }

        protected static SpanInfo from(final TextView view, final ClickableSpan span) {
            Spanned buffer = (Spanned) view.getText();

            // Example: a plain ClickableSpan over "Read more" yields "Read more", while a URLSpan
            // yields its URL instead of the visible text.
            final String text = span instanceof URLSpan ? ((URLSpan) span).getURL() :
                    buffer.subSequence(buffer.getSpanStart(span), buffer.getSpanEnd(span))
                            .toString();
            return new SpanInfo(span, text);
        }

        protected ClickableSpan getSpan() {
            return span;
        }

        protected String getText() {
            return text;
        }

    }

    /**
     * Returning true marks the tap as handled and skips the span's own onClick.
     */
    public interface UrlClickListener {
        boolean onUrlClick(TextView view, String url);
    }

    public interface UrlClickFallbackListener {
        boolean onUrlClickFallback(TextView view, String url);
    }
}
