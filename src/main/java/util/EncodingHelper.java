/*
 * Picks the Data Matrix encoding mode for the rest of a message by running an estimated codeword
 * count for each of the six modes over the characters ahead, and builds the exception thrown for
 * an unencodable character. lookAheadMode reads one character at a time and adds that character's
 * cost in every mode. From the fourth character on it returns as soon as one mode clearly wins;
 * otherwise it decides at the end of the message. findMinimums and getMinimumCount turn the
 * fractional counts into whole numbers and mark which modes share the lowest count.
 */
package util;

import java.util.Arrays;

/**
 * Data Matrix mode selection (ISO 16022 Annex P look-ahead) and the illegal character error.
 * Modes: 0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base 256.
 */
public class EncodingHelper {

    /** The mode that encodes msg from startpos most compactly, seen from currentMode. */
    public static int lookAheadMode(CharSequence msg, int startpos, int currentMode) {
        if (startpos >= msg.length()) {
            return currentMode;
        }
        // Starting counts put the mode already in use at zero and every other mode behind it. From
        // ASCII, Base 256 starts at 1.25; from any other mode, ASCII starts at 1 and the rest at 2
        // or 2.25.
        float[] charCounts;
        if (currentMode == 0) {
            charCounts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            charCounts = new float[]{1, 2, 2, 2, 2, 2.25f};
            charCounts[currentMode] = 0;
        }

        int charsProcessed = 0;
        // This loop only ends through a return: either a clear winner after four or more
        // characters, or the end-of-message decision below.
        while (true) {
            // At the end of the message ASCII wins even a tie. For example "AB" from ASCII gives
            // whole counts {2,3,4,3,3,4}, with ASCII the lowest, so 0 is returned.
            if ((startpos + charsProcessed) == msg.length()) {
                byte[] mins = new byte[6];
                int[] intCharCounts = new int[6];
                int min = findMinimums(charCounts, intCharCounts, Integer.MAX_VALUE, mins);
                int minCount = getMinimumCount(mins);

                if (intCharCounts[0] == min) {
                    return 0;
                }
                // A single lowest mode is taken in the order Base 256, EDIFACT, Text, X12. A tie,
                // or C40 alone being lowest, falls through to C40.
                if (minCount == 1) {
                    for (int mode : new int[]{5, 4, 2, 3}) {
                        if (mins[mode] > 0) {
                            return mode;
                        }
                    }
                }
                return 1;
            }

            char c = msg.charAt(startpos + charsProcessed);
            charsProcessed++;

            if (isDigit(c)) {
                charCounts[0] += 0.5f;
            } else {
                // Two digits share one ASCII count, so a lone pending half is rounded up before a
                // non-digit is added. "1A" gives 0.5, then 1, then 2.
                charCounts[0] = (float) Math.ceil(charCounts[0]);
                charCounts[0] += isExtendedASCII(c) ? 2.0f : 1.0f;
            }

            if (isNativeC40(c)) {
                charCounts[1] += 2.0f / 3.0f;
            } else {
                charCounts[1] += isExtendedASCII(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            }

            if (isNativeText(c)) {
                charCounts[2] += 2.0f / 3.0f;
            } else {
                charCounts[2] += isExtendedASCII(c) ? 8.0f / 3.0f : 4.0f / 3.0f;
            }

            if (isNativeX12(c)) {
                charCounts[3] += 2.0f / 3.0f;
            } else {
                charCounts[3] += isExtendedASCII(c) ? 13.0f / 3.0f : 10.0f / 3.0f;
            }

            // EDIFACT packs characters from space to '^' at three quarters of a count each.
            if (c >= ' ' && c <= '^') {
                charCounts[4] += 3.0f / 4.0f;
            } else {
                charCounts[4] += isExtendedASCII(c) ? 17.0f / 4.0f : 13.0f / 4.0f;
            }

            // no character is special to Base 256
            charCounts[5]++;

            // Early decisions wait until four characters are read. Take "1234" from ASCII: the
            // counts reach {2, 3.67, 3.67, 3.67, 4, 5.25}, which round up to {2,4,4,4,4,6}, and
            // ASCII is strictly lowest, so 0 is returned.
            if (charsProcessed >= 4) {
                int[] intCharCounts = new int[6];
                byte[] mins = new byte[6];
                findMinimums(charCounts, intCharCounts, Integer.MAX_VALUE, mins);
                int minCount = getMinimumCount(mins);

                if (intCharCounts[0] < intCharCounts[5]
                        && intCharCounts[0] < intCharCounts[1]
                        && intCharCounts[0] < intCharCounts[2]
                        && intCharCounts[0] < intCharCounts[3]
                        && intCharCounts[0] < intCharCounts[4]) {
                    return 0;
                }
                // If no C40, Text, X12 or EDIFACT count is lowest, the lowest lies with Base 256
                // alone or tied with ASCII, since a strictly lowest ASCII has already returned.
                if (intCharCounts[5] < intCharCounts[0]
                        || (mins[1] + mins[2] + mins[3] + mins[4]) == 0) {
                    return 5;
                }
                // Once ASCII and Base 256 have been ruled out, a single lowest count in EDIFACT,
                // Text or X12 selects that mode. A single lowest C40 goes on to the check below.
                if (minCount == 1) {
                    for (int mode : new int[]{4, 2, 3}) {
                        if (mins[mode] > 0) {
                            return mode;
                        }
                    }
                }
                // C40 is chosen only if it still beats ASCII, Base 256, EDIFACT and Text after one
                // count is added to it. If it does not, the loop reads more characters.
                if (intCharCounts[1] + 1 < intCharCounts[0]
                        && intCharCounts[1] + 1 < intCharCounts[5]
                        && intCharCounts[1] + 1 < intCharCounts[4]
                        && intCharCounts[1] + 1 < intCharCounts[2]) {
                    if (intCharCounts[1] < intCharCounts[3]) {
                        return 1;
                    }
                    // The scan begins one position past the next unread character and stops at the
                    // first character X12 cannot encode.
                    if (intCharCounts[1] == intCharCounts[3]) {
                        // a tie goes to X12 when an X12 terminator or separator follows
                        for (int p = startpos + charsProcessed + 1; p < msg.length(); p++) {
                            char tc = msg.charAt(p);
                            if (isX12TermSep(tc)) {
                                return 3;
                            }
                            if (!isNativeX12(tc)) {
                                break;
                            }
                        }
                        return 1;
                    }
                }
            }
        }
    }

    /** Throws for a character the current mode cannot encode. */
    public static void illegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        // Pads the hex code to four digits: 0xe9 gives "e9", which becomes "00e9". A char never
        // needs more than four hex digits.
        hex = "0000".substring(0, 4 - hex.length()) + hex;
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + hex + ')');
    }

    /**
     * Rounds every count up into intCharCounts and returns the lowest whole count. Each mode at
     * that lowest count gets a 1 in mins, and finding a smaller count clears earlier marks.
     * Callers pass Integer.MAX_VALUE so the first mode always sets the minimum.
     */
    private static int findMinimums(float[] charCounts, int[] intCharCounts, int min, byte[] mins) {
        Arrays.fill(mins, (byte) 0);
        for (int i = 0; i < 6; i++) {
            intCharCounts[i] = (int) Math.ceil(charCounts[i]);
            int current = intCharCounts[i];
            if (min > current) {
                min = current;
                Arrays.fill(mins, (byte) 0);
            }
            if (min == current) {
                mins[i]++;
            }
        }
        return min;
    }

    /**
     * The number of modes tied at the lowest count; 1 means a unique winner.
     */
    private static int getMinimumCount(byte[] mins) {
        int minCount = 0;
        for (int i = 0; i < 6; i++) {
            minCount += mins[i];
        }
        return minCount;
    }

    private static boolean isDigit(char ch) {
        return ch >= '0' && ch <= '9';
    }

    /**
     * Characters 128 to 255 take the higher cost in every mode that has two costs.
     */
    private static boolean isExtendedASCII(char ch) {
        return ch >= 128 && ch <= 255;
    }

    private static boolean isNativeC40(char ch) {
        return ch == ' ' || isDigit(ch) || (ch >= 'A' && ch <= 'Z');
    }

    private static boolean isNativeText(char ch) {
        return ch == ' ' || isDigit(ch) || (ch >= 'a' && ch <= 'z');
    }

    private static boolean isNativeX12(char ch) {
        return isX12TermSep(ch) || isNativeC40(ch);
    }

    /**
     * Carriage return, '*' and '>' are the X12 characters beyond the C40 set, and they are what a
     * C40/X12 tie looks ahead for.
     */
    private static boolean isX12TermSep(char ch) {
        return ch == '\r' || ch == '*' || ch == '>';
    }
}
