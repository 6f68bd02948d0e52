package app.compare;

/**
 * Base of the Comparisons facade. Kotlin's own facade parts in kotlin.comparisons are not visible
 * outside their package, so the facade extends this one.
 */
abstract class ComparisonBase {
}
