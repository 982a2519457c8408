package com.syterel.office.spreadsheet;

/**
 * Paper sizes for the pageSetup paperSize attribute. PageSetupSettings converts between these
 * constants and attribute text in both directions through SpreadsheetEnumUtil.parsePaperSize.
 * B4_PAPER and ISO_B4 are separate constants with the same stated dimensions.
 */
public enum PaperSize 
{
	/**
	* Letter Paper
	*/
	LETTER_PAPER,
	
	/**
	* Legal Paper
	*/
	LEGAL_PAPER,
	
	/**
	* Standard Paper 10x11
	*/
	STANDARD_PAPER_10X11,
	
	/**
	* Standard Paper 10x14
	*/
	STANDARD_PAPER_10X14,
	
	/**
	* Standard Paper 11x17
	*/
	STANDARD_PAPER_11X17,
	
	/**
	* Standard Paper 15x11
	*/
	STANDARD_PAPER_15X11,
	
	/**
	* Standard Paper 9x11
	*/
	STANDARD_PAPER_9X11,
	
	/**
	* Super A Paper
	*/
	SUPER_A_PAPER,
	
	/**
	* A2 Paper (420 X 594 MM)
	*/
	A2_PAPER,
	
	/**
	* A3 Paper (297 X 420 MM)
	*/
	A3_PAPER,
	
	/**
	* A3 Extra Paper (322 X 445 MM)
	*/
	A3_EXTRA_PAPER,
	
	/**
	* A3 Extra Transverse Paper (322 X 445 MM)
	*/
	A3_EXTRA_TRANSVERSE_PAPER,
	
	/**
	* A3 Transverse Paper (297 X 420 MM)
	*/
	A3_TRANSVERSE_PAPER,
	
	/**
	* A4 Paper (210 X 297 MM)
	*/
	A4_PAPER,
	
	/**
	* A4 Extra Paper (236 X 322 MM).
	*/
	A4_EXTRA_PAPER,
	
	/**
	* A4 Plus Paper (210 X 330 MM)
	*/
	A4_PLUS_PAPER,
	
	/**
	* A4 Transverse Paper (210 X 297 MM)
	*/
	A4_TRANSVERSE_PAPER,
	
	/**
	* A4 Small Paper (210 X 297 MM)
	*/
	A4_SMALL_PAPER,
	
	/**
	* A5 Paper (148 X 210 MM)
	*/
	A5_PAPER,
	
	/**
	* A5 Extra Paper (174 X 235 MM)
	*/
	A5_EXTRA_PAPER,
	
	/**
	* A5 Transverse Paper (148 X 210 MM)
	*/
	A5_TRANSVERSE_PAPER,
	
	/**
	* Super B/A3 Paper (305 X 487 MM)
	*/
	SUPER_B_PAPER,
	
	/**
	* B4 (ISO) Paper (250 X 353 MM)
	*/
	B4_PAPER,
	
	/**
	* B5 (ISO) Paper (176 X 250 MM)
	* @see #ISO_B5_EXTRA_PAPER
	* @see #JIS_B5_TRANSVERSE_PAPER
	*/
	B5_PAPER,
	
	/**
	* B5 (ISO) Extra Paper (201 X 276 MM)
	*/
	ISO_B5_EXTRA_PAPER,
	
	/**
	* B5 (JIS) Transverse Paper
	*/
	JIS_B5_TRANSVERSE_PAPER,
	
	/**
	* C Paper (17 X 22 IN)
	*/
	C_PAPER,
	
	/**
	* D Paper (22 X 34 IN)
	*/
	D_PAPER,
	
	/**
	* #10 Envelope (4 1/8 X 9 1/2 IN)
	*/
	POUND_10_ENVELOPE,
	
	/**
	* # 11 Envelope (4 1/2 X 10 3/8 IN)
	*/
	POUND_11_ENVELOPE,
	
	/**
	* #12 Envelope (4 3/4 X 11 IN)
	*/
	POUND_12_ENVELOPE,
	
	/**
	* #14 Envelope (5 X 11 1/2 IN)
	*/
	POUND_14_ENVELOPE,
	
	/**
	* #9 Envelope (3 7/8 X 8 7/8 IN)
	*/
	POUND_9_ENVELOPE,
	
