/*
 * Declares a set of device query and update methods in which every method of DeviceExtApi, static
 * or instance, does no work and throws NoExtAPIException with the same message, so no call ever
 * returns a value. No state is kept, and no method calls another. The only code here that
 * completes is the nested Entry constructor, which copies its four arguments into public fields.
 * Because getInstance also throws, the only way to hold a DeviceExtApi object is the implicit
 * public no-argument constructor, and any method called on that object throws at once. Callers
 * must handle every call as failing.
 */
package ext.device;

import com.huawei.android.util.NoExtAPIException;

import java.util.ArrayList;
import java.util.List;

/**
 * No constructor is declared, so Java supplies a public no-argument one. It is the only member of
 * this class that returns normally, and there are no fields for it to set up.
 */
public class DeviceExtApi {
    /**
     * Throws before returning, so in a chain like getInstance().getNames() the second call is
     * never reached, and no shared instance can be obtained here.
     */
    public static DeviceExtApi getInstance() {
        // Each throw in this class uses this exact message, so the message alone does not show
        // which method failed; the stack trace does.
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Throws instead of returning an array, so the result is neither null nor empty. Code that
     * loops over it must catch the exception first.
     */
    public String[] getNames() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The argument is never read, so a null name raises NoExtAPIException rather than a
     * NullPointerException.
     */
    public boolean containsName(String name) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * No index is returned for any name, found or not, so a caller's test of the result for a
     * negative value is never reached.
     */
    public int indexOfName(String name) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getCount() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isEnabled() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The index is not range-checked. Negative or oversized values reach the same throw as valid
     * ones, so no IndexOutOfBoundsException comes from here.
     */
    public boolean isIndexEnabled(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getValues() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Throws before any state could change, so a call leaves nothing half-applied and there is
     * nothing to roll back.
     */
    public boolean setEnabled(boolean flag) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean setVisible(boolean visible) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getLevel() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isActive() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Neither index nor items is read: a null array and an empty one give the same exception. The
     * array is never stored, so later changes the caller makes to it have no effect here.
     */
    public boolean addItems(int index, String[] items) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getMode() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isAvailable() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The flag is ignored; true and false both end in the same exception.
     */
    public int resolveState(boolean flag) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getVersion() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isBusy() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean removeItems(int index, String[] items) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getState() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isConnected() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The value is not touched, so there is no separate rejection of a null value.
     */
    public boolean setItem(int index, String value) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getTotal() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isDirty() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isAllowed(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Never returns an Entry, so Entry objects exist only where callers build them with the
     * constructor below.
     */
    public Entry getDefaultEntry() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isFull() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Accepts any long, including zero or negative values, and ignores it before throwing.
     */
    public boolean setTimestamp(long timestamp) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getWeight() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isOptional(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isRequired(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getErrorCode() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isWritable(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isReadable(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getMaxCount() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isKnown(String name) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isVisibleAt(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getItems() {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getKeys() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isOpen(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public String getPath() {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getEntries() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isLoaded(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getPaths() {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getTags() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isMarked(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getDepth() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isRunning() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The key is not looked up or checked. A null or empty key throws exactly as a present one
     * would.
     */
    public int lookupPosition(String key) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getLength() {
        throw new NoExtAPIException("method not supported.");
    }

    public String getOwner() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean updateItems(int index, String[] items) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getMinValue() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isPrefixOf(String path) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean acceptsName(String name) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getMaxValue() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isStarted() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * start is not compared with items.length or with any count. An overflowing start such as
     * Integer.MAX_VALUE throws the same exception as 0.
     */
    public boolean replaceItems(int start, String[] items) {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String> getNameList() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The parameter is the concrete ArrayList type while getNameList returns List, so a plain List
     * must be copied into an ArrayList before a call compiles; at run time both methods throw.
     */
    public boolean setNameList(ArrayList<String> names) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean insertItems(int start, String[] items) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getLabels() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isSelected(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isNameValid(String name) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Although void, it still throws instead of ignoring the call, so callers cannot assume a
     * setter quietly does nothing.
     */
    public void setCount(int count) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isSupported() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getStatusCode() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean writeItems(int index, String[] items) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isGranted(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public String getLabel() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean renameEntry(String oldName, String newName) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isReady() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Returns a List rather than an array, and the start position is never read.
     */
    public List<String> getNamesAt(int start) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean addAll(String[] items) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isNameMatch(String name) {
        throw new NoExtAPIException("method not supported.");
    }

    public String getDescription() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean removeAll(String[] items) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isValid() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isRegistered(String key) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getRetryCount() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean appendItems(int index, String[] items) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Neither argument is read: enableMode false with any modeIndex throws just as true does.
     */
    public void setMode(boolean enableMode, int modeIndex) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean addNames(ArrayList<String> names) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getIdValue() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The same throw happens whether auto mode is requested on or off.
     */
    public void setAutoMode(boolean enableAuto) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isEmpty() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getNameLength(String name) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getTokens() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isSlotEnabled(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean hasPendingData() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getSequence() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * start and items are both unused, so overlapping or duplicate items cause no separate error.
     */
    public boolean mergeItems(int start, String[] items) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean checkIndex(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isPresent() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean hasIndex(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isBlocked(String name) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getAliases() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isPresentAt(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getOrder() {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getGroups() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isIndexUsed(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean checkFlag(boolean flag) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getCapacity() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isMatched(int start) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * start and end are not ordered or compared, so start greater than end is not an error of its
     * own.
     */
    public boolean compareRange(int start, int end) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * A two-dimensional array is declared, but no table is ever built, so nothing about row count
     * or row lengths holds here.
     */
    public String[][] getTable() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean testIndex(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The apply flag and the flags bits are both ignored; no bit arithmetic is done on flags.
     */
    public boolean applySetting(boolean apply, int flags) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getWidth() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isDenied(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean applyFlag(boolean enabled, int bit) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isLocked() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isFlagEnabled(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getLimit() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getPriority() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isSet(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The input string is neither trimmed nor checked, so a null or empty input throws the same
     * exception.
     */
    public String resolveName(String input) {
        throw new NoExtAPIException("method not supported.");
    }

    public String getTitle() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean checkSlot(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getStep() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getFlags() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean hasSlot(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getIndex() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getOffset() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * A void setter like setCount: the call throws rather than recording the flag.
     */
    public void setActive(boolean active) {
        throw new NoExtAPIException("method not supported.");
    }

    public String getCurrentName() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getHeight() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean applyMode(boolean enabled) {
        throw new NoExtAPIException("method not supported.");
    }

    public String getNameAt(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public int getSize() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean switchEnabledState(boolean state) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Declared as List<Integer>, so a returned list would hold boxed indices, but none is created.
     */
    public List<Integer> getIndices() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getMinCount() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isCode(int code) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getFilters() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getLoadedCount() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isEnabledFlag(boolean enabled) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * Like resolveName, it does no string work, so no transformed copy of the input is ever made.
     */
    public String transformName(String input) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getHeaders() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean deleteItems(int start, String[] items) {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String[]> getRows() {
        throw new NoExtAPIException("method not supported.");
    }

    public String getSource() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isUsedAt(int position) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getColumns() {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getSections() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isMatchedEnabled(boolean enabled) {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String[]> getGroupsList() {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getSuffixes() {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The name is not stored, so a later getCurrentName or getNameAt call cannot observe it; those
     * methods throw anyway.
     */
    public void setName(String name) {
        throw new NoExtAPIException("method not supported.");
    }

    public String[] getBuffer() {
        throw new NoExtAPIException("method not supported.");
    }

    public String getPrefix() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isEnabledAt(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    public List<String[]> getSectionsList() {
        throw new NoExtAPIException("method not supported.");
    }

    public int getOffsetValue() {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean isAvailableAt(int index) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * No splitting is done, so callers get no array, not even a one-element one, for any input.
     */
    public String[] splitName(String input) {
        throw new NoExtAPIException("method not supported.");
    }

    public boolean hasName(String name) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * The array is not scanned, so a null array and an array holding null elements give the same
     * exception.
     */
    public boolean hasNames(String[] names) {
        throw new NoExtAPIException("method not supported.");
    }

    /**
     * A plain holder of four strings and the only code in this file that runs to completion. It is
     * static, so an Entry can be created without a DeviceExtApi instance, which matters because
     * getInstance never returns one. It does not override equals or hashCode, so two Entries with
     * equal fields are unequal under equals.
     */
    public static class Entry {
        /**
         * These fields are public and non-final, so any holder of an Entry can reassign them after
         * construction, and nothing keeps them consistent with each other.
         */
        public String key;
        public String value;
        public String tagName;
        public String shortName;

        /**
         * Stores each argument as given, with no null or empty check, so Entry(null, null, null,
         * null) is accepted and every field is then null. String is immutable, so a field's value
         * can change only by reassigning that field.
         */
        public Entry(String key, String value, String tagName, String shortName) {
            this.key = key;
            this.value = value;
            this.tagName = tagName;
            this.shortName = shortName;
        }
    }
}
