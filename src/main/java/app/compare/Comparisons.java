package app.compare;

import kotlin.comparisons.ComparisonsKt;

/**
 * The type Comparisons.
 */
public final class Comparisons extends ComparisonBase {
    /**
     * Compare int.
     *
     * @param <T>    the type parameter
     * @param first  the first
     * @param second the second
     * @return the int
     */
    public static <T extends Comparable<?>> int compare(T first, T second) {
        // Delegates to ComparisonsKt.compareValues; the bound only requires some Comparable
        // type, so both arguments must be mutually comparable at runtime.
        return ComparisonsKt.compareValues(first, second);
    }
}
