package com.syterel.office.spreadsheet;

import com.syterel.office.spreadsheet.connections.CommandType;
import com.syterel.office.spreadsheet.connections.CredentialsMethod;
import com.syterel.office.spreadsheet.connections.DatabaseSourceType;
import com.syterel.office.spreadsheet.connections.FileType;
import com.syterel.office.spreadsheet.connections.HtmlFormattingHandling;
import com.syterel.office.spreadsheet.connections.ParameterType;
import com.syterel.office.spreadsheet.connections.Qualifier;
import com.syterel.office.spreadsheet.connections.ReconnectionMethod;
import com.syterel.office.spreadsheet.connections.TextFieldDataType;
import com.syterel.office.spreadsheet.drawing.EditAs;
import com.syterel.office.spreadsheet.pivotTables.FieldSortType;
import com.syterel.office.spreadsheet.pivotTables.PivotItemType;
import com.syterel.office.spreadsheet.pivotTables.PivotTableAxis;
import com.syterel.office.spreadsheet.pivotTables.PivotTableFormatType;
import com.syterel.office.spreadsheet.revisions.FormulaExpressionType;
import com.syterel.office.spreadsheet.revisions.RevisionAction;

/*
 * Static helpers that convert between enum constants and their string forms used
 * in spreadsheet markup, covering colors, connections, formulas, cells and pivot tables.
 */
public class SpreadsheetEnumUtil
{
	/**
	 * Maps a palette constant to its numeric index, written as a decimal string. The indices are
	 * not contiguous: 8 to 15, 32 to 39, 41 and 61 are never produced, because no constant maps to
	 * them. Null and any constant not listed give "none". That string is not numeric, so a caller
	 * writing an index attribute has to handle it separately.
	 */
	public static String parseIndexedColor(IndexedColor color)
	{
		if (color == IndexedColor.BLACK)
		{
			return "0";
		}
		else if (color == IndexedColor.WHITE)
		{
			return "1";
		}
		else if (color == IndexedColor.RED)
		{
			return "2";
		}
		else if (color == IndexedColor.LIME)
		{
			return "3";
		}
		else if (color == IndexedColor.BLUE)
		{
			return "4";
		}
		else if (color == IndexedColor.YELLOW)
		{
			return "5";
		}
		else  if (color == IndexedColor.MAGENTA)
		{
			return "6";
		}
		else if (color == IndexedColor.CYAN)
		{
			return "7";
		}
		else if (color == IndexedColor.MAROON)
		{
			// The numbering jumps from 7 to 16 here, so these values are not the constants'
			// ordinal positions. Inserting a constant in the enum must not shift them.
			return "16";
		}
		else if (color == IndexedColor.GREEN)
		{
			return "17";
		}
		else if (color == IndexedColor.NAVY)
		{
			return "18";
		}
		else if (color == IndexedColor.OLIVE)
		{
			return "19";
		}
		else if (color == IndexedColor.PURPLE)
		{
			return "20";
		}
		else if (color == IndexedColor.TEAL)
		{
			return "21";
		}
		else if (color == IndexedColor.SILVER)
		{
			return "22";
		}
		else if (color == IndexedColor.GRAY)
		{
			return "23";
		}
		else if (color == IndexedColor.ARGB_009999FF)
		{
			return "24";
		}
		else if (color == IndexedColor.PLUM)
		{
			return "25";
		}
		else if (color == IndexedColor.ANTIQUE_WHITE)
		{
			return "26";
		}
		else if (color == IndexedColor.LIGHT_TURQUOISE)
		{
			return "27";
		}
		else if (color == IndexedColor.ARGB_00660066)
		{
			return "28";
		}
		else if (color == IndexedColor.ARGB_00FF8080)
		{
			return "29";
		}
		else if (color == IndexedColor.ARGB_000066CC)
		{
			return "30";
		}
		else if (color == IndexedColor.POWDER_BLUE)
		{
			return "31";
		}
		else if (color == IndexedColor.SKY_BLUE)
		{
			return "40";
		}
		else if (color == IndexedColor.LIGHT_GREEN)
		{
			return "42";
		}
		else if (color == IndexedColor.LIGHT_YELLOW)
		{
			return "43";
		}
		else if (color == IndexedColor.PALE_BLUE)
		{
			return "44";
		}
		else if (color == IndexedColor.ROSE)
		{
			return "45";
		}
		else if (color == IndexedColor.LAVENDER)
		{
			return "46";
		}
		else if (color == IndexedColor.TAN)
		{
			return "47";
		}
		else if (color == IndexedColor.LIGHT_BLUE)
		{
			return "48";
		}
		else if (color == IndexedColor.AQUA)
		{
			return "49";
		}
		else if (color == IndexedColor.ARGB_0099CC00)
		{
			return "50";
		}
		else if (color == IndexedColor.GOLD)
		{
			return "51";
		}
		else if (color == IndexedColor.LIGHT_ORANGE)
		{
			return "52";
		}
		else if (color == IndexedColor.ORANGE)
		{
			return "53";
		}
		else if (color == IndexedColor.BLUE_GRAY)
		{
			return "54";
		}
		else if (color == IndexedColor.GRAY_40)
		{
			return "55";
		}
		else if (color == IndexedColor.DARK_TEAL)
		{
			return "56";
		}
		else if (color == IndexedColor.SEA_GREEN)
		{
			return "57";
		}
		else if (color == IndexedColor.DARK_GREEN)
		{
			return "58";
		}
		else if (color == IndexedColor.OLIVE_GREEN)
		{
			return "59";
		}
		else if (color == IndexedColor.BROWN)
		{
			return "60";
		}
		else if (color == IndexedColor.INDIGO)
		{
			return "62";
		}
		else if (color == IndexedColor.GRAY_80)
		{
			return "63";
		}
		else if (color == IndexedColor.SYSTEM_FOREGROUND)
		{
			// The two system colors take 64 and 65, just above 63, the largest palette index
			// produced before them.
			return "64";
		}
		else if (color == IndexedColor.SYSTEM_BACKGROUND)
		{
			return "65";
		}
		else
		{
			return "none";
		}
	}	
	
