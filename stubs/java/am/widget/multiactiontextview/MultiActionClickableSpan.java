// Stand-in for the MultiActionTextView library's MultiActionClickableSpan: a clickable range of a
// MultiActionTextView drawn in its own colour, optionally underlined, that reports taps to an
// OnTextClickedListener while it is clickable.
package am.widget.multiactiontextview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class MultiActionClickableSpan extends ClickableSpan {

    private final int start;
    private final int end;
    private final int color;
    private final boolean underline;
    private final boolean clickable;
    private final OnTextClickedListener listener;

    /**
     * @param start     first character of the range
     * @param end       character after the range
     * @param color     text colour of the range
     * @param underline whether the range is underlined
     * @param clickable whether a tap on the range reaches the listener
     * @param listener  told about taps
     */
    public MultiActionClickableSpan(int start, int end, int color, boolean underline, boolean clickable,
                                    OnTextClickedListener listener) {
        this.start = start;
        this.end = end;
        this.color = color;
        this.underline = underline;
        this.clickable = clickable;
        this.listener = listener;
    }

    int getStart() {
        return start;
    }

    int getEnd() {
        return end;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }

    @Override
    public void onClick(View widget) {
        if (clickable && listener != null) {
            listener.onTextClicked(widget, this);
        }
    }

    public interface OnTextClickedListener {
        void onTextClicked(View view, MultiActionClickableSpan span);
    }
}
