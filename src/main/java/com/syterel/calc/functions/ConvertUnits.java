/*
 * Converts a number between measurement units by scaling it to its category's base unit and back,
 * with SI decimal prefixes, binary prefixes, and formula-based temperature scales. A static
 * initializer fills three lookup maps once: units keyed by exact, case-sensitive name, decimal
 * prefixes, and binary prefixes. tryResolve splits a name such as "km" into a prefix multiplier
 * and a registered unit. tryConvert resolves both names and requires the same category, then
 * either routes the value through Kelvin or multiplies by the source factor and divides by the
 * target factor.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutDouble;

// =====================================================================================================================
// CONVERT. Motor de unidades con factor a unidad base + prefijos SI + binarios IEC + temperatura con offset.
// =====================================================================================================================

public final class ConvertUnits
{
	/**
	 * One registered unit: its category, which must match between source and target, its
	 * multiplier to the category's base unit, and whether a prefix may be attached.
	 */
	public static final class UnitDef
	{
		public java.lang.String category;
		/**
		 * Holds 0 for the temp category, where tryConvert applies formulas instead of a factor.
		 */
		public double factor;
		public boolean allowPrefix;

		public UnitDef(java.lang.String category, double factor, boolean allowPrefix)
		{
			this.category = category;
			this.factor = factor;
			this.allowPrefix = allowPrefix;
		}
	}

	/**
	 * Keys are exact, case-sensitive names, so "Pa" and "p" are separate entries and an unlisted
	 * spelling fails to resolve.
	 */
	private static final java.util.Map<java.lang.String, UnitDef> Units = new java.util.HashMap<java.lang.String, UnitDef>();
	private static final java.util.Map<java.lang.String, Double> Prefixes = new java.util.HashMap<java.lang.String, Double>();
	private static final java.util.Map<java.lang.String, Double> BinaryPrefixes = new java.util.HashMap<java.lang.String, Double>();

	/**
	 * Each factor is expressed in its category's base unit; for example, lbm is 453.59237 because
	 * the mass base is the gram.
	 */
	static
	{
		// --- masa (base gramo) ---
		add("g", "mass", 1.0, true);
		add("sg", "mass", 14593.90294, false);
		add("lbm", "mass", 453.59237, false);
		add("u", "mass", 1.6605402e-24, true); // unidad de masa atómica
		add("ozm", "mass", 28.349523125, false);
		add("grain", "mass", 0.06479891, false);
		add("cwt", "mass", 45359.237, false); // US hundredweight
		add("shweight", "mass", 45359.237, false);
		add("uk_cwt", "mass", 50802.34544, false); // cwt imperial
		add("lcwt", "mass", 50802.34544, false);
		add("hweight", "mass", 50802.34544, false);
		add("stone", "mass", 6350.29318, false);
		add("ton", "mass", 907184.74, false); // short ton
		add("uk_ton", "mass", 1016046.9088, false); // long ton
		add("LTON", "mass", 1016046.9088, false);
		add("brton", "mass", 1016046.9088, false);

		// --- distancia (base metro) ---
		add("m", "dist", 1.0, true);
		add("mi", "dist", 1609.344, false);
		add("Nmi", "dist", 1852.0, false);
		add("in", "dist", 0.0254, false);
		add("ft", "dist", 0.3048, false);
		add("yd", "dist", 0.9144, false);
		add("ang", "dist", 1e-10, true);
		add("ell", "dist", 1.143, false);
		add("ly", "dist", 9.46073047258e15, false);
		add("parsec", "dist", 3.08567758128e16, false);
		add("pc", "dist", 3.08567758128e16, false);
		add("Picapt", "dist", 0.00035277777777777776, false);
		add("Pica", "dist", 0.00035277777777777776, false);
		add("pica", "dist", 0.004233333333333333, false);
		add("survey_mi", "dist", 1609.34721869444, false);

		// --- tiempo (base segundo) ---
		add("yr", "time", 31557600.0, false); // año juliano
		add("day", "time", 86400.0, false);
		add("d", "time", 86400.0, false);
		add("hr", "time", 3600.0, false);
		add("mn", "time", 60.0, false);
		add("min", "time", 60.0, false);
		add("sec", "time", 1.0, true);
		add("s", "time", 1.0, true);

		// --- presión (base pascal) ---
		add("Pa", "press", 1.0, true);
		add("p", "press", 1.0, true);
		add("atm", "press", 101325.0, true);
		add("at", "press", 101325.0, true);
		add("mmHg", "press", 133.322368421052632, true); // 101325/760
		add("psi", "press", 6894.75729316836, true);
		add("Torr", "press", 133.322368421053, true);

		// --- fuerza (base newton) ---
		add("N", "force", 1.0, true);
		add("dyn", "force", 1e-5, true);
		add("dy", "force", 1e-5, true);
		add("lbf", "force", 4.4482216152605, false);
		add("pond", "force", 0.00980665, true);

		// --- energía (base julio) ---
		add("J", "energy", 1.0, true);
		// Exact names are matched before any prefix, so "e" resolves to this unit even though "e"
		// is also listed as a prefix.
		add("e", "energy", 1e-7, true); // erg
		add("c", "energy", 4.184, true); // caloría termoquímica
		add("cal", "energy", 4.1868, true); // caloría IT
		add("eV", "energy", 1.602176462e-19, true);
		add("ev", "energy", 1.602176462e-19, true);
		add("HPh", "energy", 2684519.53769617, false); // hora-caballo
		add("hh", "energy", 2684519.53769617, false);
		add("Wh", "energy", 3600.0, true);
		add("wh", "energy", 3600.0, true);
		add("flb", "energy", 1.3558179483314, false);
		add("BTU", "energy", 1055.05585262, false);
		add("btu", "energy", 1055.05585262, false);

		// --- potencia (base vatio) ---
		add("W", "power", 1.0, true);
		add("w", "power", 1.0, true);
		add("HP", "power", 745.69987158227, false); // caballo de potencia mecánico
		add("h", "power", 745.69987158227, false);
		add("PS", "power", 735.49875, false); // caballo métrico

		// --- magnetismo (base tesla) ---
		add("T", "magnet", 1.0, true);
		add("ga", "magnet", 1e-4, true); // gauss

		// --- temperatura: conversión por fórmula en tryConvert; solo Kelvin admite prefijo ---
		add("C", "temp", 0.0, false);
		add("cel", "temp", 0.0, false);
		add("F", "temp", 0.0, false);
		add("fah", "temp", 0.0, false);
		// Only the Kelvin names allow prefixes, so "mK" resolves to K with multiplier 0.001 while
		// "mC" fails.
		add("K", "temp", 0.0, true);
		add("kel", "temp", 0.0, true);
		add("Rank", "temp", 0.0, false);
		add("Reau", "temp", 0.0, false); // escala Réaumur

		// --- volumen (base m³) ---
		add("tsp", "vol", 4.92892159375e-06, false);
		add("tspm", "vol", 5.0e-6, false);
		add("tbs", "vol", 1.478676478125e-05, false);
		add("oz", "vol", 2.95735295625e-05, false); // onza fluida EE.UU.
		add("cup", "vol", 0.0002365882365, false);
		add("pt", "vol", 0.000473176473, false); // pinta líquida US
		add("us_pt", "vol", 0.000473176473, false);
		add("uk_pt", "vol", 0.00056826125, false);
		add("qt", "vol", 0.000946352946, false);
		add("uk_qt", "vol", 0.0011365225, false);
		add("gal", "vol", 0.003785411784, false);
		add("uk_gal", "vol", 0.00454609, false);
		add("l", "vol", 1.0 / 1000.0, true);
		add("L", "vol", 1.0 / 1000.0, true);
		add("lt", "vol", 1.0 / 1000.0, true);
		add("barrel", "vol", 0.158987294928, false); // barril de petróleo
		add("bushel", "vol", 0.03523907016688, false); // bushel US
		add("MTON", "vol", 1.13267386368, false);
		add("GRT", "vol", 2.8316846592, false); // gross registered ton
		add("regton", "vol", 2.8316846592, false);

		// --- velocidad (base metro/segundo) ---
		add("m/s", "speed", 1.0, true);
		add("m/sec", "speed", 1.0, true);
		add("m/h", "speed", 1.0 / 3600.0, true);
		add("m/hr", "speed", 1.0 / 3600.0, true);
		add("mph", "speed", 0.44704, false);
		add("kn", "speed", 0.514444444444444, false); // milla náutica/h
		add("admkn", "speed", 0.514773333333333, false); // nudo admiralty

		// --- información (base bit) ---
		add("bit", "info", 1.0, true);
		add("byte", "info", 8.0, true);

		// --- área (base m²) ---
		add("uk_acre", "area", 4046.8564224, false);
		add("us_acre", "area", 4046.87260987425, false);
		add("ha", "area", 10000.0, false); // hectárea
		add("Morgen", "area", 2500.0, false); // morgen
		add("ar", "area", 100.0, true); // área (métrica)

		// --- prefijos SI ---
		Prefixes.put("Y", 1E24);
		Prefixes.put("Z", 1E21);
		Prefixes.put("E", 1E18);
		Prefixes.put("P", 1E15);
		Prefixes.put("T", 1E12);
		Prefixes.put("G", 1E09);
		Prefixes.put("M", 1E06);
		Prefixes.put("k", 1000.0);
		Prefixes.put("h", 100.0);
		Prefixes.put("da", 10.0);
		Prefixes.put("e", 10.0);
		Prefixes.put("d", 0.1);
		Prefixes.put("c", 0.01);
		Prefixes.put("m", 0.001);
		Prefixes.put("u", 1e-06);
		Prefixes.put("n", 1e-09);
		Prefixes.put("p", 1e-12);
		Prefixes.put("f", 1e-15);
		Prefixes.put("a", 1e-18);
		Prefixes.put("z", 1e-21);
		Prefixes.put("y", 1e-24);

		// --- prefijos binarios IEC ---
		BinaryPrefixes.put("Yi", Math.pow(2.0, 80.0));
		BinaryPrefixes.put("Zi", Math.pow(2.0, 70.0));
		BinaryPrefixes.put("Ei", Math.pow(2.0, 60.0));
		BinaryPrefixes.put("Pi", Math.pow(2.0, 50.0));
		BinaryPrefixes.put("Ti", Math.pow(2.0, 40.0));
		BinaryPrefixes.put("Gi", Math.pow(2.0, 30.0));
		BinaryPrefixes.put("Mi", Math.pow(2.0, 20.0));
		BinaryPrefixes.put("ki", Math.pow(2.0, 10.0));
	}

	private ConvertUnits()
	{
	}

	/**
	 * Keeps the first registration of a name and ignores any later add with the same name.
	 */
	private static void add(final java.lang.String name, final java.lang.String category, final double factor, final boolean allowPrefix)
	{
		if (!Units.containsKey(name))
		{
			Units.put(name, new UnitDef(category, factor, allowPrefix));
		}
	}

	/**
	 * Tries the exact name first, then a two-character binary prefix, then a two-character decimal
	 * prefix, then a one-character decimal prefix, and the first hit wins. A prefix counts only
	 * when the remainder is a registered unit with allowPrefix set. On success, multiplier holds
	 * the prefix value or 1 and normalizedName holds the unprefixed name; on failure, def is null.
	 */
	public static boolean tryResolve(final java.lang.String unit, /*out*/Out<UnitDef> def, /*out*/OutDouble multiplier, /*out*/Out<java.lang.String> normalizedName)
	{
		multiplier.value = 1.0;
		normalizedName.value = unit;

		def.value = Units.get(unit);
		if (def.value != null)
		{
			return true;
		}

		// Prefijo binario de 2 letras (Mi, Gi…).
		if (unit.length() > 2)
		{
			// The length check leaves at least one character after a two-character prefix, so a
			// two-character name is never split here.
			final java.lang.String p2 = unit.substring(0, 2);
			Double bin = BinaryPrefixes.get(p2);
			if (bin != null)
			{
				final java.lang.String rest = unit.substring(2);
				def.value = Units.get(rest);
				if (def.value != null && def.value.allowPrefix)
				{
					multiplier.value = bin;
					normalizedName.value = rest;
					return true;
				}
			}

			// Reached after the binary map misses, so "dam" arrives with prefix "da" and rest "m",
			// giving multiplier 10.
			Double dec2 = Prefixes.get(p2); // da
			if (dec2 != null)
			{
				final java.lang.String rest = unit.substring(2);
				def.value = Units.get(rest);
				if (def.value != null && def.value.allowPrefix)
				{
					multiplier.value = dec2;
					normalizedName.value = rest;
					return true;
				}
			}
		}

		// Prefijo decimal de 1 letra (k, M, m, n…).
		if (unit.length() > 1)
		{
			// For "km", the prefix "k" gives 1000 and the rest "m" is a prefixable distance unit;
			// "kft" fails because ft disallows prefixes.
			final java.lang.String p1 = unit.substring(0, 1);
			Double dec = Prefixes.get(p1);
			if (dec != null)
			{
				final java.lang.String rest = unit.substring(1);
				def.value = Units.get(rest);
				if (def.value != null && def.value.allowPrefix)
				{
					multiplier.value = dec;
					normalizedName.value = rest;
					return true;
				}
			}
		}

		// A prefix branch that found a non-prefixable unit leaves it in def, so def is cleared
		// here.
		def.value = null;
		return false;
	}

	/**
	 * Leaves result at 0 and returns false when either name fails to resolve or the categories
	 * differ.
	 */
	public static boolean tryConvert(final double value, final java.lang.String from, final java.lang.String to, /*out*/OutDouble result)
	{
		result.value = 0.0;
		Out<UnitDef> fromDef = new Out<UnitDef>();
		Out<UnitDef> toDef = new Out<UnitDef>();
		OutDouble fromMul = new OutDouble();
		OutDouble toMul = new OutDouble();
		Out<java.lang.String> fromName = new Out<java.lang.String>();
		Out<java.lang.String> toName = new Out<java.lang.String>();
		// Short-circuiting means the target is resolved only after the source resolves.
		if (!tryResolve(from, fromDef, fromMul, fromName) || !tryResolve(to, toDef, toMul, toName))
		{
			return false;
		}

		if (!fromDef.value.category.equals(toDef.value.category))
		{
			return false; // categorías incompatibles
		}

		// Temperature scales have offsets that a single factor cannot express, so the value goes
		// to Kelvin first. For 20 C to F, kelvin is 293.15, then (293.15 - 273.15) × 1.8 + 32
		// gives 68.
		if (fromDef.value.category.equals("temp"))
		{
			// A Kelvin y luego a la unidad destino.
			double kelvin;
			// Switches on the normalized name, so a prefixed Kelvin such as "mK" arrives as "K"
			// and takes the default branch with its multiplier.
			switch (fromName.value)
			{
				case "C":
				case "cel":
					kelvin = value + 273.15;
					break;
				case "F":
				case "fah":
					kelvin = (value - 32.0) / 1.8 + 273.15;
					break;
				case "Rank":
					kelvin = value / 1.8;
					break;
				case "Reau":
					kelvin = value * 1.25 + 273.15;
					break;
				default: // K / kel (con prefijo)
					// Only K and kel reach here, since every other temp name has its own case; 5
					// mK becomes 0.005 K.
					kelvin = value * fromMul.value;
					break;
			}

			switch (toName.value)
			{
				case "C":
				case "cel":
					result.value = kelvin - 273.15;
					break;
				case "F":
				case "fah":
					result.value = (kelvin - 273.15) * 1.8 + 32.0;
					break;
				case "Rank":
					result.value = kelvin * 1.8;
					break;
				case "Reau":
					result.value = (kelvin - 273.15) * 0.8;
					break;
				default: // K / kel (con prefijo)
					// Dividing by the target multiplier expresses Kelvin in the prefixed unit, so
					// 2 K to mK gives 2000.
					result.value = kelvin / toMul.value;
					break;
			}
			return true;
		}

		// Resto: a la unidad base y luego a la destino.
		final double baseValue = value * fromDef.value.factor * fromMul.value;
		result.value = baseValue / (toDef.value.factor * toMul.value);
		return true;
	}
}
