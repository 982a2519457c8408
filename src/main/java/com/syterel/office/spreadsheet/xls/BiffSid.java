/*
 * Gives names to the 16-bit record ids that BiffReader.read stores in a record's sid field, so
 * code can test a record against a named value rather than a bare number. The class holds only
 * constants, and its private constructor blocks instances. No two constants share a value, so any
 * sid matches at most one name, which also lets them serve as distinct switch labels.
 */
package com.syterel.office.spreadsheet.xls;

final class BiffSid
{
	private BiffSid()
	{
	}
	
    /**
     * The header bytes 0x09 then 0x08 are read low byte first by getUInt16 into 0x0809, so they
     * match this value.
     */
    static final int BOF   					= 0x0809;
    /**
     * With a high byte of zero, this id is stored as 0x0A followed by 0x00.
     */
    static final int EOF   					= 0x000A;
    static final int BOUND_SHEET 			= 0x0085;
    static final int FILE_PASS  			= 0x002F;
    static final int SST   					= 0x00FC;
    static final int CONTINUE 				= 0x003C;
    /**
     * DIMENSIONS, ROW, BLANK, NUMBER, LABEL, BOOL_ERR and STRING_VALUE fall in 0x0200 to 0x0208
     * and share high byte 0x02, so only the low byte tells them apart.
     */
    static final int DIMENSIONS 			= 0x0200;
    static final int ROW    				= 0x0208;
    static final int BLANK   				= 0x0201;
    static final int MUL_BLANK   			= 0x00BE;
    static final int NUMBER   				= 0x0203;
    static final int RK   					= 0x027E;
    static final int MUL_RK   				= 0x00BD;
    static final int LABEL   				= 0x0204;
    static final int LABEL_SST   			= 0x00FD;
    static final int RSTRING   				= 0x00D6;
    static final int BOOL_ERR   			= 0x0205;
    static final int FORMULA   				= 0x0006;
    static final int STRING_VALUE   		= 0x0207;
    static final int DATE1904   			= 0x0022;
    static final int CODE_PAGE   			= 0x0042;
    static final int XF   					= 0x00E0;
    static final int FORMAT   				= 0x041E;
    static final int MERGED_CELLS   		= 0x00E5;
    static final int COL_INFO   			= 0x007D;
    static final int HLINK   				= 0x01B8;
    static final int LBL   					= 0x0018;
    static final int EXTERN_SHEET   		= 0x0017;
    static final int SUP_BOOK   			= 0x01AE;
    static final int EXTERN_NAME   			= 0x0023;
    static final int SHR_FMLA   			= 0x04BC;
    static final int ARRAY_FORMULA  		= 0x0221;
    static final int TABLE_OP   			= 0x0236;
    static final int NOTE   				= 0x001C;
    static final int OBJ   					= 0x005D; 
    static final int TXO   					= 0x01B6; 
    static final int WINDOW2   				= 0x023E;
    static final int PANE   				= 0x0041;
    static final int SCL   					= 0x00A0;
    static final int SELECTION   			= 0x001D;
    static final int PROTECT   				= 0x0012;
    static final int PASSWORD   			= 0x0013;
    static final int OBJ_PROTECT   			= 0x0063;
    static final int SCEN_PROTECT   		= 0x00DD;
    static final int SETUP   				= 0x00A1;
    static final int LEFT_MARGIN   			= 0x0026;
    static final int RIGHT_MARGIN   		= 0x0027;
    static final int TOP_MARGIN   			= 0x0028;
    static final int BOTTOM_MARGIN   		= 0x0029;
    static final int HEADER   				= 0x0014;
    static final int FOOTER  				= 0x0015;
    static final int HORIZONTAL_CENTERED   	= 0x0083;
    static final int VERTICAL_CENTERED   	= 0x0084;
    static final int PRINT_GRID_LINES   	= 0x002B;
    static final int PRINT_HEADERS   		= 0x002A;
    static final int HORIZONTAL_PAGE_BREAKS = 0x001B;
    static final int VERTICAL_PAGE_BREAKS   = 0x001A;
    static final int DVAL   				= 0x01B2;
    static final int DV   					= 0x01BE;
    static final int COND_FMT   			= 0x01B0;
    static final int CF   					= 0x01B1;
    /**
     * COND_FMT12 and CF12 differ only in their low byte, 0x79 against 0x7A.
     */
    static final int COND_FMT12 			= 0x0879;
    static final int CF12   				= 0x087A;
    static final int FONT   				= 0x0031;
    static final int PALETTE   				= 0x0092;
    static final int STYLE   				= 0x0293;
    static final int DEF_COL_WIDTH   		= 0x0055;
    static final int STANDARD_WIDTH   		= 0x0099;
    static final int DEFAULT_ROW_HEIGHT   	= 0x0225;
    static final int WS_BOOL   				= 0x0081;
    /**
     * Every id is below 0x0900, well inside the 0 to 0xFFFF range that getUInt16 can return.
     */
    static final int MSO_DRAWING   			= 0x00EC;
}
