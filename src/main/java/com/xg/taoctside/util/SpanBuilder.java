/*
 * Accumulates text in one SpannableStringBuilder. append records where the new piece begins, and
 * each style call spans from that point to the current end, so a style must follow the piece it
 * targets.
 */
package com.xg.taoctside.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Builds styled text piece by piece; each style applies to the piece appended last.
 */
public class SpanBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    /**
     * Start index of the most recently appended piece.
     */
    private int start;

    public static SpanBuilder create(CharSequence first) {
        return new SpanBuilder().append(first);
    }

    public SpanBuilder append(CharSequence piece) {
        start = text.length();
        text.append(piece);
        return this;
    }

    public SpanBuilder setForegroundColor(int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpanBuilder setProportion(float proportion) {
        return span(new RelativeSizeSpan(proportion));
    }

    public SpanBuilder setClickSpan(ClickableSpan clickSpan) {
        return span(clickSpan);
    }

    private SpanBuilder span(Object span) {
        // Exclusive-exclusive keeps later appends from inheriting the span:
        // create("¥").append("9.90").setForegroundColor(c) colours only "9.90".
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void into(TextView view) {
        view.setText(text);
    }
}
