package com.renlatix.fjcacertsdk;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/** Resident identity card numbers (GB 11643): 18 characters, birth date, ISO 7064 check digit. */
public class IDCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    /** "" for a valid number, else why it is not one. */
    public static String IDCardValidate(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return "身份证号码长度应该为18位，前17位应为数字";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            format.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return "身份证生日无效";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK.charAt(sum % 11) == Character.toUpperCase(id.charAt(17)) ? "" : "身份证无效，不是合法的身份证号码";
    }
}
