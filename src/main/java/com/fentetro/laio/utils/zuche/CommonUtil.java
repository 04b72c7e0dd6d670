package com.fentetro.laio.utils.zuche;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Car-rental formatting: money and server times. */
public class CommonUtil {

    /** Money with at most two decimals and no trailing zeros, e.g. 298.5, 300. */
    public static String toAccurate(float money) {
        // Float.toString keeps 0.1f as 0.1, not its binary expansion; toPlainString avoids "3E+2"
        // for 300.
        return new BigDecimal(Float.toString(money)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros()
                .toPlainString();
    }

    /** RFC 3339 time ("2017-05-01T10:00:00+08:00", "...Z", fractions allowed) as local "yyyy-MM-dd HH:mm:ss". */
    public static String RFC3339ToSimpleDate(String time) throws ParseException {
        // Fractions are cut because the pattern has none; XXX takes both Z and +08:00. The output
        // uses the device time zone.
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.CHINA).parse(time.replaceFirst("\\.\\d+", ""));
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }
}
