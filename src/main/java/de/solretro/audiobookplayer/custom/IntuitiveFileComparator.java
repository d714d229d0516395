/*
 * Orders files by walking both absolute paths with cursor fields shared between methods. compare()
 * resets the paths, lengths and cursors, then looks at the current pair of characters. For a pair
 * of digit runs it hands off to compareNumberRuns; for any other pair it either decides by
 * character class or calls compareChars. Both helpers advance the cursors, and compare() continues
 * from wherever they stop. Because all this state lives in instance fields, one instance holds the
 * state of only one comparison at a time.
 */
package de.solretro.audiobookplayer.custom;

import java.io.File;
import java.util.Comparator;

/**
 * Compares absolute file paths so that embedded digit runs are ordered by
 * numeric value and letters are compared case-insensitively.
 */
public class IntuitiveFileComparator<T extends File> implements Comparator<T> {
    /**
     * Lengths and cursors into the two absolute paths; they are set by compare() and advanced by
     * the helpers.
     */
    private int length1;
    private int length2;
    private int index1;
    private int index2;
    private File file1;
    private File file2;

    /**
     * Reads one character from each path and advances both cursors. With ignoreCase, the
     * characters are compared after upper- and then lower-casing, so 'a' vs 'B' gives 'a' - 'b' =
     * -1.
     */
    private int compareChars(boolean ignoreCase) {
        char ch1 = file1.getAbsolutePath().charAt(index1++);
        char ch2 = file2.getAbsolutePath().charAt(index2++);
        if (ch1 == ch2) {
            return 0;
        }
        if (ignoreCase) {
            ch1   = Character.toUpperCase(ch1);
            ch2 = Character.toUpperCase(ch2);
            if (ch1 != ch2) {
                ch1   = Character.toLowerCase(ch1);
                ch2 = Character.toLowerCase(ch2);
            }
        }
        return ch1 - ch2;
    }

    // Compares two digit runs by value; on equal value the run with more leading zeros sorts later.
    private int compareNumberRuns() {
        // bias keeps the first differing digit pair; it decides the result only when both runs end
        // together, that is, when they have the same length.
        int bias = 0;
        char ch1 = 0;
        char ch2 = 0;
        int nz1  = 0;
        int nz2  = 0;

        // Leading zeros are counted in nz1 and nz2 and skipped; each loop stops after reading the
        // first non-zero character.
        while (index1 < length1) {
            ch1 = file1.getAbsolutePath().charAt(index1++);
            if (ch1 != '0') {
                break;
            }
            nz1++;
        }
        while (index2 < length2) {
            ch2 = file2.getAbsolutePath().charAt(index2++);
            if (ch2 != '0') {
                break;
            }
            nz2++;
        }

        // Example: 007 vs 12 skips two zeros, and 7 vs 1 sets bias to 6. The first run then ends
        // first, so the result is -1 and 7 sorts before 12. With 01 vs 1 the values tie, and nz1 -
        // nz2 = 1 puts 01 later.
        while (true) {
            boolean eod1 = (ch1 == 0) || !Character.isDigit(ch1);
            boolean eod2 = (ch2 == 0) || !Character.isDigit(ch2);
            if (eod1 && eod2) {
                // The characters that end the runs are given back, so that compare() reads them.
                if (ch1 != 0) index1--;
                if (ch2 != 0) index2--;
                return (bias != 0) ? bias : (nz1 - nz2);
            } else if (eod1) {
                return -1;
            } else if (eod2) {
                return 1;
            } else if (bias == 0) {
                if (ch1 != ch2) {
                    bias = ch1 - ch2;
                }
            }

            // Past the end of a path the character becomes 0, which the loop above treats as the
            // end of the run.
            if (index1 < length1) {
                ch1 = file1.getAbsolutePath().charAt(index1++);
            } else {
                ch1 = 0;
            }
            if (index2 < length2) {
                ch2 = file2.getAbsolutePath().charAt(index2++);
            } else {
                ch2 = 0;
            }
        }
    }

    @Override
    public int compare(File file1, File file2) {
        int result;

        this.file1  = file1;
        this.file2  = file2;
        this.length1 = this.file1.getAbsolutePath().length();
        this.length2 = this.file2.getAbsolutePath().length();
        index2 = 0;
        index1 = 0;

        // An empty path sorts before any non-empty one, and two empty paths are equal.
        if (length1 == 0) {
            return (length2 != 0) ? -1 : 0;
        } else if (length2 == 0) {
            return 1;
        }
        do {
            char ch1 = this.file1.getAbsolutePath().charAt(index1);
            char ch2 = this.file2.getAbsolutePath().charAt(index2);

            // Between character classes the order is digit < other < letter; only a pair from the
            // same class goes on to a finer comparison.
            if (Character.isDigit(ch1)) {
                if (Character.isDigit(ch2)) {
                    result = compareNumberRuns();
                } else {
                    result = -1;
                }
            } else {
                if (Character.isLetter(ch1)) {
                    if (Character.isLetter(ch2)) {
                        result = compareChars(true);
                    } else {
                        result = 1;
                    }
                } else {
                    if (Character.isDigit(ch2)) {
                        result = 1;
                    } else {
                        if (Character.isLetter(ch2)) {
                            result = -1;
                        } else {
                            // Two characters that are neither letters nor digits, such as '/' and
                            // '.', are compared exactly by char value.
                            result = compareChars(false);
                        }
                    }
                }
            }
        } while ((result == 0) && (index1 < length1) && (index2 < length2));
        // When one path runs out with no difference found, the shorter sorts first: /a/b vs /a/bc
        // gives 4 - 5 = -1.
        return (result != 0) ? result : (length1 - length2);
    }
}
