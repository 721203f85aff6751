/*
 * Abstracts running a Supplier and returning its value, with Supplier declared alongside.
 */
package app.util.call;

public interface TaskRunner {
    <T> T run(Supplier<T> supplier);

    interface Supplier<T> {
        T get();
    }
}
