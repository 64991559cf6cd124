/*
 * Declares an empty class with no fields, methods or main method.
 */
package suppressed.apprentissage;

public class TestMain {
}
