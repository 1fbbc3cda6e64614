package org.vv.business;

import java.util.Locale;

import com.github.stuxuhai.jpinyin.ChineseHelper;

/**
 * Simplified to traditional Chinese for users whose default locale is Taiwan.
 */
public class ChineseCode
{
	public static boolean isTW()
	{
		return "TW".equals(Locale.getDefault().getCountry());
	}

	public static String toLong(String str)
	{
		return ChineseHelper.convertToTraditionalChinese(str);
	}
}
