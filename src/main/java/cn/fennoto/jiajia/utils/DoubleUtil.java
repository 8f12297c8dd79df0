/*
 * Formats doubles to two decimal places in two different ways.
 */
package cn.fennoto.jiajia.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DoubleUtil {
    /**
     * 根据精度保留Double的小数点
     */
    public static String keepTowDecimal(double dou) {
        String n = "";

        // Whole values get .00, so 12 gives 12.00. Others use 0.##, so 12.1 stays 12.1, and values
        // beyond int range always take this second path.
        int i = (int) dou;
        if (dou - i == 0) {
            n = String.valueOf(i) + ".00";
        } else {
            DecimalFormat df = new DecimalFormat("0.##");
            Double d = new Double(dou);
            n = df.format(d);
        }
        return n;
    }

    public static void main(String args[]) {
        System.out.println(keepTowDecimal(12));
        System.out.println(keepTowDecimal(1.111111111112111E12));
        System.out.println(keepTowDecimal(12.1));
        System.out.println(keepTowDecimal(12.15));

    }

    public static String getDoubleKeep2(double f) {
        // Rounds half up, but String.valueOf drops trailing zeros, so 12.1 returns 12.1.
        BigDecimal bg = new BigDecimal(f);
        double f1 = bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return String.valueOf(f1);
    }
}
