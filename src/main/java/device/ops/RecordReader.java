/*
 * Declares read-only record lookups: all records, one by index, a range, the latest, a batch, plus
 * name and key lists. It can be constructed through the default constructor, but each lookup
 * throws NoExtAPIException. No record array or list is ever returned, empty or not.
 */
package device.ops;

import com.huawei.android.util.NoExtAPIException;

import java.util.List;

/**
 * Record queries. Every call throws {@link NoExtAPIException}.
 */
public class RecordReader {

    public List<String[]> getAllRecords() {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getRecord(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getRecordInRange(int start, long length, long range) {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> getNames() {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> getKeys() {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String[]> getRecordsBatch() {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getLatestRecord() {
        throw new NoExtAPIException("method not supported.");
    }


}
