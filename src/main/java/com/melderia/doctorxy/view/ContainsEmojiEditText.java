/*
 * An EditText that strips emoji from typed or pasted text. It does this through an InputFilter
 * appended after any filters already set, such as a length limit from XML. The filter walks the
 * inserted text by code point, drops those that isEmoji matches and shows a toast when it removed
 * anything.
 */
package com.melderia.doctorxy.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入表情的输入框
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new EmojiFilter();
        setFilters(filters);
    }

    private static boolean isEmoji(int cp) {
        // Any supplementary-plane code point counts as emoji, plus a few BMP ranges and single
        // code points.
        return cp >= 0x10000
                || (cp >= 0x2300 && cp <= 0x23FF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || cp == 0xFE0F || cp == 0x200D || cp == 0x3030 || cp == 0x303D;
    }

    private class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder sb = new StringBuilder();
            boolean found = false;
            int i = start;
            while (i < end) {
                // Reading whole code points keeps surrogate pairs together, so a two-char emoji is
                // dropped as one unit.
                int cp = Character.codePointAt(source, i);
                if (isEmoji(cp)) {
                    found = true;
                } else {
                    sb.appendCodePoint(cp);
                }
                i += Character.charCount(cp);
            }
            if (!found) {
                // Returning null tells the framework to accept the source unchanged.
                return null;
            }
            WinToast.toast(getContext(), "不支持输入表情");
            // Otherwise the stripped copy replaces the inserted range: 'a', then one supplementary
            // code point, then 'b' becomes ab.
            return sb.toString();
        }
    }
}
