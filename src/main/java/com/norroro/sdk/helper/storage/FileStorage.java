/*
 * Persists objects as JSON strings in one private SharedPreferences file, keyed by a caller's tag
 * or by the object's simple class name. Every write, update and delete goes through insert(tag,
 * o), which serializes with GsonUtils and commits. Reads fetch the string and parse it back, and
 * return null when the key is absent or parsing fails.
 */
package com.norroro.sdk.helper.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.norroro.sdk.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class FileStorage implements IStorage {
    private SharedPreferences mySharedPreferences = null;//定义变量

    /**
     * A null or empty storageName falls back to kl_config, so every instance built that way shares
     * one file.
     */
    public FileStorage(Context context, String storageName) {//构造函数，需要传入此模块上下文，用来创建SharedPreferences
        if (TextUtils.isEmpty(storageName)) {//如果传入名字为空则使用kl_config为名称
            storageName = "kl_config";
        }
        mySharedPreferences = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);//创建一个SharedPreferences以便数据存取，使用私有权限
    }

    @Override
    public <T> boolean delete(Class<T> c) {
        // The key is getSimpleName, so two classes with the same simple name in different packages
        // share one entry.
        String classname = c.getSimpleName();// 泛型之类名
        // This stores the JSON form of an empty string under the key instead of removing the key.
        return insert(classname, "");// 赋值空到插入（实现删除）
    }

    @Override
    public boolean delete(String tag) {
        return insert(tag, "");// 赋值空到插入（实现删除）
    }

    @Override
    public boolean insert(Object o) {
        Class<?> c = o.getClass();// 获取泛型
        String classname = c.getSimpleName();// 泛型之类名
        return insert(classname, o);// 调用插入
    }

    @Override
    public boolean insert(String tag, Object o) {
        // A null or empty tag is refused with false before anything is written.
        if (TextUtils.isEmpty(tag)) {
            return false;
        }
        try {
            String json = GsonUtils.toJson(o);// 将类转化为JSON文本

            SharedPreferences.Editor mySharedPreferencesEditor = mySharedPreferences.edit();// 获取编辑器
            mySharedPreferencesEditor.remove(tag);// 删除之前的记录，防止剧增
            mySharedPreferencesEditor.putString(tag, json);// 利用编辑器，以类名为key，写入JSON文本
            // commit writes synchronously before it returns; a serialization exception thrown
            // earlier lands in the catch and yields false.
            mySharedPreferencesEditor.commit();// 提交

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public <T> T query(Class<T> c) {
        String tag = c.getSimpleName();
        return query(tag, c);
    }

    @Override
    public <T> T query(String tag, Class<T> c) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        try {
            String json = mySharedPreferences.getString(tag, "");// 默认空，用来和别的类区分，如果找不到json则返回空
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            return GsonUtils.fromJson(json, c);// 将JSON文本解析为对象
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public <T> T query(String tag, Type e) {

        String json = mySharedPreferences.getString(tag, "");// 默认空，用来和别的类区分，如果找不到json则返回空
        if(TextUtils.isEmpty(json)){
            return null;
        }

        // Rewrites a stored empty container of the other shape: for a List subtype {} becomes [],
        // and for any other type [] becomes {}, so Gson yields an empty instance instead of
        // failing on a type mismatch.
        if (GsonUtils.isSubObjectOf(e,List.class)){//如果是集合，空时默认给[]
            if ("".equals(json) || "{}".equals(json)){
                json="[]";
            }
        }else {
            if ("".equals(json)||"[]".equals(json)){//如果是普通类，空时默认给{}
                json = "{}";
            }
        }
        try {
            return GsonUtils.fromJson(json, e);// 将JSON文本解析为对象
        } catch (Exception e1) {
            Log.e("json",e1.getMessage());
            return null;
        }
    }

    @Override
    public boolean update(Object o) {
        return insert(o);// 更新就是加入数据，先清除，再插入
    }

    @Override
    public boolean update(String tag, Object o) {
        return insert(tag, o);// 更新就是加入数据，先清除，再插入
    }

}
