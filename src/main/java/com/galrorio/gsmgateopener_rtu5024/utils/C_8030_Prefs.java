package com.galrorio.gsmgateopener_rtu5024.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

public class C_8030_Prefs {
	public static final String PREF_FILE = "gsmsoscall_pref";
	
	public static final String KEY_PWDNUM = "pwd_num";
	public static final String KEY_OPENPWD = "open_pwd";
	//号码
	public static final String KEY_NUM1 = "num1_";
	public static final String KEY_NUM2 = "num2_";
	public static final String KEY_REPORT = "report_";
	//白名单
	public static final String KEY_WHITE = "white_";
	
	//主机号码密码
	public static final String PREF_HOSTNUM = "hostnum_pref";
	public static final String PREF_HOSTPWD = "hostpwd_pref";
	/**
	 * 根据键名获取字符串值。
	 *
	 * @param context
	 * @param prefKey
	 *            用来检索数据的键值对应的ID
	 * @return 与键名对应的字符串值
	 */
	public static String getPreference(Context context, String prefFile, String prefKey) {
		// A missing key yields an empty string.
		return getPreference(context,prefFile, prefKey, "");
	}

	/**
	 * 根据键名获取长整型值。
	 *
	 * @param context
	 * @param prefKey
	 *            用来检索数据的键值对应的ID
	 * @return 与键名对应的长整型值
	 */
	public static long getPreferenceLong(Context context, String prefFile, String prefKey) {
		// -1 means the value is absent, so a stored -1 looks the same as no value.
		return getPreferenceLong(context,prefFile, prefKey, -1);
	}

	/**
	 * 根据键名尝试获取字符串值。
	 *
	 * @param context
	 * @param prefKey
	 *            用来检索数据的键值对应的ID
	 * @param defRslt
	 *            当无法找到prefKey对应字符串值的时候返回的字符串
	 * @return 与prefKey对应的字符串值
	 */
	public static String getPreference(Context context, String prefFile, String prefKey, String defRslt) {
		// A null or empty key returns an empty string without opening the file, even when defRslt
		// is given.
		if(TextUtils.isEmpty(prefKey))
			return "";

        SharedPreferences prefs = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
        return prefs.getString(prefKey,defRslt);
	}

	/**
	 * 根据键名尝试获取长整型值。
	 *
	 * @param context
	 * @param prefKey
	 *            用来检索数据的键值对应的ID
	 * @param defRslt
	 *            当无法找到prefKey对应值的时候返回的值
	 * @return 与prefKey对应的长整型值
	 */
	public static long getPreferenceLong(Context context, String prefFile, String prefKey, long defRslt) {
		// A null or empty key returns -1, not defRslt.
		if(TextUtils.isEmpty(prefKey))
			return -1;
		SharedPreferences prefs = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
		return prefs.getLong(prefKey,defRslt);
	}

	/**
	 * 将 字符串 形式的key value保存下来。
	 * @param context
	 * @param prefFile
	 * @param prefKey
	 * @param prefValue
	 */
	public static void savePreference(Context context, String prefFile, String prefKey, String prefValue) {
		// Writes with a null or empty key are silently dropped.
		if(TextUtils.isEmpty(prefKey))
			return;

		SharedPreferences.Editor editor = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE).edit();
		// commit() writes synchronously and reports success, but that result is discarded.
		editor.putString(prefKey, prefValue).commit();
	}

	/**
	 * 将 长整型 形式的key value保存下来。
	 * @param context
	 * @param prefFile
	 * @param prefKey
	 * @param prefValue
	 */
	public static void savePreference(Context context, String prefFile, String prefKey, long prefValue) {
		if(TextUtils.isEmpty(prefKey))
			return;

		SharedPreferences.Editor editor = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE).edit();
		editor.putLong(prefKey, prefValue).commit();
	}

	/**
	 * 删除共享参数中的特定key<br/>
	 *
	 * @param context
	 * @param key
	 *            待删除的key
	 */
	public static void removePreference(Context context, String prefFile, String key) {
		// Nothing is removed for a null or empty key.
		if(TextUtils.isEmpty(key))
			return;
		SharedPreferences.Editor editor = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE).edit();
		editor.remove(key).commit();
	}

	/**
	 * 获取当前preference文件的所有预设信息。
	 *
	 * @return 包含所有预设信息的Map
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, String> getAllPredata(Context context, String prefFile) {
		SharedPreferences prefs = context.getSharedPreferences(prefFile, Context.MODE_PRIVATE);
		return (Map<String, String>) prefs.getAll();
	}
}
