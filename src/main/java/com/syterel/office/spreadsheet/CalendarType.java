package com.syterel.office.spreadsheet;

public enum CalendarType
{
	/// Gregorian Calendar
	GREGORIAN, 

	/// Gregorian Arabic Calendar
    GREGORIAN_ARABIC, 

	/// Gregorian Middle East French Calendar
	GREGORIAN_MIDDLE_EAST_FRENCH,

	/// Gregorian English (U.S.) Calendar 
	GREGORIAN_US, 

	/// Transliterated Gregorian English Calendar 
	GREGORIAN_TRANSLITERATED_ENGLISH, 

	/// Transliterated Gregorian French Calendar 
	GREGORIAN_TRANSLITERATED_FRENCH,

	/// Hebrew Calendar 
	HEBREW,

	/// Hijri (Arabic Lunar) Calendar
    HIJRI, 

	/// Japanese Emperor Era Calendar 
	JAPANESE_EMPEROR_ERA,

	/// Korean Tungun Era Calendar 
	KOREAN_TUNGUN_ERA, 

	/// Taiwan Calendar 
	TAIWAN_ERA, 

	/// Thai Calendar 
	THAI,

	/**
	 * NONE names no calendar. In the other enums of this package, NONE serves as the not-set
	 * value.
	 */
	NONE
}