	/**
	 * Reads the numeric codes "1" to "3" by exact string match. Null, the empty string and any
	 * other text fall through to NONE, so bad markup never throws here.
	 */
	public static ReconnectionMethod parseReconnectionMethod(String method)
	{		
		if (method != null && method.equals("1"))
		{
			return ReconnectionMethod.AS_REQUIRED;
		}
		else if (method != null && method.equals("2"))
		{
			return ReconnectionMethod.ALWAYS;
		}
		else if (method != null && method.equals("3"))
		{
			return ReconnectionMethod.NEVER;
		}
		else
		{
			return ReconnectionMethod.NONE;
		}
	}
	
	/**
	 * Writes the same numeric codes that parseReconnectionMethod(String) reads, so AS_REQUIRED,
	 * ALWAYS and NEVER survive a write followed by a read.
	 */
	public static String parseReconnectionMethod(ReconnectionMethod method)
	{		
		if (method == ReconnectionMethod.AS_REQUIRED)
		{
			return "1";
		}
		else if (method == ReconnectionMethod.ALWAYS)
		{
			return "2";
		}
		else if (method == ReconnectionMethod.NEVER)
		{
			return "3";
		}
		else
		{
			return "3";
		}
	}	
	
	/**
	 * Matching uses String.equals, so it is case-sensitive: "Integrated" gives NONE. Null also
	 * gives NONE.
	 */
	public static CredentialsMethod parseCredentialsMethod(String method)
	{		
		if (method != null && method.equals("integrated"))
		{
			return CredentialsMethod.INTEGRATED_AUTHENTICATION;
		}
		else if (method != null && method.equals("prompt"))
		{
			return CredentialsMethod.PROMPT_CREDENTIALS;
		}
		else if (method != null && method.equals("stored"))
		{
			return CredentialsMethod.STORED_CREDENTIALS;
		}
		else
		{
			return CredentialsMethod.NONE;
		}
	}
	
