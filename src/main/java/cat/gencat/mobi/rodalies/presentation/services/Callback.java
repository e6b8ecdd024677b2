/*
 * Generic result listener: onSucces receives a typed response, onError signals failure without
 * details.
 */
package cat.gencat.mobi.rodalies.presentation.services;

public interface Callback<T> {
    void onSucces(T response);
    void onError();
}
