/*
 * Phone number helpers: linkPhone joins an area code and a number, and checkPhoneNum validates
 * that joined form with regular expressions.
 */
package com.zenvinia.pet.common.utils;

import java.util.regex.Pattern;

/**
 * 手机号相关
 */
public class MobileUtils {

    /**
     * 拼接手机号码
     */
	public static String linkPhone(String areaCode, String phone){
		// A leading plus is dropped, so ("+86", "13800000000") gives "86-13800000000".
		if(areaCode.startsWith("+")){
			areaCode = areaCode.substring(1);
		}
		return String.format("%s-%s", areaCode, phone);
	}

	/**
	 *   验证手机号
	 */
	public static boolean checkPhoneNum(String phone){
		// Numbers in the 86- form must be 1 followed by ten digits; any other area code only needs
		// digits, a dash and digits.
		if (check(phone, "[\\+]{0,1}(86\\-)[0-9]*")) {  //如果是中国的话，那么可能两个都有
			return check(phone, "[\\+]{0,1}(86\\-)1[0-9]{10}");
		}
		return checkOnezNumer(phone);
	}

	public static boolean check(String str , String regex) {
		boolean result = false;
		try {
			result = Pattern.compile(regex).matcher(str).matches();
		}catch (Exception ignored){

		}
		return result;
	}

	/**
     *   验证OneZ手机号
     */
    public static boolean checkOnezNumer(String phone){
    	String regex = "^[+]?[0-9]+[-][0-9]+$";
    	boolean result = Pattern.compile(regex).matcher(phone).matches();
		return result;
    }
}
