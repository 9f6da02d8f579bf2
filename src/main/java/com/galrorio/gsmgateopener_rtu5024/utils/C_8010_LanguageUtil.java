/*
 * Maps the device's default locale language to a code: 1 for English, 2 for Chinese, 0 for any
 * other language.
 */
package com.galrorio.gsmgateopener_rtu5024.utils;

import java.util.Locale;

/**
 *	系统语言
 */
public class C_8010_LanguageUtil
{
	public static int getLanguage()
	{
		int nLanguage = 0;
		
		String sysLanguage = Locale.getDefault().getLanguage();
		
		if (sysLanguage.equals("en"))
		{
			nLanguage = 1;
		}
		else if (sysLanguage.equals("zh"))
		{
			nLanguage = 2;
		}

		return nLanguage;
	}
}
