package fr.telsazo.pixelrpgclicker;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Short forms of large numbers from the Threshold bands: 1234567 reads "1.23m", under 1000 a
 * number shows plainly, and a negative one keeps its sign.
 */
public class Formatter {

    public static String shortenedNumber(BigDecimal value, RoundingMode rounding) {
        BigDecimal abs = value.abs();
        Threshold band = Threshold.thresholdFor(abs);
        BigDecimal shown = abs.movePointLeft(band.getNumberOfZeroes()).setScale(2, rounding);
        // Rounding can reach 1000 of a band, which reads as 1 of the next one.
        if (shown.compareTo(BigDecimal.valueOf(1000)) >= 0 && band.getHigherThreshold() != null) {
            band = band.getHigherThreshold();
            shown = abs.movePointLeft(band.getNumberOfZeroes()).setScale(2, rounding);
        }
        String text = shown.stripTrailingZeros().toPlainString() + band.getSuffix();
        return value.signum() < 0 ? "-" + text : text;
    }

    public static String format2(BigInteger value) {
        return shortenedNumber(new BigDecimal(value), RoundingMode.HALF_UP);
    }
}
