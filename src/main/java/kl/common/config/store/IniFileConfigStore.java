/*
 * Maps each ConfigObj to an ini section named after its simple class name, and copies the object's
 * public, non-final, non-static fields to and from that section through the IniFile held in m_ini.
 * getFromStore reads each field as a string and runs it through the subclass's decryptString when
 * the object asks for it. It also records each key's comment in the static strComments map.
 * setToStore writes the values back through encryptString and reattaches those remembered
 * comments, so loading before storing keeps the file's comments. Nothing reaches disk until save
 * is called.
 */
package kl.common.config.store;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import kl.common.config.ConfigObj;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于ini文件的配置保存
 */
public abstract class IniFileConfigStore implements IConfigStore {
	private final static Logger	logger			= LoggerFactory.getLogger(IniFileConfigStore.class);

	/**
	 * Comments are keyed by section, then by field name, and are shared by every instance; only
	 * getFromStore fills them, so a section that was never loaded is written with null comments.
	 */
	public static HashMap<String, HashMap<String, String>>	strComments		= new HashMap<String, HashMap<String, String>>();
	
	private static String getComments(String argCfgSession, String argStrCode)
	{
		HashMap<String, String> tmp = strComments.get(argCfgSession);
		if (tmp != null) return tmp.get(argStrCode);
		else return null;
	}
	
	private static void putComments(String argCfgSession, String argStrCode, String argComments)
	{
		HashMap<String, String> tmp = strComments.get(argCfgSession);
		if (tmp == null) {
			tmp = new HashMap<String, String>();
			tmp.put(argStrCode, argComments);
			strComments.put(argCfgSession, tmp);
		}else {
			tmp.put(argStrCode, argComments);
		}
	}

	public abstract String decryptString(String val);

	public abstract String encryptString(String val);

	/**
	 * 根据 ConfigObj 的实现类的名称得到 ini 文件中的段名
	 * 
	 * @param obj
	 *            ConfigObj的实现类对象
	 * @return 当前 ConfigObj的实现类的 ini 文件中的段名
	 */
	public String getCfgSessionName(ConfigObj obj) {
		String name = obj.getClass().getName();
		// Drops the package part, so class a.b.DbCfg maps to section DbCfg, while a nested class
		// keeps its Outer$Inner form.
		name = name.substring(name.lastIndexOf('.') + 1);
		return name;
	}

	@Override
	public void getFromStore(ConfigObj obj) {
		if (obj == null) return;
		String session = getCfgSessionName(obj);

		Field[] fields = obj.getClass().getFields();

		// A missing section leaves every field at its current value rather than clearing it.
		if (!hasIniData(session)) {
			return;
		}

		Field field = null;
		int i = 0;
		try {
			String name = null;
			String val = null;
			for (i = 0; i < fields.length; i++) {
				field = fields[i];
				int modifier = field.getModifiers();
				if (!Modifier.isPublic(modifier) || Modifier.isFinal(modifier) || 
					Modifier.isStatic(modifier)) {
					continue;
				}

				name = field.getName();
				val = m_ini.getStringProperty(session, name);
				String comments = m_ini.getStringComment(session, name);
				
				// The decrypted text, not the stored one, is what setObjField converts into the
				// field.
				if (obj.needEncrypt(field.getName())) val = decryptString(val);
				
				ConfigObj.setObjField(obj, field, val, true);
				putComments(session, name, comments);
			}

		} catch (Exception e) {
			String errmsg = "从配置文件初始化数据失败[getFromStore]。原因：" + e.getMessage();
			logger.error(errmsg, e);
		}
	}

	/**
	 * 是否配置文件中有 Section为session的部分
	 * 
	 * @param session
	 * @return
	 */
	public boolean hasIniData(String session) {
		String[] ses = m_ini.getAllSectionNames();
		int len = 0;
		if (ses != null) len = ses.length;
		for (int i = 0; i < len; i++) {
			if (session.equals(ses[i])) return true;
		}
		return false;
	}

	// ---------------------------------------------------------------------------------
	/**IniFile对象，从ini文件读取的数据和写入ini文件的数据都是通过该对象*/
	public IniFile	m_ini;
	/**
	 * @param pathName
	 */
	public IniFileConfigStore(String pathName) {
		this(pathName,null);
	}

	/**
	 * @param pathName
	 * @param recordSeparator
	 */
	public IniFileConfigStore(String pathName,String recordSeparator) {
		m_ini = new IniFile(pathName,recordSeparator);
	}

	/**
	 * 保存现有到文件
	 */
	@Override
	public void save()  throws Exception
	{
		m_ini.save();
	}
	
	@Override
	public void setToStore(ConfigObj obj) throws Exception {
		if (obj == null) return;
		String session = getCfgSessionName(obj);
		Field fields[] = obj.getClass().getFields();

		// The section is created first so that setStringProperty has a section to fill.
		if (!hasIniData(session)) {
			m_ini.addSection(session, null);
		}

		Field field = null;
		for (int i = 0; i < fields.length; i++) {
			field = fields[i];
			int modifier = field.getModifiers();
			if (!Modifier.isPublic(modifier) || Modifier.isFinal(modifier) || Modifier.isStatic(modifier))
				continue;
			Object value = field.get(obj);
			String val = "";
			// A null field is written as an empty string.
			if( value != null ) val = value.toString();
			if (obj.needEncrypt(field.getName())) val = encryptString(val);

			String name = field.getName();
			
			String comments = getComments(session, name);
			m_ini.setStringProperty(session, name, val, comments);
		}

	}
}
