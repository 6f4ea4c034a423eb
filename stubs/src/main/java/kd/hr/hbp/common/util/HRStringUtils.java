package kd.hr.hbp.common.util;

import org.apache.commons.lang3.StringUtils;

/**
 * Stand-in for the platform's HRStringUtils, handing on to commons-lang3. The platform's class
 * replaces it at run time.
 */
public class HRStringUtils {

    public static boolean equals(String str1, String str2) {
        return StringUtils.equals(str1, str2);
    }

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return StringUtils.isNotEmpty(str);
    }
}
