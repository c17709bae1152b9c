/*
 * Declares number-blocking operations: single and bulk add, remove and lookup, rule setting,
 * logging and enable switches, and two Handler-based async queries. Every body, the constructor
 * included, throws NoExtAPIException. No method declares it, so it is unchecked and the compiler
 * never makes callers catch it. There are no fields, so nothing one call does can be seen by
 * another.
 */
package device.ops;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;

import com.huawei.android.util.NoExtAPIException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Block list management. Every call throws {@link NoExtAPIException}.
 */
public class BlockListManager {

    /**
     * Because construction throws, the only shown way to reach these methods also fails first,
     * since DeviceManager.getBlockListManager throws.
     */
    public BlockListManager(Context context, IBinder binder) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The list is not read, so null, an empty list and a list with duplicate numbers all end in
     * the same throw, and nothing is partly added.
     */
    public boolean addAllBlocked(ArrayList<String> phoneNumList) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean block(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean unblock(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isBlocked(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean addBlocked(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public void setBlockLogging(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public void setBlockEnabled(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The Handler never receives a message, because the exception leaves the call before anything
     * could be posted to it, so a caller should not wait on that Handler for a result.
     */
    public boolean queryBlockedAsync(String fieldName, Handler handler) {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> listBlockedNumbers() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean checkBlockedAsync(String fieldName, Handler handler) {
        throw new NoExtAPIException("method not supported.");
    }

    public HashMap<String, String> getBlockedMap() {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> getBlockRules() {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> getBlockedList() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setBlockRule(String rule, boolean enable, Handler handler) {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> getWhiteList() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean removeBlocked(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean containsBlocked(String phoneNumber) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean replaceBlockedList(ArrayList<String> phoneNumList) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The map is not iterated, so a null map or one with an empty key still ends in the same
     * exception.
     */
    public boolean replaceBlockedMap(HashMap<String, String> blockMap) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean matchesBlockRule(String text) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean applyBlockRule(String ruleType, boolean allow, Handler handler) {
        throw new NoExtAPIException("method not supported.");
    }


}
