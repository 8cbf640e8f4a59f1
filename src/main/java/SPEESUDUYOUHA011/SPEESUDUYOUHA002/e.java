package SPEESUDUYOUHA011.SPEESUDUYOUHA002;

/**
 * Receives a result.
 */
public interface e<T> {
    void a(T t);
}