	/**
	 * Null falls to the final branch as well as NONE. The resulting "none" reads back as NONE
	 * through the string overload.
	 */
	public static String parseCredentialsMethod(CredentialsMethod method)
	{		
		if (method == CredentialsMethod.INTEGRATED_AUTHENTICATION)
		{
			return "integrated";
		}
		else if (method == CredentialsMethod.PROMPT_CREDENTIALS)
		{
			return "prompt";
		}
		else if (method == CredentialsMethod.STORED_CREDENTIALS)
		{
			return "stored";
		}
		else
		{
			return "none";
		}
	}	
	
	/**
	 * Exact, case-sensitive match. Null or an unknown token gives NONE rather than an error.
	 */
	public static ParameterType parseParameterType(String type)
	{		
		if (type != null && type.equals("cell"))
		{
			return ParameterType.CELL;
		}
		else if (type != null && type.equals("prompt"))
		{
			return ParameterType.PROMPT;
		}
		else if (type != null && type.equals("value"))
		{
			return ParameterType.VALUE;
		}
		else
		{
			return ParameterType.NONE;
		}
	}	
	
	public static String parseParameterType(ParameterType type)
	{		
		if (type == ParameterType.CELL)
		{
			return "cell";
		}
		else if (type == ParameterType.PROMPT)
		{
			return "prompt";
		}
		else if (type == ParameterType.VALUE)
		{
			return "value";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Only "all" and "rtf" are recognised. Everything else, including null, becomes NONE.
	 */
	public static HtmlFormattingHandling parseHtmlFormattingHandling(String handling)
	{		
		if (handling != null && handling.equals("all"))
		{
			return HtmlFormattingHandling.ALL;
		}
		else if (handling != null && handling.equals("rtf"))
		{
			// The token "rtf" differs from the constant name RICH_TEXT. Both directions must be
			// changed together or the value stops round-tripping.
			return HtmlFormattingHandling.RICH_TEXT;
		}
		else
		{
			return HtmlFormattingHandling.NONE;
		}
	}
	
	public static String parseHtmlFormattingHandling(HtmlFormattingHandling handling)
	{		
		if (handling == HtmlFormattingHandling.ALL)
		{
			return "all";
		}
		else if (handling == HtmlFormattingHandling.RICH_TEXT)
		{
			return "rtf";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Only "add" and "delete" are recognised. Null or other text gives NONE.
	 */
	public static RevisionAction parseRevisionAction(String action)
	{		
		if (action != null && action.equals("add"))
		{
			return RevisionAction.ADD;
		}
		else if (action != null && action.equals("delete"))
		{
			return RevisionAction.DELETE;
		}
		else
		{
			return RevisionAction.NONE;
		}
	}
	
	public static String parseRevisionAction(RevisionAction action)
	{		
		if (action == RevisionAction.ADD)
		{
			return "add";
		}
		else if (action == RevisionAction.DELETE)
		{
			return "delete";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Exact match on the three anchor-edit tokens. Null or other text gives NONE.
	 */
	public static EditAs parseEditAs(String edit)
	{		
		if (edit != null && edit.equals("absolute"))
		{
			return EditAs.ABSOLUTE;
		}
		else if (edit != null && edit.equals("oneCell"))
		{
			return EditAs.ONE_CELL;
		}
		else if (edit != null && edit.equals("twoCell"))
		{
			// The token is singular ("twoCell") while the constant is TWO_CELLS. The writer below
			// uses the same token.
			return EditAs.TWO_CELLS;
		}
		else
		{
			return EditAs.NONE;
		}
	}
	
	public static String parseEditAs(EditAs edit)
	{		
		if (edit == EditAs.ABSOLUTE)
		{
			return "absolute";
		}
		else if (edit == EditAs.ONE_CELL)
		{
			return "oneCell";
		}
		else if (edit == EditAs.TWO_CELLS)
		{
			return "twoCell";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Only the two quote tokens are recognised. Null or other text gives NONE.
	 */
	public static Qualifier parseQualifier(String qualifier)
	{		
		if (qualifier != null && qualifier.equals("doubleQuote"))
		{
			return Qualifier.DOUBLE_QUOTE;
		}
		else if (qualifier != null && qualifier.equals("singleQuote"))
		{
			return Qualifier.SINGLE_QUOTE;
		}
		else
		{
			return Qualifier.NONE;
		}
	}
	
	public static String parseQualifier(Qualifier qualifier)
	{		
		if (qualifier == Qualifier.DOUBLE_QUOTE)
		{
			return "doubleQuote";
		}
		else if (qualifier == Qualifier.SINGLE_QUOTE)
		{
			return "singleQuote";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * "area" and "areaError" are distinct tokens. Because equals matches whole strings, the order
	 * of these checks does not matter.
	 */
	public static FormulaExpressionType parseFormulaExpressionType(String type)
	{		
		if (type != null && type.equals("area"))
		{
			return FormulaExpressionType.AREA;
		}
		else if (type != null && type.equals("areaError"))
		{
			return FormulaExpressionType.AREA_ERROR;
		}
		else if (type != null && type.equals("computedArea"))
		{
			return FormulaExpressionType.COMPUTED_AREA;
		}
		else if (type != null && type.equals("ref"))
		{
			// "ref" maps to REFERENCE and "refError" to REFERENCE_IS_ERROR. The writer must emit
			// the short tokens, not the constant names.
			return FormulaExpressionType.REFERENCE;
		}
		else if (type != null && type.equals("refError"))
		{
			return FormulaExpressionType.REFERENCE_IS_ERROR;
		}
		else
		{
			return FormulaExpressionType.NONE;
		}
	}
	
	public static String parseFormulaExpressionType(FormulaExpressionType type)
	{		
		if (type == FormulaExpressionType.AREA)
		{
			return "area";
		}
		else if (type == FormulaExpressionType.AREA_ERROR)
		{
			return "areaError";
		}
		else if (type == FormulaExpressionType.COMPUTED_AREA)
		{
			return "computedArea";
		}
		else if (type == FormulaExpressionType.REFERENCE)
		{
			return "ref";
		}
		else if (type == FormulaExpressionType.REFERENCE_IS_ERROR)
		{
			return "refError";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Short platform tokens are read by exact match. Null or other text gives NONE.
	 */
	public static FileType parseFileType(String type)
	{		
		if (type != null && type.equals("dos"))
		{
			return FileType.DOS;
		}
		else if (type != null && type.equals("mac"))
		{
			// "mac" maps to MACINTOSH. The token is abbreviated and the constant is not.
			return FileType.MACINTOSH;
		}
		else if (type != null && type.equals("win"))
		{
			return FileType.WINDOWS;
		}
		else
		{
			return FileType.NONE;
		}
	}
	
	public static String parseFileType(FileType type)
	{		
		if (type == FileType.DOS)
		{
			return "dos";
		}
		else if (type == FileType.MACINTOSH)
		{
			return "mac";
		}
		else if (type == FileType.WINDOWS)
		{
			return "win";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Command types are numeric codes "1" to "5" rather than names. Null or any other code gives
	 * NONE.
	 */
	public static CommandType parseCommandType(String type)
	{		
		if (type != null && type.equals("1"))
		{
			return CommandType.CUBE_NAME;
		}
		else if (type != null && type.equals("2"))
		{
			return CommandType.SQL_STATEMENT;
		}
		else if (type != null && type.equals("3"))
		{
			return CommandType.TABLE_NAME;
		}
		else if (type != null && type.equals("4"))
		{
			return CommandType.DEFAULT;
		}
		else if (type != null && type.equals("5"))
		{
			return CommandType.LIST_DATA_PROVIDER;
		}
		else
		{
			return CommandType.NONE;
		}
	}
	
	/**
	 * Writes the same codes 1 to 5 that parseCommandType(String) reads, so the listed constants
	 * round-trip.
	 */
	public static String parseCommandType(CommandType type)
	{		
		if (type == CommandType.CUBE_NAME)
		{
			return "1";
		}
		else if (type == CommandType.SQL_STATEMENT)
		{
			return "2";
		}
		else if (type == CommandType.TABLE_NAME)
		{
			return "3";
		}
		else if (type == CommandType.DEFAULT)
		{
			return "4";
		}
		else if (type == CommandType.LIST_DATA_PROVIDER)
		{
			return "5";
		}
		else
		{
			return "3";
		}
	}
	
	/**
	 * The date-order tokens are upper case ("DMY", "YMD", and so on), while "general", "skip" and
	 * "text" are lower case. Matching is case-sensitive, so "dmy" gives NONE.
	 */
	public static TextFieldDataType parseTextFieldDataType(String type)
	{		
		if (type != null && type.equals("DMY"))
		{
			return TextFieldDataType.DAY_MONTH_YEAR;
		}
		else if (type != null && type.equals("DYM"))
		{
			return TextFieldDataType.DAY_YEAR_MONTH;
		}
		else if (type != null && type.equals("EMD"))
		{
			// "EMD" maps to EAST_ASIAN_YEAR_MONTH_DAY. Unlike the other date tokens, its letters
			// do not spell out the field order.
			return TextFieldDataType.EAST_ASIAN_YEAR_MONTH_DAY;
		}
		else if (type != null && type.equals("general"))
		{
			return TextFieldDataType.GENERAL;
		}
		else if (type != null && type.equals("MDY"))
		{
			return TextFieldDataType.MONTH_DAY_YEAR;
		}
		else if (type != null && type.equals("MYD"))
		{
			return TextFieldDataType.MONTH_YEAR_DAY;
		}
		else if (type != null && type.equals("skip"))
		{
			return TextFieldDataType.SKIP;
		}
		else if (type != null && type.equals("text"))
		{
			return TextFieldDataType.TEXT;
		}
		else if (type != null && type.equals("YDM"))
		{
			return TextFieldDataType.YEAR_DAY_MONTH;
		}
		else if (type != null && type.equals("YMD"))
		{
			return TextFieldDataType.YEAR_MONTH_DAY;
		}
		else
		{
			return TextFieldDataType.NONE;
		}
	}
	
	public static String parseTextFieldDataType(TextFieldDataType type)
	{		
		if (type == TextFieldDataType.DAY_MONTH_YEAR)
		{
			return "DMY";
		}
		else if (type == TextFieldDataType.DAY_YEAR_MONTH)
		{
			return "DYM";
		}
		else if (type == TextFieldDataType.EAST_ASIAN_YEAR_MONTH_DAY)
		{
			return "EMD";
		}
		else if (type == TextFieldDataType.GENERAL)
		{
			return "general";
		}
		else if (type == TextFieldDataType.MONTH_DAY_YEAR)
		{
			return "MDY";
		}
		else if (type == TextFieldDataType.MONTH_YEAR_DAY)
		{
			return "MYD";
		}
		else if (type == TextFieldDataType.SKIP)
		{
			return "skip";
		}
		else if (type == TextFieldDataType.TEXT)
		{
			return "text";
		}
		else if (type == TextFieldDataType.YEAR_DAY_MONTH)
		{
			return "YDM";
		}
		else if (type == TextFieldDataType.YEAR_MONTH_DAY)
		{
			return "YMD";
		}
		else
		{
			return "none";
		}
	}	
	
	/**
	 * Source types are the numeric codes "1" to "8". Null or any other code gives NONE.
	 */
	public static DatabaseSourceType parseDatabaseSourceType(String type)
	{		
		if (type != null && type.equals("1"))
		{
			return DatabaseSourceType.ODBC;
		}
		else if (type != null && type.equals("2"))
		{
			return DatabaseSourceType.DAO;
		}
		else if (type != null && type.equals("3"))
		{
			return DatabaseSourceType.FILE;
		}
		else if (type != null && type.equals("4"))
		{
			return DatabaseSourceType.WEB_QUERY;
		}
		else if (type != null && type.equals("5"))
		{
			return DatabaseSourceType.OLE_DB;
		}
		else if (type != null && type.equals("6"))
		{
			return DatabaseSourceType.TEXT;
		}
		else if (type != null && type.equals("7"))
		{
			return DatabaseSourceType.ADO;
		}
		else if (type != null && type.equals("8"))
		{
			return DatabaseSourceType.DSP;
		}
		else
		{
			return DatabaseSourceType.NONE;
		}
	}
	
	/**
	 * Emits the same codes 1 to 8 that parseDatabaseSourceType(String) reads, for the eight listed
	 * constants.
	 */
	public static String parseDatabaseSourceType(DatabaseSourceType type)
	{		
		if (type == DatabaseSourceType.ODBC)
		{
			return "1";
		}
		else if (type == DatabaseSourceType.DAO)
		{
			return "2";
		}
		else if (type == DatabaseSourceType.FILE)
		{
			return "3";
		}
		else if (type == DatabaseSourceType.WEB_QUERY)
		{
			return "4";
		}
		else if (type == DatabaseSourceType.OLE_DB)
		{
			return "5";
		}
		else if (type == DatabaseSourceType.TEXT)
		{
			return "6";
		}
		else if (type == DatabaseSourceType.ADO)
		{
			return "7";
		}
		else if (type == DatabaseSourceType.DSP)
		{
			return "8";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * "s" is the shared-string code and "str" a plain string. Because equals compares whole
	 * strings, "str" never matches the "s" branch. Null or other text gives NONE.
	 */
	public static CellType parseCellType(String type)
	{		
		if (type != null && type.equals("s"))
		{
			return CellType.SHARED_STRING;
		}
		else if (type != null && type.equals("str"))
		{
			return CellType.STRING;
		}
		else if (type != null && type.equals("n"))
		{
			return CellType.NUMBER;
		}
		else if (type != null && type.equals("b"))
		{
			return CellType.BOOLEAN;
		}
		else if (type != null && type.equals("e"))
		{
			return CellType.ERROR;
		}
		else if (type != null && type.equals("inlineStr"))
		{
			return CellType.INLINE_STRING;
		}
		else
		{
			return CellType.NONE;
		}
	}
	
	/**
	 * Writes the short type codes read by parseCellType(String). Null or NONE gives "none", which
	 * reads back as NONE.
	 */
	public static String parseCellType(CellType type)
	{		
		if (type == CellType.SHARED_STRING)
		{
			return "s";
		}
		else if (type == CellType.STRING)
		{
			return "str";
		}
		else if (type == CellType.NUMBER)
		{
			return "n";
		}
		else if (type == CellType.BOOLEAN)
		{
			return "b";
		}
		else if (type == CellType.ERROR)
		{
			return "e";
		}
		else if (type == CellType.INLINE_STRING)
		{
			return "inlineStr";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Writes the lower-case sort tokens. Null or NONE gives "none", which
	 * parseFieldSortType(String) turns back into NONE.
	 */
	public static String parseFieldSortType(FieldSortType type)
	{
		if (type == FieldSortType.ASCENDING)
		{
			return "ascending";
		}
		else if (type == FieldSortType.DESCENDING)
		{
			return "descending";
		}
		else if (type == FieldSortType.MANUAL)
		{
			return "manual";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Exact, case-sensitive match. Null or other text gives NONE.
	 */
	public static FieldSortType parseFieldSortType(String type)
	{		
		if (type != null && type.equals("ascending"))
		{
			return FieldSortType.ASCENDING;
		}
		else if (type != null && type.equals("descending"))
		{
			return FieldSortType.DESCENDING;
		}
		else if (type != null && type.equals("manual"))
		{
			return FieldSortType.MANUAL;
		}
		else
		{
			return FieldSortType.NONE;
		}
	}
	
	/**
	 * Only the four listed tokens are recognised. Null or other text gives NONE.
	 */
	public static PivotTableFormatType parsePivotTableFormatType(String type)
	{		
		if (type != null && type.equals("blank"))
		{
			return PivotTableFormatType.BLANK;
		}
		else if (type != null && type.equals("drill"))
		{
			return PivotTableFormatType.DRILL;
		}
		else if (type != null && type.equals("formatting"))
		{
			return PivotTableFormatType.FORMATTING;
		}
		else if (type != null && type.equals("formula"))
		{
			return PivotTableFormatType.FORMULA;
		}
		else
		{
			return PivotTableFormatType.NONE;
		}
	}
	
	public static String parsePivotTableFormatType(PivotTableFormatType type)
	{		
		if (type == PivotTableFormatType.BLANK)
		{
			return "blank";
		}
		else if (type == PivotTableFormatType.DRILL)
		{
			return "drill";
		}
		else if (type == PivotTableFormatType.FORMATTING)
		{
			return "formatting";
		}
		else if (type == PivotTableFormatType.FORMULA)
		{
			return "formula";
		}
		else
		{
			return "none";
		}
	}	
	
	/**
	 * Subtotal and item tokens are matched whole, so "count" and "countA", "stdDev" and "stdDevP",
	 * and "var" and "varP" cannot be confused. Null or other text gives NONE.
	 */
	public static PivotItemType parsePivotItemType(String type)
	{		
		if (type != null && type.equals("avg"))
		{
			return PivotItemType.AVERAGE;
		}
		else if (type != null && type.equals("blank"))
		{
			return PivotItemType.BLANK;
		}
		else if (type != null && type.equals("count"))
		{
			return PivotItemType.COUNT;
		}
		else if (type != null && type.equals("countA"))
		{
			return PivotItemType.COUNT_A;
		}
		else if (type != null && type.equals("data"))
		{
			return PivotItemType.DATA;
		}
		else if (type != null && type.equals("default"))
		{
			return PivotItemType.DEFAULT;
		}
		else if (type != null && type.equals("grand"))
		{
			// The token "grand" maps to GRAND_TOTAL. The writer below emits the same short token.
			return PivotItemType.GRAND_TOTAL;
		}
		else if (type != null && type.equals("max"))
		{
			return PivotItemType.MAXIMUM;
		}
		else if (type != null && type.equals("min"))
		{
			return PivotItemType.MINIMUM;
		}
		else if (type != null && type.equals("product"))
		{
			return PivotItemType.PRODUCT;
		}
		else if (type != null && type.equals("stdDev"))
		{
			return PivotItemType.STANDARD_DEVIATION;
		}
		else if (type != null && type.equals("stdDevP"))
		{
			return PivotItemType.STANDARD_DEVIATION_POPULATION;
		}
		else if (type != null && type.equals("sum"))
		{
			return PivotItemType.SUM;
		}
		else if (type != null && type.equals("var"))
		{
			return PivotItemType.VARIANCE;
		}
		else if (type != null && type.equals("varP"))
		{
			return PivotItemType.VARIANCE_POPULATION;
		}
		else
		{
			return PivotItemType.NONE;
		}
	}
	
	/**
	 * Writes the tokens read by parsePivotItemType(String), so every listed constant round-trips.
	 * Null or NONE gives "none".
	 */
	public static String parsePivotItemType(PivotItemType type)
	{		
		if (type == PivotItemType.AVERAGE)
		{
			return "avg";
		}
		else if (type == PivotItemType.BLANK)
		{
			return "blank";
		}
		else if (type == PivotItemType.COUNT)
		{
			return "count";
		}
		else if (type == PivotItemType.COUNT_A)
		{
			return "countA";
		}
		else if (type == PivotItemType.DATA)
		{
			return "data";
		}
		else if (type == PivotItemType.DEFAULT)
		{
			return "default";
		}
		else if (type == PivotItemType.GRAND_TOTAL)
		{
			return "grand";
		}
		else if (type == PivotItemType.MAXIMUM)
		{
			return "max";
		}
		else if (type == PivotItemType.MINIMUM)
		{
			return "min";
		}
		else if (type == PivotItemType.PRODUCT)
		{
			return "product";
		}
		else if (type == PivotItemType.STANDARD_DEVIATION)
		{
			return "stdDev";
		}	
		else if (type == PivotItemType.STANDARD_DEVIATION_POPULATION)
		{
			return "stdDevP";
		}
		else if (type == PivotItemType.SUM)
		{
			return "sum";
		}
		else if (type == PivotItemType.VARIANCE)
		{
			return "var";
		}
		else if (type == PivotItemType.VARIANCE_POPULATION)
		{
			return "varP";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Axis tokens carry an "axis" prefix, and COLUMN is written as the abbreviated "axisCol". Null
	 * or any other value gives "none".
	 */
	public static String parsePivotTableAxis(PivotTableAxis axis)
	{		
		if (axis == PivotTableAxis.COLUMN)
		{
			return "axisCol";
		}
		else if (axis == PivotTableAxis.PAGE)
		{
			return "axisPage";
		}
		else if (axis == PivotTableAxis.ROW)
		{
			return "axisRow";
		}
		else if (axis == PivotTableAxis.VALUES)
		{
			return "axisValues";
		}
		else
		{
			return "none";
		}
	}
}
