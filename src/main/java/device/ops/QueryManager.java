/*
 * Declares four query and filter methods with no constructor of its own, so the default public one
 * can create instances. Every method then throws NoExtAPIException without reading its arguments.
 */
package device.ops;

import com.huawei.android.util.NoExtAPIException;

import java.util.List;

/**
 * Query settings. Every call throws {@link NoExtAPIException}.
 */
public class QueryManager {

    public boolean queryEnabled(boolean useYun) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean checkRange(int start, int end) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean applyFilter(boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> listByType(int type) {
        throw new NoExtAPIException("method not supported.");
    }


}
