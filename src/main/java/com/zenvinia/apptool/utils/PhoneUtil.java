/*
 * Validates and formats phone number strings with regular expressions. checkPhoneNum sends strings
 * that start with an 86 country code to a strict mainland rule. All other strings go to a looser
 * code-hyphen-number rule, which accepts the form linkPhone builds.
 */
package com.zenvinia.apptool.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PhoneUtil {
    /**
     * 验证手机号
     * @param phoneNum 手机号码
     * */
    public static boolean isChinaPhoneLegal(String phoneNum) throws PatternSyntaxException {
        return isChinaPhoneLegals(phoneNum) || isHKPhoneLegal(phoneNum);
    }

    public static boolean isChinaPhoneLegals(String phoneNum) throws PatternSyntaxException {
        // Each call compiles the pattern afresh; the three-character prefix plus \\d{8} gives
        // exactly eleven digits.
        String regex = "^((13[0-9])|(15[0-35-9])|(18[0235-9])|(17[0-8])|(147))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phoneNum);
        return m.matches();
    }

    public static boolean isHKPhoneLegal(String str)throws PatternSyntaxException {
        // 匹配以5、6、8、9开头的8位号码
        String regex = "^(5|6|8|9)\\d{7}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static String linkPhone(String areaCode, String phoneNumber) {
        // Only one leading plus is dropped, so "+86" and "13800000000" give "86-13800000000".
        if (areaCode.startsWith("+")) {
            areaCode = areaCode.substring(1);
        }
        return String.format("%s-%s", areaCode, phoneNumber);
    }

    /**
     * 校验手机号码格式
     * 兼容荔枝格式
     */
    public static boolean checkPhoneNum(String phoneNum) {
        // Once the 86 prefix is seen, the strict rule decides alone: "+86-123" fails here and is
        // not retried by checkLizhiNumer, while "852-51234567" skips to it and passes.
        if (PhoneUtil.check(phoneNum, "[\\+]{0,1}(86\\-)[0-9]*")) {
            return PhoneUtil.check(phoneNum, "[\\+]{0,1}(86\\-)1[0-9]{10}");
        } else {
            return checkLizhiNumer(phoneNum);
        }
    }

    public static boolean check(String str, String regex) {
        boolean flag = false;
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            flag = matcher.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * 判断荔枝臆想号
     * 使用正则表达式判断
     */
    public static boolean checkLizhiNumer(String phoneNum) {
        String PHONE_ACCOUNT_1 = "^[+]?[0-9]+[-][0-9]+$";
        Pattern p1 = Pattern.compile(PHONE_ACCOUNT_1);
        Matcher m1 = p1.matcher(phoneNum);
        if (m1.matches()) {
            return true;
        }
        return false;
    }

}
