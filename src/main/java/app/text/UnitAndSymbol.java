package app.text;

/**
 * A value with a unit and a symbol, handed in by the caller of StringUtils.appendUnitAndSymbol.
 */
public interface UnitAndSymbol {
    String unit();

    String symbol();
}
