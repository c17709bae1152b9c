package com.norroro.sdk.helper.storage;

import java.lang.reflect.Type;

/** Object storage keyed by class name or by a tag. */
public interface IStorage {
    <T> boolean delete(Class<T> c);

    boolean delete(String tag);

    boolean insert(Object o);

    boolean insert(String tag, Object o);

    <T> T query(Class<T> c);

    <T> T query(String tag, Class<T> c);

    <T> T query(String tag, Type e);

    boolean update(Object o);

    boolean update(String tag, Object o);
}
