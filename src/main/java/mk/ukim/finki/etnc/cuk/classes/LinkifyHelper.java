/*
 * Supplies a compiled pattern and the two filter objects that Android's Linkify accepts, for
 * turning short digit sequences in text into links. The pattern finds the candidates, the match
 * filter decides which to keep, and the transform filter gives the text used as each link target.
 */
package mk.ukim.finki.etnc.cuk.classes;

import android.text.util.Linkify;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkifyHelper {

    protected final static int PHONE_NUMBER_MINIMUM_DIGITS = 2;

    /**
     * Matches three digits, an optional single space, then up to two more digits. For example,
     * "123 45" is one match and "12" gives none; in "1234567" the first match is "12345" and "67"
     * is skipped because a match needs three leading digits.
     */
    private static final String phoneRegex = "(\\d{3} ?\\d{0,2})";

    public static final Pattern phoneMatcher = Pattern.compile(phoneRegex);

    public static final Linkify.MatchFilter sPhoneNumberMatchFilter = new Linkify.MatchFilter() {

        // Returns true unconditionally, so every pattern match becomes a link.
        public final boolean acceptMatch(CharSequence s, int start, int end) {
			return true;
        }
    };

    public static final Linkify.TransformFilter sPhoneNumberTransformFilter = new Linkify.TransformFilter() {

        // Group 1 spans the whole match, so the link target is the matched text as is, including
        // the optional space, e.g. "123 45".
        public final String transformUrl(final Matcher match, String url) {
            return match.group(1);
        }
    };
}
