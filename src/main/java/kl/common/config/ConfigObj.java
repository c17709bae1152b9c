/*
 * Base for configuration objects whose public fields are read from and written to IConfigStore
 * instances by reflection, with listeners that can veto and undo a change. The constructor calls
 * init, which loads fields from the first store only; this runs before any subclass field
 * initializers. save runs verifyConfig, asks each listener through onChange, writes and saves
 * every store, and then calls commitChange. Any failure reloads the object from the first store
 * and rolls back listeners. A static map shared by all instances holds each object's listeners,
 * and interpretString expands ${field} references from public fields.
 */
package kl.common.config;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kl.common.config.store.IConfigStore;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**配置项描述功能的基类
 */
public abstract class ConfigObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = LoggerFactory.getLogger(ConfigObj.class);

	private static final String VAR_BEGIN = "${";

	private static final String VAR_END = "}";

	/**
	 * Keyed by the ConfigObj itself. Each list holds a listener at most once, in the order added,
	 * and onChange and commitChange follow that order.
	 */
	public static Map<ConfigObj, List<IConfigChangeListener>> m_listeners = new HashMap<ConfigObj, List<IConfigChangeListener>>();

	/**
	 * Non-greedy, so "${a}-${b}" yields a and b rather than one name spanning both.
	 */
	private static Pattern VAR_PATTERN = Pattern.compile("\\$\\{(.*?)\\}");


	public ConfigObj() {
		init();
	}

	public static void addListener(ConfigObj obj, IConfigChangeListener listener) {
		if (obj == null || listener == null) {
			return;
		}
		List<IConfigChangeListener> list = m_listeners.get(obj);
		if (list != null) {
			if (list.indexOf(listener) < 0) {
				list.add(listener);
			}
		}
		else {
			list = new ArrayList<IConfigChangeListener>();
			list.add(listener);
			m_listeners.put(obj, list);
		}
	}

	public static void afterUpdate(ConfigObj obj) {
		List<IConfigChangeListener> list = m_listeners.get(obj);
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				list.get(i).commitChange(obj);
			}
		}
	}

	public static void beforeUpdate(ConfigObj obj) throws Exception {
		List<IConfigChangeListener> list = m_listeners.get(obj);
		if (list != null) {
			int pos = 0;
			try {
				for (pos = 0; pos < list.size(); pos++) {
					list.get(pos).onChange(obj);
				}
			}
			catch (Exception e) {
				// pos is the index of the listener that threw, so only listeners 0 to pos-1, which
				// had accepted, get rollbackChange. With three listeners and the second failing,
				// only the first is rolled back.
				rollbackListener(obj, pos);
				String msg = "更新配置失败，配置数据已经回滚。原因：" + e.getMessage();
				logger.error(e.getMessage(), e);
				throw new Exception(msg, e);
			}
		}
	}

	public static final Set<String> getRefVars(String str) {
		Set<String> refs = new HashSet<String>();
		Matcher m = VAR_PATTERN.matcher(str);
		while (m.find()) {
			refs.add(m.group(1));
		}
		return refs;
	}

	public static final String interpretString(Object objWithVars, String description) {
		// getFields returns public fields, including inherited ones, so only those can be
		// referenced.
		Field[] fields = objWithVars.getClass().getFields();

		String tmp = description;

		int count = 0;

		while (true) {

			// Each pass replaces the references found at its start, and values that themselves
			// contain ${...} are expanded on a later pass. With a="${b}" and b="1", "${a}/x"
			// becomes "${b}/x", then "1/x", and the third pass finds nothing and stops.
			Set<String> refVars = getRefVars(tmp);
			boolean finish = true;

			if (refVars.isEmpty() == false) {

				for (int i = 0; i < fields.length; i++) {
					Field f = fields[i];
					String name = f.getName();

					if (refVars.contains(name)) {

						String varValue = "";

						try {
							Object value = f.get(objWithVars);
							if (value != null) {
								varValue = value.toString();
							}
						}
						catch (Exception e) {
							e.printStackTrace();
							logger.error(e.getMessage(), e);
							continue;
						}

						tmp = StringUtils.replace(tmp, VAR_BEGIN + name + VAR_END, varValue);
					}
				}

				// This is set whenever references were found, even if none matched a field, so an
				// unmatched ${name} stays in the string until the pass limit throws.
				finish = false;

			}

			if (finish) {
				break;
			}

			// count is compared before it is incremented, so the 18th consecutive pass that still
			// finds references throws.
			if (count > 16) {
				throw new UnsupportedOperationException("递归层次超过16次" + description);
			}
			count++;
		}

		return tmp;
	}

	public static void removeListener(ConfigObj obj, IConfigChangeListener listener) {
		if (obj == null || listener == null) {
			return;
		}
		List<IConfigChangeListener> list = m_listeners.get(obj);
		if (list != null) {
			list.remove(listener);
		}
	}

	public static void rollbackListener(ConfigObj obj, int startPos) {
		IConfigStore[] cfgStores = obj.getCfgStores();
		// Reloading from the first store discards in-memory edits before the listeners undo
		// theirs.
		cfgStores[0].getFromStore(obj);

		List<IConfigChangeListener> list = m_listeners.get(obj);
		if (list != null) {
			// A negative startPos rolls back every listener; save and saveNoVerifyNoListener pass
			// -1.
			if (startPos < 0) {
				startPos = list.size();
			}
			for (int i = 0; i < startPos; i++) {
				list.get(i).rollbackChange(obj);
			}
		}
	}

	public static final void setObjField(Object obj, Field f, Object fieldValue, boolean skipNULL) throws Exception {
		try {
			// With null and skipNULL false, the field is reset: primitives to zero or false, enum
			// and Date fields to null, and any other type to the empty string.
			if (fieldValue == null) {

				if (!skipNULL) {

					if (boolean.class == f.getType()) {
						f.setBoolean(obj, false);
					}
					else if (byte.class == f.getType()) {
						f.setByte(obj, (byte) 0);
					}
					else if (char.class == f.getType()) {
						f.setChar(obj, (char) 0);
					}
					else if (double.class == f.getType()) {
						f.setDouble(obj, Double.parseDouble("0"));
					}
					else if (float.class == f.getType()) {
						f.setFloat(obj, Float.parseFloat("0"));
					}
					else if (int.class == f.getType()) {
						f.setInt(obj, Integer.parseInt("0"));
					}
					else if (long.class == f.getType()) {
						f.setLong(obj, Long.parseLong("0"));
					}
					else if (short.class == f.getType()) {
						f.setShort(obj, Short.parseShort("0"));
					}
					else if (f.getType().isEnum() || f.getType().equals(Date.class)) {
						f.set(obj, null);
					}
					else {
						f.set(obj, "");
					}

				}

				return;
			}

			String value = fieldValue.toString();

			// An empty string never changes the field, even with skipNULL false.
			if (value == null || value.length() < 1) {
				return;
			}

			if (boolean.class == f.getType()) {
				// Boolean.valueOf gives true only for "true" in any letter case, so "yes" or "1"
				// gives false.
				f.setBoolean(obj, Boolean.valueOf(value));
			}
			else if (byte.class == f.getType()) {
				f.setByte(obj, Byte.parseByte(value));
			}
			else if (char.class == f.getType()) {
				// Only the first character is kept, so "abc" sets 'a'.
				f.setChar(obj, value.charAt(0));
			}
			else if (double.class == f.getType()) {
				f.setDouble(obj, Double.parseDouble(value));
			}
			else if (float.class == f.getType()) {
				f.setFloat(obj, Float.parseFloat(value));
			}
			else if (int.class == f.getType()) {
				f.setInt(obj, Integer.parseInt(value));
			}
			else if (long.class == f.getType()) {
				f.setLong(obj, Long.parseLong(value));
			}
			else if (short.class == f.getType()) {
				f.setShort(obj, Short.parseShort(value));
			}
			else if (f.getType().isEnum()) {
				// The value must match an enum constant name exactly, or valueOf throws and the
				// error is rethrown below.
				f.set(obj, Enum.valueOf((Class<Enum>) f.getType(), value));
			}
			else if (f.getType().equals(String.class)) {
				// A Date going into a String field of a ConfigObj is formatted with the yyyy-MM-dd
				// HH:mm:ss pattern of dateToStr.
				if (fieldValue instanceof Date && obj instanceof ConfigObj) {
					f.set(obj, ((ConfigObj) obj).dateToStr((Date) fieldValue));
				}
				else {
					f.set(obj, fieldValue);
				}
			}
			else {
				f.set(obj, fieldValue);
			}

		}
		catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new Exception(e);
		}
	}

	public void addListener(IConfigChangeListener listener) {
		ConfigObj.addListener(this, listener);
	}

	public String dateToStr(Date date) {
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sf.format(date);
	}

	/**
	 * 获取默认存储对象
	 * @return
	 */
	public abstract IConfigStore getCfgStore();

	/**
	 * 获取所有存储对象，默认只包含getCfgStore()返回的对象
	 * @return
	 */
	public IConfigStore[] getCfgStores() {
		// Subclasses may return more stores. init and rollbackListener read only the first, while
		// saveNoVerifyNoListener writes to all of them.
		return new IConfigStore[] { getCfgStore() };
	}

	public Map<String, Object> getDataAsMap() {
		Field[] fields = this.getClass().getFields();
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			int modifier = f.getModifiers();
			// Final and static fields are left out, so the map holds only per-instance values that
			// setDataFromMap can write back.
			if (!Modifier.isPublic(modifier) || Modifier.isFinal(modifier) || Modifier.isStatic(modifier)) {
				continue;
			}
			String fieldName = f.getName();
			try {
				Object value = f.get(this);
				map.put(fieldName, value);
			}
			catch (Exception e) {
				e.printStackTrace();
				logger.error(e.getMessage(), e);
			}
		}

		return map;
	}

	/**
	 * 初始化ConfigObj的数据，即从存储中读取数据
	 */
	public void init() {
		IConfigStore[] stores = getCfgStores();
		// 只从第一个存储读取
		IConfigStore store = stores[0];
		// 更新本地ConfigObj对象字段的值
		store.getFromStore(this);
	}

	/**
	 * 字段是否需要加密
	 * @param fieldName
	 * @return
	 */
	public boolean needEncrypt(String fieldName) {
		return false;
	}

	public void removeListener(IConfigChangeListener listener) {
		ConfigObj.removeListener(this, listener);
	}

	public synchronized void save() throws Exception {
		try {
			// A failed check reloads the stored values and rolls back all listeners before
			// rethrowing, so the object does not keep the rejected values.
			verifyConfig();
		}
		catch (Exception e) {
			rollbackListener(this, -1);
			String msg = "无效的配置，配置数据已经回滚。原因：" + e.getMessage();
			logger.error(msg, e);
			throw new Exception(msg, e);
		}
		saveNoVerify();
	}

	/**
	 * 保存改变
	 * @throws Exception
	 */
	public synchronized void saveNoVerify() throws Exception {
		// Listeners can veto in onChange before anything is written, and commitChange runs only
		// after every store has saved.
		beforeUpdate(this);
		saveNoVerifyNoListener();
		afterUpdate(this);
	}

	public synchronized void saveNoVerifyNoListener() throws Exception {
		try {
			// Each store gets setToStore and then save, in array order. If a later store fails,
			// earlier stores keep what they saved, and the object is reloaded from the first
			// store.
			IConfigStore stores[] = getCfgStores();
			for (IConfigStore store : stores) {
				// 把对象的值写入存储
				store.setToStore(this);
				// 保存更新后的值
				store.save();
			}
		}
		catch (Exception e) {
			rollbackListener(this, -1);
			String msg = "保存配置失败，配置数据已经回滚。原因：" + e.getMessage();
			logger.error(msg);
			throw new Exception(msg, e);
		}
	}

	public void setDataFromMap(Map<String, Object> map, boolean skipNULL) throws Exception {
		Field[] fields = this.getClass().getFields();
		try {

			for (int i = 0; i < fields.length; i++) {
				Field f = fields[i];
				String fieldName = f.getName();
				// Only names present in the map are touched; a key mapped to null follows the
				// skipNULL rule in setObjField.
				if (!map.containsKey(fieldName)) {
					continue;
				}
				int modifier = f.getModifiers();
				if (!Modifier.isPublic(modifier) || Modifier.isFinal(modifier) || Modifier.isStatic(modifier)) {
					continue;
				}
				Object value = map.get(fieldName);
				// The first field that fails stops the loop, and fields set before it stay
				// changed.
				setObjField(this, f, value, skipNULL);
			}
		}
		catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new Exception(e);

		}
	}

	public abstract void verifyConfig() throws Exception;
}