	/**
	* B4 Envelope (250 X 353 MM)
	*/
	B4_ENVELOPE,
	
	/**
	* B5 Envelope (176 x 250 MM).
	*/
	B5_ENVELOPE,
	
	/**
	* B6 Envelope (176 X 125 MM)
	*/
	B6_ENVELOPE,
	
	/**
	* C3 Envelope (324 X 458 MM)
	*/
	C3_ENVELOPE,
	
	/**
	* C4 Envelope (229 X 324 MM)
	*/
	C4_ENVELOPE,
	
	/**
	* C5 Envelope (162 X 229 MM)
	*/
	C5_ENVELOPE,
	
	/**
	* C6 Envelope (114 X 162 MM)
	*/
	C6_ENVELOPE,
	
	/**
	* C65 Envelope (114 X 229 MM)
	*/
	C65_ENVELOPE,
	
	/**
	* DL Envelope (110 X 220 MM)
	*/
	DL_ENVELOPE,
	
	/**
	* Invite Envelope (220 X 220 MM)
	*/
	INVITE_ENVELOPE,
	
	/**
	* Italy Envelope (110 X 230 MM).
	*/
	ITALY_ENVELOPE,
	
	/**
	* Monarch Envelope (3 7/8 X 7 1/2 IN)
	*/
	MONARCH_ENVELOPE,
	
	/**
	* 6 3/4 Envelope (3 5/8 X 6 1/2 IN)
	*/
	ENVELOPE_634,
	
	/**
	* E Paper (34 X 44 IN)
	*/
	E_PAPER,
	
	/**
	* Executive Paper (7 1/4 X 10 1/2 IN)
	*/
	EXECUTIVE_PAPER,
	
	/**
	* German Legal Fanfold (8 1/2 X 13 IN)
	*/
	GERMAN_LEGAL_FANFOLD,
	
	/**
	* German Standard Fanfold (8 1/2 x 12 in sheet).
	*/
	GERMAN_STANDARD_FANFOLD,
	
	/**
	* US Standard Fanfold (14 7/8 X 11 IN).
	*/
	US_STANDARD_FANFOLD,
	
	/**
	* Folio Paper (8 1/2 X 13 IN)
	*/
	FOLIO_PAPER,
	
	/**
	* B4 (ISO) Paper (250 X 353 MM)
	*/
	ISO_B4,
	
	/**
	* Japanese Double Postcard (200 X 148 MM)
	*/
	JAPANESE_DOUBLE_POSTCARD,
	
	/**
	* Ledger Paper (17 x 11)
	*/
	LEDGER_PAPER,
	
	/**
	* Legal Extra Paper (9 1/4 X 15 IN)
	*/
	LEGAL_EXTRA_PAPER,
	
	/**
	* Letter Extra Paper (9 1/4 X 12 IN)
	*/
	LETTER_EXTRA_PAPER,
	
	/**
	* Letter Extra Transverse Paper (9 1/4 X 12 IN).
	*/
	LETTER_EXTRA_TRANSVERSE_PAPER,
	
	/**
	* Letter Plus Paper (8.5 X 12.69 IN)
	*/
	LETTER_PLUS_PAPER,
	
	/**
	* Letter Transverse Paper (8 1/2 X 11 IN).
	*/
	LETTER_TRANSVERSE_PAPER,
	
	/**
	* Letter Small Paper (8 1/2 X 11 IN)
	*/
	LETTER_SMALL_PAPER,
	
	/**
	* Note Paper (8 1/2 X 11 IN)
	*/
	NOTE_PAPER,
	
	/**
	* Quarto Paper (215 X 275 MM)
	*/
	QUARTO_PAPER,
	
	/**
	* Statement Paper (5 1/2 X 8 1/2 IN)
	*/
	STATEMENT_PAPER,
	
	/**
	* Tabloid Paper (11 X 17 IN)
	*/
	TABLOID_PAPER, 
	
	/**
	* Tabloid Extra Paper (11.69 x 18 in)
	*/
	TABLOID_EXTRA_PAPER,
	
	/**
	 * NONE is the default in PageSetupSettings. It means no paperSize was given, and toString
	 * omits the attribute for it.
	 */
	NONE
}
