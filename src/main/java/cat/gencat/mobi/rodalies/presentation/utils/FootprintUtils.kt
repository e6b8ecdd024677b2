/*
 * Turns an interval into a footprint figure: it multiplies by the constant for the given type,
 * truncates to two decimals and uses a comma as the decimal separator. getNumberOfTrees reads such
 * a string back as a rounded whole number.
 */
package cat.gencat.mobi.rodalies.presentation.utils

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.roundToInt

private const val TWO_DECIMALS = 2

private const val PETROL = 0.076
private const val CO2 = 0.173433
private const val LIGHT = 2.593
private const val PARTICLES = 0.042
private const val NITROGEN = 0.580
private const val TREES = 3.7981827

class FootprintUtils {
  companion object {
    fun getFootprintCalculation(interval: BigDecimal, footprintType: String?): String? {

      return when (footprintType) {
        // A null type gives null. An unknown type multiplies by zero and gives "0,00". For
        // example, 100 with "CO2" gives "17,34", because digits past the second decimal are cut,
        // not rounded.
        null -> null

        "PETROL" -> ((interval.toDouble().times(PETROL)))
          .toBigDecimal().setScale(TWO_DECIMALS, RoundingMode.DOWN).toString().replace(".", ",")

        "LIGHT" -> ((interval.toDouble().times(LIGHT)))
          .toBigDecimal().setScale(TWO_DECIMALS, RoundingMode.DOWN).toString().replace(".", ",")

        "PARTICLES" -> ((interval.toDouble().times(PARTICLES)))
          .toBigDecimal().setScale(TWO_DECIMALS, RoundingMode.DOWN).toString().replace(".", ",")

        "CO2" -> ((interval.toDouble().times(CO2)))
          .toBigDecimal().setScale(TWO_DECIMALS, RoundingMode.DOWN).toString().replace(".", ",")

        "NITROGEN" -> ((interval.toDouble().times(NITROGEN)))
          .toBigDecimal().setScale(TWO_DECIMALS, RoundingMode.DOWN).toString().replace(".", ",")

        "TREES" -> ((interval.toDouble().times(TREES)))
          .toBigDecimal().setScale(TWO_DECIMALS, RoundingMode.DOWN).toString().replace(".", ",")

        else -> ((interval.toDouble().times(0)))
          .toBigDecimal().setScale(TWO_DECIMALS, RoundingMode.DOWN).toString().replace(".", ",")
      }
    }

    fun getNumberOfTrees(costValue: String?): Int? {
      // Commas become dots before parsing, then the value rounds to nearest: "3,70" gives 4, and
      // null gives null.
      return costValue?.replace(",", ".")?.toDouble()?.roundToInt()

    }
  }
}
