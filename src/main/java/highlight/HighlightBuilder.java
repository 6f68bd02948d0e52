/*
 * Fluent builder: set the two colours, add target views, then call highlight. highlight rebuilds
 * each target's text as a SpannableString and puts a background span and a foreground span on
 * every match the Matcher finds. A colour that is never set stays 0.
 */
package highlight;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Marks every occurrence of a searched word in the target TextViews with a background and a text
 * colour.
 */
public final class HighlightBuilder {

    /** Finds the next occurrence of keyword in text at or after from, or -1. */
    public interface Matcher {
        int find(String text, String keyword, int from);
    }

    /** Ignores letter case. */
    public static final Matcher DEFAULT_MATCHER = (text, keyword, from) ->
            text.toLowerCase(Locale.ROOT).indexOf(keyword.toLowerCase(Locale.ROOT), from);

    private int backgroundColor;
    private int foregroundColor;
    private final List<TextView> targets = new ArrayList<>();

    public HighlightBuilder setBackgroundColor(int color) {
        backgroundColor = color;
        return this;
    }

    public HighlightBuilder setForegroundColor(int color) {
        foregroundColor = color;
        return this;
    }

    public HighlightBuilder addTarget(TextView target) {
        targets.add(target);
        return this;
    }

    public void highlight(String keyword, Matcher matcher) {
        // A null or empty keyword changes nothing; with an empty keyword the search loop would
        // also find the same position forever.
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        for (TextView target : targets) {
            SpannableString text = new SpannableString(target.getText());
            String plain = text.toString();
            int start = matcher.find(plain, keyword, 0);
            while (start >= 0) {
                // Clamped so a span never runs past the text, whatever index the Matcher returns.
                int end = Math.min(start + keyword.length(), plain.length());
                text.setSpan(new BackgroundColorSpan(backgroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The next search starts at the end of this match, so matches never overlap: "aa"
                // in "aaa" is marked once, from 0 to 2.
                start = matcher.find(plain, keyword, end);
            }
            // Setting the text back is what puts the spans on screen.
            target.setText(text);
        }
    }
}
