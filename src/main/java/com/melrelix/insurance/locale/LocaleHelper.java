/*
 * Reads the default locale to answer two questions: whether it is a Chinese region, and which
 * numeric code string applies to it.
 */
package com.melrelix.insurance.locale;

import java.util.Locale;

public class LocaleHelper {
	
	/*
	 * 是否是中文地区
	 * */
	public static boolean isChineseLocale() {
		boolean result = false;
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		String language = locale.getLanguage();
		
		// Country wins over language: a non-empty country is compared with "CN" alone, so zh_TW
		// gives false and en_CN gives true. Language "zh" is checked only when no country is set.
		if (country != null && country.length() > 0) {
			result = country.compareToIgnoreCase("CN") == 0;
		} else if (language != null && language.length() > 0) {
			result = language.compareToIgnoreCase("zh") == 0;
		}
		
		return result;
	}
	
	/*
	 * 获得国家代码
	 * */
	public static String getCountryCode(){
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		String language = locale.getLanguage();
		// Checks run in order and the first match wins, so "en" is matched before any country
		// test. A zh locale with a country other than CN or TW, such as zh_HK, and any unlisted
		// language both fall back to "1".
		String code = "1";
		if(language.equalsIgnoreCase("en"))
		{
			code = "1";
		}
		else if(language.equalsIgnoreCase("zh") && country.equalsIgnoreCase("CN"))
		{
			code = "31";
		}
		else if(language.equalsIgnoreCase("ko"))
		{
			code = "65";
		}
		else if(language.equalsIgnoreCase("ru"))
		{
			code = "16";
		}
		else if(language.equalsIgnoreCase("fr"))
		{
			code = "2";
		}
		else if(language.equalsIgnoreCase("de"))
		{
			code = "3";
		}
		else if(language.equalsIgnoreCase("es"))
		{
			code = "4";
		}
		else if(language.equalsIgnoreCase("pt"))
		{
			code = "76";
		}
		else if(language.equalsIgnoreCase("zh") && country.equalsIgnoreCase("TW"))
		{
			code = "29";
		}
		else if(language.equalsIgnoreCase("ar"))
		{
			code = "37";
		}
		else if(language.equalsIgnoreCase("vi"))
		{
			code = "96";
		}
		else if(language.equalsIgnoreCase("ja"))
		{
			code = "32";
		}
		else if(language.equalsIgnoreCase("it"))
		{
			code = "5";
		}
		return code;	
	}
}
