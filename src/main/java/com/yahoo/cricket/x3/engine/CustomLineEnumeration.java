/*
 * Breaks the text into lines once, in the constructor, and then hands them out in order. The
 * constructor cuts the text at each '\n' and passes every piece to WrapParagraph. WrapParagraph
 * fills each line greedily with space-separated words, measuring with Font.stringWidth, and
 * appends the finished lines to iLines. hasMoreElements and nextElement only read iLines through
 * iIndex, so the wrapping never runs again.
 */
package com.yahoo.cricket.x3.engine;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Enumerates the lines a text wraps to in a given width and font. Lines break
 * between words and at each '\n'; a word wider than the width is split.
 */
public class CustomLineEnumeration implements Enumeration {

    /**
     * All lines are computed here before the first nextElement call, so later changes to the font
     * or the width have no effect.
     */
    private Vector iLines = new Vector();
    private int iIndex = 0;

    public CustomLineEnumeration(Font aFont, String aText, int aWidth) {
        if (aText == null) {
            // With null text, as with an empty string, the enumeration has no elements.
            return;
        }
        int lStart = 0;
        while (lStart < aText.length()) {
            int lEnd = aText.indexOf('\n', lStart);
            if (lEnd < 0) {
                lEnd = aText.length();
            }
            // "a\n\nb" yields "a", "", "b". A trailing '\n' adds no empty line, because the loop
            // ends when lStart reaches the length.
            WrapParagraph(aFont, aText.substring(lStart, lEnd), aWidth);
            lStart = lEnd + 1;
        }
    }

    private void WrapParagraph(Font aFont, String aText, int aWidth) {
        String lLine = "";
        int lStart = 0;
        while (lStart < aText.length()) {
            // Two spaces in a row give an empty word, which adds a single space to the current
            // line.
            int lEnd = aText.indexOf(' ', lStart);
            if (lEnd < 0) {
                lEnd = aText.length();
            }
            String lWord = aText.substring(lStart, lEnd);
            lStart = lEnd + 1;
            String lJoined = lLine.length() == 0 ? lWord : lLine + " " + lWord;
            if (aFont.stringWidth(lJoined) <= aWidth) {
                lLine = lJoined;
                continue;
            }
            // The line is flushed only if it has text, so a word that is too wide at the start of
            // a line emits no empty line.
            if (lLine.length() > 0) {
                iLines.addElement(lLine);
            }
            // Each chunk keeps at least one character, even if that character alone is wider than
            // aWidth. Example: if 3 characters fit, "abcdefg" emits "abc" and "def", and "g"
            // starts the next line.
            while (lWord.length() > 1 && aFont.stringWidth(lWord) > aWidth) {
                int lCut = lWord.length() - 1;
                while (lCut > 1 && aFont.stringWidth(lWord.substring(0, lCut)) > aWidth) {
                    lCut--;
                }
                iLines.addElement(lWord.substring(0, lCut));
                lWord = lWord.substring(lCut);
            }
            lLine = lWord;
        }
        // The last line is always added, so an empty paragraph gives one empty line.
        iLines.addElement(lLine);
    }

    public boolean hasMoreElements() {
        return iIndex < iLines.size();
    }

    public Object nextElement() {
        if (!hasMoreElements()) {
            throw new NoSuchElementException();
        }
        return iLines.elementAt(iIndex++);
    }
}
