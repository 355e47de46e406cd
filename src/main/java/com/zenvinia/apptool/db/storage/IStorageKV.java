/*
 * String-keyed store of T values with check, read, write and delete.
 */
package com.zenvinia.apptool.db.storage;

public interface IStorageKV<T> {
    boolean hasValue(String key);
    T getValue(String key);
    void setValue(String key, T value);
    boolean removeValue(String key);
}
