/*
 * Declares APN operations: listing, querying, inserting, updating, deleting and selecting entries.
 * Each body ends in the same unchecked NoExtAPIException with the message "method not supported.".
 * The constructor throws too, so an ApnManager can never be created. The shown accessor,
 * DeviceManager.getApnManager, also throws before it could return one. No fields exist, so no call
 * order matters.
 */
package device.ops;

import android.content.ContentValues;
import android.content.Context;
import android.os.IBinder;

import com.huawei.android.util.NoExtAPIException;
import com.tdtech.devicemanager.ApnParamsBean;

import java.util.List;

/**
 * APN management. Every call throws {@link NoExtAPIException}.
 */
public class ApnManager {

    /**
     * Neither the Context nor the IBinder is read or stored, so a null for either gives the same
     * exception as a real value.
     */
    public ApnManager(Context context, IBinder binder) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean deleteApn(String where) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean insertApn(ContentValues contentValues) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isApnActive(String apnKey) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean removeApn(String apnKey) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The index is not range-checked before the throw, so -1 and an index past the end fail the
     * same way.
     */
    public ContentValues queryApn(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> listApnNames() {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> listApnKeys() {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> listApnIds() {
        throw new NoExtAPIException("method not supported.");
    }

    public String getDefaultApn() {
        throw new NoExtAPIException("method not supported.");
    }

    public String getCurrentApn() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean saveApn(ApnParamsBean paramsBean) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setDefaultApn(String apnKey) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean selectApn(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean updateApn(String apnKey, ApnParamsBean paramsBean) {
        throw new NoExtAPIException("method not supported.");
    }


}
