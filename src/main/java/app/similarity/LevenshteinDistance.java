/*
 * Computes the Levenshtein edit distance: the fewest single-character insertions, deletions and
 * substitutions that turn one sequence into the other. apply uses the full dynamic-programming
 * pass when no threshold is set. Otherwise it uses a banded pass that fills only the cells within
 * threshold of the diagonal and returns -1 once the distance must exceed the threshold. Both
 * passes keep just one or two rows sized by the shorter input.
 */
package app.similarity;

import java.util.Arrays;

public class LevenshteinDistance {

    private static final LevenshteinDistance DEFAULT_INSTANCE = new LevenshteinDistance();

    /**
     * Null means no limit; otherwise this is a non-negative cap on the distance worth computing.
     */
    private final Integer threshold;

    public LevenshteinDistance() {
        this(null);
    }

    public LevenshteinDistance(final Integer threshold) {
        if (threshold != null && threshold < 0) {
            throw new IllegalArgumentException("Threshold must not be negative");
        }
        this.threshold = threshold;
    }

    /**
     * Both paths reject null inputs with IllegalArgumentException. With threshold 1, "ab" and
     * "abc" give 1; with threshold 0, the length gap of 1 already returns -1.
     */
    public Integer apply(final CharSequence left,
                            final CharSequence right) {
        if (threshold != null) {
            return limitedCompare(left, right, threshold);
        }
        return unlimitedCompare(left, right);
    }

    private static int limitedCompare(final CharSequence left, final CharSequence right, final int threshold) {
        if (left == null || right == null) {
             throw new IllegalArgumentException("CharSequences must not be null");
        }
        if (threshold < 0) {
             throw new IllegalArgumentException("Threshold must not be negative");
        }

        final int n = left.length();
        final int m = right.length();

        // When one side is empty, the distance equals the other side's length, which is still
        // subject to the cap.
        if (n == 0) {
            return m <= threshold ? m : -1;
        } else if (m == 0) {
            return n <= threshold ? n : -1;
        }

        final CharSequence shorter;
        final CharSequence longer;
        int shorterLength;
        int longerLength;
        if (n > m) {
            shorter = right;
            longer = left;
            shorterLength = m;
            longerLength = n;
        } else {
            shorter = left;
            longer = right;
            shorterLength = n;
            longerLength = m;
        }

        //  The length difference alone already exceeds the threshold
        if (longerLength - shorterLength > threshold) {
            return -1;
        }

        //  One extra slot for the fence posts in the loops
        int[] p = new int[shorterLength + 1];
        int[] d = new int[shorterLength + 1];

        //  First row: only the cells inside the threshold band get their real distance
        final int boundary = Math.min(shorterLength, threshold) + 1;
        for (int i = 0; i < boundary; i++) {
             p[i] = i;
        }
        //  Fill in high values so that we initiate with greatest possible distance
        Arrays.fill(p, boundary, p.length, Integer.MAX_VALUE);
        Arrays.fill(d, Integer.MAX_VALUE);

        // Each pass computes row i into d from the previous row p. d[0] = i is the cost of
        // reducing the first i characters of the longer string to nothing.
        for (int i = 1; i <= longerLength; i++) {
             final char leftChar = longer.charAt(i - 1);
             d[0] = i;

             // Only columns j with |i - j| <= threshold can hold a distance within the cap, so the
             // band runs from min to max. The ternary on max keeps i + threshold from overflowing.
             final int min = Math.max(1, i - threshold);
             final int max = (i > Integer.MAX_VALUE - threshold) ? shorterLength : Math.min(shorterLength, i + threshold);

             // Marks the cell just left of the band as unreachable, so the first band column does
             // not read a value left over from an older row through d[j - 1].
             if (min > 1) {
                   d[min - 1] = Integer.MAX_VALUE;
             }

             // Matching characters copy the diagonal; otherwise the cell takes the cheapest of
             // insertion, deletion and substitution, plus one.
             for (int j = min; j <= max; j++) {
                   if (shorter.charAt(j - 1) == leftChar) {
                         d[j] = p[j - 1];
                   } else {
                         d[j] = Math.min(Math.min(d[j - 1], p[j]), p[j - 1]) + 1;
                   }
             }

             // The arrays are swapped rather than copied: the new row becomes p and the old row is
             // reused as scratch.
             final int[] temp = p;
             p = d;
             d = temp;
        }

        // Trace of "ab" and "abc" with threshold 1: the rows end as [1,0,1], [2,1,0] and then
        // [3,MAX,1], so 1 is returned.
        if (p[shorterLength] <= threshold) {
             return p[shorterLength];
        }
        return -1;
   }

    private static int unlimitedCompare(final CharSequence left, final CharSequence right) {
        if (left == null || right == null) {
            throw new IllegalArgumentException("CharSequences must not be null");
        }

        /*
           Only a single row of the cost matrix is kept, sized by the
            shorter string.
        */

        final int n = left.length();
        final int m = right.length();

        if (n == 0) {
            return m;
        } else if (m == 0) {
            return n;
        }

        final CharSequence shorter;
        final CharSequence longer;
        int shorterLength;
        int longerLength;
        if (n > m) {
            //  The shorter string is walked in the inner loop
            shorter = right;
            longer = left;
            shorterLength = m;
            longerLength = n;
        } else {
            shorter = left;
            longer = right;
            shorterLength = n;
            longerLength = m;
        }

        final int[] currentRow = new int[shorterLength + 1];
        for (int i = 0; i <= shorterLength; i++) {
            currentRow[i] = i;
        }

        for (int i = 1; i <= longerLength; i++) {
            final char leftChar = longer.charAt(i - 1);

            // balance saves the diagonal value (previous row, column 0) before column 0 is
            // overwritten with i.
            final int balance = currentRow[0];
            currentRow[0] = i;

            // n1 holds the previous row's value at column j - 1, which is the diagonal for the
            // cell being filled.
            int n1 = balance;

            for (int j = 1; j <= shorterLength; j++) {
                final int n2 = currentRow[j];

                int cost = 1;
                if (shorter.charAt(j - 1) == leftChar) {
                    cost = 0;
                }

                // currentRow[j] still holds the previous row's value here, so currentRow[j] + 1 is
                // the step from the cell above.
                currentRow[j] = Math.min(
                        //  cost of deletion
                        currentRow[j-1] + 1,
                        Math.min(
                                currentRow[j] + 1,
                                n1 + cost));

                n1 = n2;
            }
        }

        // For "ab" and "abc" the rows go [0,1,2], [1,0,1], [2,1,0], [3,2,1], giving 1.
        return currentRow[shorterLength];
    }
}
