/*
 * Turns a stored binary formula token stream into formula text by replaying it on an operand
 * stack. Each token either pushes an operand string or pops operands and pushes a combined one,
 * and the single operand left at the end is the result. decode wraps decodeCore so that any
 * exception, such as a stack underflow or a read past the array, becomes null; decodeCore also
 * returns null for unknown tokens, unresolvable names or sheets, and leftover or missing operands.
 * Each operand carries a precedence so that binary, unary and function add only the parentheses
 * the output needs. Array constants come from a second cursor that starts after the token stream,
 * and names and sheet prefixes come from the DecodeContext.
 */
package com.syterel.office.spreadsheet.xls;

import com.syterel.office.Util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Static-only helper: all state lives in the stack and the cursors that decodeCore creates for
 * each call.
 */
final class FormulaDecoder
{
    /**
     * Function names indexed by the number carried in tokens 0x21 and 0x22; a null slot makes
     * functionName return null, which fails the whole decode. Example: index 4 is SUM, so a
     * variable-count token with index 4 and two arguments renders as SUM(a,b).
     */
    private static final String[] FTAB = {
        "COUNT", "IF", "ISNA", "ISERROR", "SUM", "AVERAGE", "MIN", "MAX", "ROW", "COLUMN", "NA",
        "NPV", "STDEV", "DOLLAR", "FIXED", "SIN", "COS", "TAN", "ATAN", "PI", "SQRT", "EXP",
        "LN", "LOG10", "ABS", "INT", "SIGN", "ROUND", "LOOKUP", "INDEX", "REPT", "MID",
        "LEN", "VALUE", "TRUE", "FALSE", "AND", "OR", "NOT", "MOD", "DCOUNT", "DSUM",
        "DAVERAGE", "DMIN", "DMAX", "DSTDEV", "VAR", "DVAR", "TEXT", "LINEST", "TREND", "LOGEST",
        "GROWTH", "GOTO", "HALT", "RETURN", "PV", "FV", "NPER", "PMT", "RATE", "MIRR",
        "IRR", "RAND", "MATCH", "DATE", "TIME", "DAY", "MONTH", "YEAR", "WEEKDAY", "HOUR",
        "MINUTE", "SECOND", "NOW", "AREAS", "ROWS", "COLUMNS", "OFFSET", "ABSREF", "RELREF", "ARGUMENT",
        "SEARCH", "TRANSPOSE", "ERROR", "STEP", "TYPE", "ECHO", "SET.NAME", "CALLER", "DEREF", "WINDOWS",
        "SERIES", "DOCUMENTS", "ACTIVE.CELL", "SELECTION", "RESULT", "ATAN2", "ASIN", "ACOS", "CHOOSE", "HLOOKUP",
        "VLOOKUP", "LINKS", "INPUT", "ISREF", "GET.FORMULA", "GET.NAME", "SET.VALUE", "LOG", "EXEC", "CHAR",
        "LOWER", "UPPER", "PROPER", "LEFT", "RIGHT", "EXACT", "TRIM", "REPLACE", "SUBSTITUTE", "CODE",
        "NAMES", "DIRECTORY", "FIND", "CELL", "ISERR", "ISTEXT", "ISNUMBER", "ISBLANK", "T", "N",
        "FOPEN", "FCLOSE", "FSIZE", "FREADLN", "FREAD", "FWRITELN", "FWRITE", "FPOS", "DATEVALUE", "TIMEVALUE",
        "SLN", "SYD", "DDB", "GET.DEF", "REFTEXT", "TEXTREF", "INDIRECT", "REGISTER", "CALL", "ADD.BAR",
        "ADD.MENU", "ADD.COMMAND", "ENABLE.COMMAND", "CHECK.COMMAND", "RENAME.COMMAND", "SHOW.BAR", "DELETE.MENU", "DELETE.COMMAND", "GET.CHART.ITEM", "DIALOG.BOX",
        "CLEAN", "MDETERM", "MINVERSE", "MMULT", "FILES", "IPMT", "PPMT", "COUNTA", "CANCEL.KEY", "FOR",
        "WHILE", "BREAK", "NEXT", "INITIATE", "REQUEST", "POKE", "EXECUTE", "TERMINATE", "RESTART", "HELP",
        "GET.BAR", "PRODUCT", "FACT", "GET.CELL", "GET.WORKSPACE", "GET.WINDOW", "GET.DOCUMENT", "DPRODUCT", "ISNONTEXT", "GET.NOTE",
        "NOTE", "STDEVP", "VARP", "DSTDEVP", "DVARP", "TRUNC", "ISLOGICAL", "DCOUNTA", "DELETE.BAR", "UNREGISTER",
        null, null, "USDOLLAR", "FINDB", "SEARCHB", "REPLACEB", "LEFTB", "RIGHTB", "MIDB", "LENB",
        "ROUNDUP", "ROUNDDOWN", "ASC", "DBCS", "RANK", null, null, "ADDRESS", "DAYS360", "TODAY",
        "VDB", "ELSE", "ELSE.IF", "END.IF", "FOR.CELL", "MEDIAN", "SUMPRODUCT", "SINH", "COSH", "TANH",
        "ASINH", "ACOSH", "ATANH", "DGET", "CREATE.OBJECT", "VOLATILE", "LAST.ERROR", "CUSTOM.UNDO", "CUSTOM.REPEAT", "FORMULA.CONVERT",
        "GET.LINK.INFO", "TEXT.BOX", "INFO", "GROUP", "GET.OBJECT", "DB", "PAUSE", null, null, "RESUME",
        "FREQUENCY", "ADD.TOOLBAR", "DELETE.TOOLBAR", "USER.DEFINED", "RESET.TOOLBAR", "EVALUATE", "GET.TOOLBAR", "GET.TOOL", "SPELLING.CHECK", "ERROR.TYPE",
        "APP.TITLE", "WINDOW.TITLE", "SAVE.TOOLBAR", "ENABLE.TOOL", "PRESS.TOOL", "REGISTER.ID", "GET.WORKBOOK", "AVEDEV", "BETADIST", "GAMMALN",
        "BETAINV", "BINOMDIST", "CHIDIST", "CHIINV", "COMBIN", "CONFIDENCE", "CRITBINOM", "EVEN", "EXPONDIST", "FDIST",
        "FINV", "FISHER", "FISHERINV", "FLOOR", "GAMMADIST", "GAMMAINV", "CEILING", "HYPGEOMDIST", "LOGNORMDIST", "LOGINV",
        "NEGBINOMDIST", "NORMDIST", "NORMSDIST", "NORMINV", "NORMSINV", "STANDARDIZE", "ODD", "PERMUT", "POISSON", "TDIST",
        "WEIBULL", "SUMXMY2", "SUMX2MY2", "SUMX2PY2", "CHITEST", "CORREL", "COVAR", "FORECAST", "FTEST", "INTERCEPT",
        "PEARSON", "RSQ", "STEYX", "SLOPE", "TTEST", "PROB", "DEVSQ", "GEOMEAN", "HARMEAN", "SUMSQ",
        "KURT", "SKEW", "ZTEST", "LARGE", "SMALL", "QUARTILE", "PERCENTILE", "PERCENTRANK", "MODE", "TRIMMEAN",
        "TINV", null, "MOVIE.COMMAND", "GET.MOVIE", "CONCATENATE", "POWER", "PIVOT.ADD.DATA", "GET.PIVOT.TABLE", "GET.PIVOT.FIELD", "GET.PIVOT.ITEM",
        "RADIANS", "DEGREES", "SUBTOTAL", "SUMIF", "COUNTIF", "COUNTBLANK", "SCENARIO.GET", "OPTIONS.LISTS.GET", "ISPMT", "DATEDIF",
        "DATESTRING", "NUMBERSTRING", "ROMAN", "OPEN.DIALOG", "SAVE.DIALOG", "VIEW.GET", "GETPIVOTDATA", "HYPERLINK", "PHONETIC", "AVERAGEA",
        "MAXA", "MINA", "STDEVPA", "VARPA", "STDEVA", "VARA", "BAHTTEXT", "THAIDAYOFWEEK", "THAIDIGIT", "THAIMONTHOFYEAR",
        "THAINUMSOUND", "THAINUMSTRING", "THAISTRINGLENGTH", "ISTHAIDIGIT", "ROUNDBAHTDOWN", "ROUNDBAHTUP", "THAIYEAR", "RTD"
    };

    /**
     * A decoded fragment plus the precedence of its outermost operator. Atoms such as literals,
     * references and function calls use 100, so no operator ever wraps them.
     */
    private static final class Operand
    {
        /**
         * Formula text for this fragment; any parentheses it needs inside are already in place.
         */
        String text;
        /**
         * Compared against an enclosing operator: 0 for ",", 1 for comparisons, 2 for "&", 3 for
         * "+" and "-", 4 for "*" and "/", 5 for "^", 6 for unary, 7 for the space operator, 8 for
         * ":", and 100 for atoms.
         */
        int precedence;
    }

    /**
     * No instances; every member is static.
     */
    private FormulaDecoder()
    {
    }

    /**
     * Decodes length bytes starting at offset. hostRow and hostColumn are read only by tokens 0x2C
     * and 0x2D. context may be null: name and sheet tokens then fail, except 0x3C and 0x3D, which
     * push a bare "#REF!". Returns null instead of throwing.
     */
    static String decode( byte[] data, int offset, int length, DecodeContext context, int hostRow, int hostColumn )
    {
        try
        {
            return decodeCore( data, offset, length, context, hostRow, hostColumn );
        }
        catch ( Exception e )
        {
            // Malformed data shows up as IllegalStateException from the stack helpers or as an
            // out-of-range index when a token's operands run past the array; every such case
            // collapses to null, so one bad formula does not abort the caller.
            return null;
        }
    }

    private static String decodeCore( byte[] data, int offset, int length, DecodeContext context, int hostRow, int hostColumn )
    {
        // Clamping end to the array only shortens the token loop; the last token's operand bytes
        // may still be read past end and are caught in decode.
        int end = offset + length;
        if ( end > data.length )
        {
            end = data.length;
        }

        Deque<Operand> stack = new ArrayDeque<Operand>();
        // One-element array so that readString can advance the shared cursor in place.
        int[] pos = { offset };
        // array constant data follows the token stream
        int[] constPos = { end };
        // Each pass consumes one token byte plus that token's operand bytes; a wrong operand size
        // for any token would misread every later token.
        while ( pos[0] < end )
        {
            int ptg = data[pos[0]++] & 0xFF;
            // value and array token classes map onto the reference class token
            int baseToken = ( ptg >= 0x40 && ptg < 0x80 ) ? ( ptg >= 0x60 ? ptg - 0x40 : ptg - 0x20 ) : ptg;

            // Example of the mapping above: 0x44 and 0x64 both become 0x24, because 0x44-0x20 and
            // 0x64-0x40 are both 0x24; bytes below 0x40 pass through unchanged.
            switch ( baseToken )
            {
                // Binary tokens pop the right operand and then the left; the number passed in
                // decides the parentheses in binary.
                case 0x03:
                    binary( stack, "+", 3 );
                    break;
                case 0x04:
                    binary( stack, "-", 3 );
                    break;
                case 0x05:
                    binary( stack, "*", 4 );
                    break;
                case 0x06:
                    binary( stack, "/", 4 );
                    break;
                case 0x07:
                    binary( stack, "^", 5 );
                    break;
                case 0x08:
                    binary( stack, "&", 2 );
                    break;
                case 0x09:
                    binary( stack, "<", 1 );
                    break;
                case 0x0A:
                    binary( stack, "<=", 1 );
                    break;
                case 0x0B:
                    binary( stack, "=", 1 );
                    break;
                case 0x0C:
                    binary( stack, ">=", 1 );
                    break;
                case 0x0D:
                    binary( stack, ">", 1 );
                    break;
                case 0x0E:
                    binary( stack, "<>", 1 );
                    break;
                case 0x0F:
                    // The space operator gets 7, so it binds tighter than every arithmetic
                    // operator and looser only than ":".
                    binary( stack, " ", 7 );
                    break;
                case 0x10:
                    // "," gets 0, the lowest, so function parenthesizes a comma list passed as one
                    // argument, e.g. SUM((A1,B1)).
                    binary( stack, ",", 0 );
                    break;
                case 0x11:
                    binary( stack, ":", 8 );
                    break;
                case 0x12:
                    // Unary plus and minus are written before the operand; "%" at 0x14 is written
                    // after it.
                    unary( stack, "+", true );
                    break;
                case 0x13:
                    unary( stack, "-", true );
                    break;
                case 0x14:
                    unary( stack, "%", false );
                    break;
                // 0x15 has no operand bytes and changes nothing, so grouping in the output comes
                // only from precedence.
                case 0x15:
                    break;
                case 0x16:
                    // An empty atom shows as nothing between commas inside a function call, e.g.
                    // IF(A1,,1); as the whole formula it makes decodeCore return null.
                    push( stack, "", 100 );
                    break;
                case 0x17:
                    // readString moves pos past the length byte, the flag byte and the characters
                    // itself.
                    push( stack, readString( data, pos ), 100 );
                    break;
                case 0x19:
                {
                    // 0x19 carries a flag byte and a 16-bit value (3 bytes). With flag bit 0x04 it
                    // skips (wData+1)*2 further bytes, e.g. wData 2 skips 6. Otherwise, with bit
                    // 0x10, the top operand becomes SUM(x). Any other flag value leaves the stack
                    // unchanged.
                    int grbit = data[pos[0]] & 0xFF;
                    int wData = BiffReader.getUInt16( data, pos[0] + 1 );
                    pos[0] += 3;
                    if ( ( grbit & 0x04 ) != 0 )
                    {
                        pos[0] += ( wData + 1 ) * 2;
                    }
                    else if ( ( grbit & 0x10 ) != 0 )
                    {
                        function( stack, "SUM", 1 );
                    }
                    break;
                }
                case 0x1C:
                    // The one error byte is turned into text by errorText.
                    push( stack, errorText( data[pos[0]++] & 0xFF ), 100 );
                    break;
                case 0x1D:
                    // Any nonzero byte renders as TRUE.
                    push( stack, ( data[pos[0]++] & 0xFF ) != 0 ? "TRUE" : "FALSE", 100 );
                    break;
                case 0x1E:
                    // Read as unsigned, so the value is 0 to 65535, written in decimal.
                    push( stack, Integer.toString( BiffReader.getUInt16( data, pos[0] ) ), 100 );
                    pos[0] += 2;
                    break;
                case 0x1F:
                    push( stack, DoubleText.roundTrip( BiffReader.getDouble( data, pos[0] ) ), 100 );
                    pos[0] += 8;
                    break;
                case 0x20:
                    // The array contents are read at constPos, not at pos; the token's own 7
                    // operand bytes are skipped here, and arrayConstant moves constPos on for the
                    // next array token.
                    push( stack, arrayConstant( data, constPos ), 100 );
                    pos[0] += 7;
                    break;
                case 0x21:
                {
                    // Fixed-count function: the argument count comes from fixedArgCount, so an
                    // index that has a name but no entry there (-1) fails the decode. Example:
                    // 0x0F is SIN with 1 argument, giving SIN(x).
                    int iftab = BiffReader.getUInt16( data, pos[0] );
                    pos[0] += 2;
                    String name = functionName( iftab );
                    int argc = fixedArgCount( iftab );
                    if ( name != null && argc >= 0 )
                    {
                        function( stack, name, argc );
                    }
                    else
                    {
                        return null;
                    }
                    break;
                }
                case 0x22:
                {
                    // The low 7 bits of the first byte are the argument count; the top bit of the
                    // 16-bit index is masked off.
                    int cargs = data[pos[0]] & 0x7F;
                    int iftab = BiffReader.getUInt16( data, pos[0] + 1 ) & 0x7FFF;
                    pos[0] += 3;
                    // Index 0xFF goes to userFunction, which takes the function name from the
                    // deepest of the cargs operands.
                    if ( iftab == 0x00FF )
                    {
                        userFunction( stack, cargs );
                    }
                    else
                    {
                        // Name from FTAB and count from the token, e.g. index 4 with cargs 3 gives
                        // SUM(a,b,c).
                        String name = functionName( iftab );
                        if ( name == null )
                        {
                            return null;
                        }
                        function( stack, name, cargs );
                    }
                    break;
                }
                case 0x23:
                {
                    // A 1-based index into context.definedNames; the other 2 of the 4 operand
                    // bytes are skipped. An index of zero, an index out of range or a null entry
                    // fails the decode.
                    int nameIndex = BiffReader.getUInt16( data, pos[0] );
                    pos[0] += 4;
                    if ( context == null || nameIndex < 1 || nameIndex > context.definedNames.size() || context.definedNames.get( nameIndex - 1 ) == null )
                    {
                        return null;
                    }
                    push( stack, context.definedNames.get( nameIndex - 1 ), 100 );
                    break;
                }
                case 0x24:
                    // Row field first, then column field; reference decodes the flag bits.
                    push( stack, reference( BiffReader.getUInt16( data, pos[0] ), BiffReader.getUInt16( data, pos[0] + 2 ) ), 100 );
                    pos[0] += 4;
                    break;
                case 0x25:
                    // area reads 8 bytes: first row, last row, first column, last column.
                    push( stack, area( data, pos[0] ), 100 );
                    pos[0] += 8;
                    break;
                case 0x26:
                    // Pushes nothing, but moves the array cursor past a 2-byte count plus 8 bytes
                    // per counted entry so later array tokens stay aligned; e.g. a count of 3
                    // moves constPos by 26. The token's own 6 bytes are skipped.
                    constPos[0] += 2 + BiffReader.getUInt16( data, constPos[0] ) * 8;
                    pos[0] += 6;
                    break;
                case 0x27:
                case 0x28:
                    // These two tokens skip 6 operand bytes and push nothing.
                    pos[0] += 6;
                    break;
                case 0x29:
                    // Skips 2 operand bytes and pushes nothing.
                    pos[0] += 2;
                    break;
                case 0x2A:
                    // 0x2A and 0x2B push a literal #REF! in place of a 4-byte or 8-byte operand.
                    push( stack, "#REF!", 100 );
                    pos[0] += 4;
                    break;
                case 0x2B:
                    push( stack, "#REF!", 100 );
                    pos[0] += 8;
                    break;
                case 0x2C:
                    // Relative references are resolved against the host cell. The area form uses
                    // the same row,row,column,column layout as area().
                    push( stack, referenceN( data, pos[0], hostRow, hostColumn ), 100 );
                    pos[0] += 4;
                    break;
                case 0x2D:
                    // Rows sit at pos and pos+2 and columns at pos+4 and pos+6, so each corner
                    // pairs a row with the column field 4 bytes later.
                    push( stack, referenceN( data, pos[0], pos[0] + 4, hostRow, hostColumn ) + ":" + referenceN( data, pos[0] + 2, pos[0] + 6, hostRow, hostColumn ), 100 );
                    pos[0] += 8;
                    break;
                case 0x2E:
                case 0x2F:
                    // Skip 2 operand bytes and push nothing.
                    pos[0] += 2;
                    break;
                case 0x39:
                {
                    // 2-byte sheet-table index, 2-byte 1-based name index, then 2 skipped bytes;
                    // externalName resolves the pair.
                    int ixti = BiffReader.getUInt16( data, pos[0] );
                    int nameIndex = BiffReader.getUInt16( data, pos[0] + 2 );
                    pos[0] += 6;
                    String name = externalName( context, ixti, nameIndex );
                    if ( name == null )
                    {
                        return null;
                    }
                    push( stack, name, 100 );
                    break;
                }
                case 0x3A:
                {
                    int ixti = BiffReader.getUInt16( data, pos[0] );
                    // Sheet prefix followed by a cell from the next 4 bytes, e.g. Sheet2!$A$1.
                    // Unlike 0x3C and 0x3D, an unresolvable prefix fails the decode here.
                    String prefix = sheetPrefix( context, ixti );
                    if ( prefix == null )
                    {
                        return null;
                    }
                    push( stack, prefix + reference( BiffReader.getUInt16( data, pos[0] + 2 ), BiffReader.getUInt16( data, pos[0] + 4 ) ), 100 );
                    pos[0] += 6;
                    break;
                }
                case 0x3B:
                {
                    int ixti = BiffReader.getUInt16( data, pos[0] );
                    String prefix = sheetPrefix( context, ixti );
                    if ( prefix == null )
                    {
                        return null;
                    }
                    // Prefix followed by an area read from the 8 bytes after the sheet index.
                    push( stack, prefix + area( data, pos[0] + 2 ), 100 );
                    pos[0] += 10;
                    break;
                }
                case 0x3C:
                {
                    // An unresolvable prefix still gives a bare "#REF!", so this token and 0x3D
                    // never fail the decode on their own.
                    String prefix = sheetPrefix( context, BiffReader.getUInt16( data, pos[0] ) );
                    push( stack, ( prefix == null ? "" : prefix ) + "#REF!", 100 );
                    pos[0] += 6;
                    break;
                }
                case 0x3D:
                {
                    String prefix = sheetPrefix( context, BiffReader.getUInt16( data, pos[0] ) );
                    push( stack, ( prefix == null ? "" : prefix ) + "#REF!", 100 );
                    pos[0] += 10;
                    break;
                }
                default:
                    // Any other token fails the decode, because its operand size is unknown and
                    // the cursor could not continue.
                    return null;
            }
        }

        // A complete expression leaves exactly one operand; any other count means the tokens did
        // not form one formula.
        if ( stack.size() != 1 )
        {
            return null;
        }
        String result = stack.pop().text;
        // An empty result, e.g. from a lone 0x16 token, is reported as null.
        return result.length() > 0 ? result : null;
    }

    /**
     * Puts text and precedence in a new Operand on top of the stack; every operand enters the
     * stack through this method.
     */
    private static void push( Deque<Operand> stack, String text, int precedence )
    {
        Operand operand = new Operand();
        operand.text = text;
        operand.precedence = precedence;
        stack.push( operand );
    }

    private static void binary( Deque<Operand> stack, String op, int precedence )
    {
        // Underflow throws, and decode turns that into null.
        if ( stack.size() < 2 )
        {
            throw new IllegalStateException();
        }
        Operand right = stack.pop();
        Operand left = stack.pop();
        // All operators are left-associative: the left side is wrapped only when it binds strictly
        // looser, and the right side when it binds looser or equally. So "1-2" then "3" gives
        // "1-2-3", while "1" then "2-3" gives "1-(2-3)"; likewise "2^3^4" but "2^(3^4)".
        boolean wrapLeft = left.precedence < precedence;
        boolean wrapRight = right.precedence <= precedence;
        // Example: left "1+2" (3) under "*" (4) is wrapped, and right "3" (100) is not, giving
        // (1+2)*3.
        String text = wrap( left, wrapLeft ) + op + wrap( right, wrapRight );
        push( stack, text, precedence );
    }

    private static void unary( Deque<Operand> stack, String op, boolean prefix )
    {
        if ( stack.size() < 1 )
        {
            throw new IllegalStateException();
        }
        Operand operand = stack.pop();
        // Operands below 6 are wrapped, so "-" on "1+2" gives -(1+2), while "-" on "-A1" (already
        // 6) gives --A1. The result has precedence 6, so "^" (5) leaves it bare on its left: -2^2.
        boolean wrap = operand.precedence < 6;
        String inner = wrap( operand, wrap );
        push( stack, prefix ? op + inner : inner + op, 6 );
    }

    private static void function( Deque<Operand> stack, String name, int argc )
    {
        // argc 0 pops nothing and renders NAME().
        if ( stack.size() < argc )
        {
            throw new IllegalStateException();
        }
        String[] args = new String[argc];
        // Pops in reverse so that args[0] is the deepest operand, i.e. the first argument pushed.
        for ( int i = argc - 1; i >= 0; i-- )
        {
            Operand operand = stack.pop();
            // Only a comma list (precedence 0) is wrapped, since its commas would otherwise read
            // as extra argument separators.
            args[i] = operand.precedence == 0 ? "(" + operand.text + ")" : operand.text;
        }
        push( stack, name + "(" + join( args ) + ")", 100 );
    }

    /**
     * cargs counts the name operand too, so cargs 3 pops two arguments and then the name, e.g.
     * MYFN(a,b); cargs 0 throws.
     */
    private static void userFunction( Deque<Operand> stack, int cargs )
    {
        if ( stack.size() < cargs || cargs < 1 )
        {
            throw new IllegalStateException();
        }
        String[] args = new String[cargs - 1];
        for ( int i = cargs - 2; i >= 0; i-- )
        {
            Operand operand = stack.pop();
            args[i] = operand.precedence == 0 ? "(" + operand.text + ")" : operand.text;
        }
        String name = stack.pop().text;
        // A "_xlfn." prefix in any letter case is stripped, so "_xlfn.CONCAT" renders as
        // CONCAT(...).
        if ( name.length() >= 6 && name.substring( 0, 6 ).equalsIgnoreCase( "_xlfn." ) )
        {
            name = name.substring( 6 );
        }
        push( stack, name + "(" + join( args ) + ")", 100 );
    }

    /**
     * Joins with commas and no spaces; an empty array gives "".
     */
    private static String join( String[] args )
    {
        StringBuilder builder = new StringBuilder();
        for ( int i = 0; i < args.length; i++ )
        {
            if ( i > 0 )
            {
                builder.append( ',' );
            }
            builder.append( args[i] );
        }
        return builder.toString();
    }

    private static String wrap( Operand operand, boolean wrap )
    {
        return wrap ? "(" + operand.text + ")" : operand.text;
    }

    /**
     * Bits 0-13 of columnField hold the column, bit 0x4000 marks the column relative and bit
     * 0x8000 the row relative; absolute parts get "$". Example: row 4 renders as 5, shown as $5
     * unless bit 0x8000 is set.
     */
    private static String reference( int row, int columnField )
    {
        int column = columnField & 0x3FFF;
        boolean columnRelative = ( columnField & 0x4000 ) != 0;
        boolean rowRelative = ( columnField & 0x8000 ) != 0;
        String columnPart = ( columnRelative ? "" : "$" ) + Util.convertColumnIndex( column + 1 );
        String rowPart = ( rowRelative ? "" : "$" ) + ( row + 1 );
        return columnPart + rowPart;
    }

    /**
     * Single-cell form: the column field directly follows the row field.
     */
    private static String referenceN( byte[] data, int pos, int hostRow, int hostColumn )
    {
        return referenceN( data, pos, pos + 2, hostRow, hostColumn );
    }

    private static String referenceN( byte[] data, int rowPos, int columnPos, int hostRow, int hostColumn )
    {
        int rowField = BiffReader.getUInt16( data, rowPos );
        int columnField = BiffReader.getUInt16( data, columnPos );
        boolean columnRelative = ( columnField & 0x4000 ) != 0;
        boolean rowRelative = ( columnField & 0x8000 ) != 0;

        int row;
        if ( rowRelative )
        {
            // A relative row is a signed 16-bit offset from hostRow, wrapped into 0..65535:
            // rowField 0xFFFF is -1, so hostRow 0 gives row 65535, shown as 65536.
            int offset = rowField >= 0x8000 ? rowField - 0x10000 : rowField;
            row = ( ( hostRow + offset ) % 65536 + 65536 ) % 65536;
        }
        else
        {
            row = rowField;
        }

        int col14 = columnField & 0x3FFF;
        int column;
        if ( columnRelative )
        {
            // A relative column is a signed 14-bit offset wrapped into 0..255: col14 0x3FFE is -2,
            // so hostColumn 1 gives (1-2+256)%256 = 255.
            int offset = col14 >= 0x2000 ? col14 - 0x4000 : col14;
            column = ( ( hostColumn + offset ) % 256 + 256 ) % 256;
        }
        else
        {
            column = col14;
        }

        // Same text form as reference, but built from the resolved position, with "$" dropped on
        // relative parts.
        String columnPart = ( columnRelative ? "" : "$" ) + Util.convertColumnIndex( column + 1 );
        String rowPart = ( rowRelative ? "" : "$" ) + ( row + 1 );
        return columnPart + rowPart;
    }

    /**
     * Each corner pairs a row with its own column field, so the relative flags can differ between
     * the two corners.
     */
    private static String area( byte[] data, int pos )
    {
        int rowFirst = BiffReader.getUInt16( data, pos );
        int rowLast = BiffReader.getUInt16( data, pos + 2 );
        int columnFirst = BiffReader.getUInt16( data, pos + 4 );
        int columnLast = BiffReader.getUInt16( data, pos + 6 );
        return reference( rowFirst, columnFirst ) + ":" + reference( rowLast, columnLast );
    }

    /**
     * Maps a sheet-table index through xtiSupBook, xtiFirst and xtiLast to prefix text ending in
     * "!". Returns null when the index or its supBook is out of range.
     */
    private static String sheetPrefix( DecodeContext context, int ixti )
    {
        if ( context == null || ixti < 0 || ixti >= context.xtiSupBook.size() )
        {
            return null;
        }
        int supBook = context.xtiSupBook.get( ixti );
        int first = context.xtiFirst.get( ixti );
        int last = context.xtiLast.get( ixti );
        if ( supBook < 0 || supBook >= context.supBookInternal.size() )
        {
            return null;
        }
        // first is checked against both the unsigned and the sign-extended form of these two
        // marker values; either way "#REF!" is the whole prefix.
        if ( first == 0xFFFE || first == -2 || first == 0xFFFF || first == -1 )
        {
            return "#REF!";
        }
        // Internal book: names from context.sheetNames, and a sheet range is joined with ":" and
        // quoted as one unit, e.g. 'Sheet 1:Sheet 3'!.
        if ( context.supBookInternal.get( supBook ) )
        {
            if ( first < 0 || first >= context.sheetNames.size() || last < 0 || last >= context.sheetNames.size() )
            {
                return null;
            }
            String name = first == last ? context.sheetNames.get( first ) : context.sheetNames.get( first ) + ":" + context.sheetNames.get( last );
            return quoteSheet( name, first != last ) + "!";
        }

        // External book: "[n]" with the supBook index, then the sheet name from supBookNames, or
        // "Sheet"+(first+1) when first is out of range; e.g. supBook 1, first 0 and no names give
        // [1]Sheet1!.
        List<String> names = context.supBookNames.get( supBook );
        String sheet = first >= 0 && first < names.size() ? names.get( first ) : "Sheet" + ( first + 1 );
        return "[" + supBook + "]" + quoteSheet( sheet, false ) + "!";
    }

    /**
     * Quotes a name that is empty, contains any character other than a letter, digit, "_" or "."
     * (":" is allowed for ranges), or starts with a digit; inner apostrophes are doubled, e.g.
     * Year's gives 'Year''s'.
     */
    private static String quoteSheet( String name, boolean isRange )
    {
        if ( name == null )
        {
            name = "";
        }
        boolean needsQuotes = name.length() == 0;
        for ( int i = 0; i < name.length() && !needsQuotes; i++ )
        {
            char c = name.charAt( i );
            if ( !( Character.isLetterOrDigit( c ) || c == '_' || c == '.' || ( isRange && c == ':' ) ) )
            {
                needsQuotes = true;
            }
        }
        // The name is non-empty here, because an empty name already set needsQuotes.
        if ( !needsQuotes && Character.isDigit( name.charAt( 0 ) ) )
        {
            needsQuotes = true;
        }
        if ( needsQuotes )
        {
            return "'" + name.replace( "'", "''" ) + "'";
        }
        return name;
    }

    /**
     * Looks up a 1-based name index in the supbook's name list; returns null for any index or
     * entry that cannot be resolved.
     */
    private static String externalName( DecodeContext context, int ixti, int nameIndex )
    {
        if ( context == null || ixti < 0 || ixti >= context.xtiSupBook.size() )
        {
            return null;
        }
        int supBook = context.xtiSupBook.get( ixti );
        if ( supBook < 0 || supBook >= context.supBookNames.size() )
        {
            return null;
        }
        List<String> names = context.supBookNames.get( supBook );
        if ( nameIndex < 1 || nameIndex > names.size() || names.get( nameIndex - 1 ) == null )
        {
            return null;
        }
        return names.get( nameIndex - 1 );
    }

    /**
     * One byte holds columns-1 and two bytes hold rows-1, e.g. 01 02 00 gives 2 columns and 3
     * rows, rendered {a,b;c,d;e,f}. Each element starts with a type byte.
     */
    private static String arrayConstant( byte[] data, int[] constPos )
    {
        int columns = ( data[constPos[0]] & 0xFF ) + 1;
        int rows = BiffReader.getUInt16( data, constPos[0] + 1 ) + 1;
        int pos = constPos[0] + 3;
        StringBuilder builder = new StringBuilder();
        builder.append( '{' );
        for ( int r = 0; r < rows; r++ )
        {
            if ( r > 0 )
            {
                builder.append( ';' );
            }
            for ( int c = 0; c < columns; c++ )
            {
                if ( c > 0 )
                {
                    builder.append( ',' );
                }
                int type = data[pos++] & 0xFF;
                switch ( type )
                {
                    // Type 0x00 writes nothing between separators, e.g. {1,,2}, and skips its 8
                    // bytes.
                    case 0x00:
                        pos += 8;
                        break;
                    case 0x01:
                        builder.append( DoubleText.roundTrip( BiffReader.getDouble( data, pos ) ) );
                        pos += 8;
                        break;
                    case 0x02:
                    {
                        // 2-byte length and a flag byte; bit 0x01 means two little-endian bytes
                        // per character. Double quotes are doubled, as in readString.
                        int cch = BiffReader.getUInt16( data, pos );
                        int grbit = data[pos + 2] & 0xFF;
                        pos += 3;
                        builder.append( '"' );
                        for ( int i = 0; i < cch; i++ )
                        {
                            char ch;
                            if ( ( grbit & 0x01 ) != 0 )
                            {
                                ch = (char) ( ( data[pos] & 0xFF ) | ( ( data[pos + 1] & 0xFF ) << 8 ) );
                                pos += 2;
                            }
                            else
                            {
                                ch = (char) ( data[pos] & 0xFF );
                                pos++;
                            }
                            if ( ch == '"' )
                            {
                                builder.append( '"' );
                            }
                            builder.append( ch );
                        }
                        builder.append( '"' );
                        break;
                    }
                    case 0x04:
                        // Booleans and errors use only the first of their 8 bytes.
                        builder.append( ( data[pos] & 0xFF ) != 0 ? "TRUE" : "FALSE" );
                        pos += 8;
                        break;
                    case 0x10:
                        builder.append( errorText( data[pos] & 0xFF ) );
                        pos += 8;
                        break;
                    default:
                        // An unknown element type throws, and decode returns null.
                        throw new IllegalStateException();
                }
            }
        }
        builder.append( '}' );
        // Leaves constPos after the last element, so the next array token starts reading there.
        constPos[0] = pos;
        return builder.toString();
    }

    /**
     * 1-byte length, so at most 255 characters; bit 0x01 of the flag byte selects two
     * little-endian bytes per character. The output is quoted with inner quotes doubled: He said
     * "hi" becomes "He said ""hi""".
     */
    private static String readString( byte[] data, int[] pos )
    {
        int cch = data[pos[0]] & 0xFF;
        int grbit = data[pos[0] + 1] & 0xFF;
        boolean highByte = ( grbit & 0x01 ) != 0;
        pos[0] += 2;
        StringBuilder builder = new StringBuilder( cch + 2 );
        builder.append( '"' );
        for ( int i = 0; i < cch; i++ )
        {
            char c;
            if ( highByte )
            {
                c = (char) ( ( data[pos[0]] & 0xFF ) | ( ( data[pos[0] + 1] & 0xFF ) << 8 ) );
                pos[0] += 2;
            }
            else
            {
                c = (char) ( data[pos[0]] & 0xFF );
                pos[0]++;
            }
            if ( c == '"' )
            {
                builder.append( '"' );
            }
            builder.append( c );
        }
        builder.append( '"' );
        return builder.toString();
    }

    /**
     * Maps an error code to its literal; any unlisted code also gives #N/A.
     */
    private static String errorText( int code )
    {
        switch ( code )
        {
            case 0x00:
                return "#NULL!";
            case 0x07:
                return "#DIV/0!";
            case 0x0F:
                return "#VALUE!";
            case 0x17:
                return "#REF!";
            case 0x1D:
                return "#NAME?";
            case 0x24:
                return "#NUM!";
            case 0x2A:
                return "#N/A";
            default:
                return "#N/A";
        }
    }

    /**
     * null outside the table and for null slots; either way the calling token fails the decode.
     */
    private static String functionName( int iftab )
    {
        return iftab >= 0 && iftab < FTAB.length ? FTAB[iftab] : null;
    }

    /**
     * Argument count for function indexes with a fixed count, used only by token 0x21. Example:
     * 0x1B is ROUND with 2 arguments, giving ROUND(a,b).
     */
    private static int fixedArgCount( int iftab )
    {
        switch ( iftab )
        {
            case 0x02:
            case 0x03:
                return 1;
            case 0x0A:
                return 0;
            case 0x0F:
            case 0x10:
            case 0x11:
            case 0x12:
                return 1;
            case 0x13:
                return 0;
            case 0x14:
            case 0x15:
            case 0x16:
            case 0x17:
            case 0x18:
            case 0x19:
            case 0x1A:
                return 1;
            case 0x1B:
                return 2;
            case 0x1E:
                return 2;
            case 0x1F:
                return 3;
            case 0x20:
            case 0x21:
                return 1;
            case 0x22:
            case 0x23:
                return 0;
            case 0x26:
                return 1;
            case 0x27:
                return 2;
            case 0x28:
            case 0x29:
            case 0x2A:
            case 0x2B:
            case 0x2C:
            case 0x2D:
            case 0x2F:
                return 3;
            case 0x30:
                return 2;
            case 0x3D:
                return 3;
            case 0x3F:
                return 0;
            case 0x41:
            case 0x42:
                return 3;
            case 0x43:
            case 0x44:
            case 0x45:
                return 1;
            case 0x47:
            case 0x48:
            case 0x49:
                return 1;
            case 0x4A:
                return 0;
            case 0x4B:
            case 0x4C:
            case 0x4D:
                return 1;
            case 0x53:
                return 1;
            case 0x56:
                return 1;
            case 0x61:
                return 2;
            case 0x62:
            case 0x63:
                return 1;
            case 0x69:
                return 1;
            case 0x6F:
            case 0x70:
            case 0x71:
            case 0x72:
                return 1;
            case 0x75:
                return 2;
            case 0x76:
                return 1;
            case 0x77:
                return 4;
            case 0x79:
                return 1;
            case 0x7E:
            case 0x7F:
            case 0x80:
            case 0x81:
            case 0x82:
            case 0x83:
                return 1;
            case 0x8C:
            case 0x8D:
                return 1;
            case 0x8E:
                return 3;
            case 0x8F:
                return 4;
            case 0xA2:
            case 0xA3:
            case 0xA4:
                return 1;
            case 0xA5:
                return 2;
            case 0xB8:
                return 1;
            case 0xBD:
                return 3;
            case 0xBE:
                return 1;
            case 0xC3:
            case 0xC4:
                return 3;
            case 0xC6:
                return 1;
            case 0xC7:
                return 3;
            case 0xCF:
                return 4;
            case 0xD2:
                return 3;
            case 0xD3:
                return 1;
            case 0xD4:
            case 0xD5:
                return 2;
            case 0xD6:
            case 0xD7:
                return 1;
            case 0xDD:
                return 0;
            case 0xE5:
            case 0xE6:
            case 0xE7:
            case 0xE8:
            case 0xE9:
            case 0xEA:
                return 1;
            case 0xEB:
                return 3;
            case 0xF4:
                return 1;
            case 0xFC:
                return 2;
            case 0x105:
                return 1;
            case 0x10F:
                return 1;
            case 0x111:
                return 4;
            case 0x112:
            case 0x113:
                return 2;
            case 0x114:
                return 2;
            case 0x115:
                return 3;
            case 0x116:
                return 3;
            case 0x117:
                return 1;
            case 0x118:
                return 3;
            case 0x119:
            case 0x11A:
                return 3;
            case 0x11B:
            case 0x11C:
                return 1;
            case 0x11D:
                return 2;
            case 0x11E:
                return 4;
            case 0x11F:
                return 3;
            case 0x120:
                return 2;
            case 0x121:
                return 4;
            case 0x122:
                return 3;
            case 0x123:
                return 3;
            case 0x124:
                return 3;
            case 0x125:
                return 4;
            case 0x126:
                return 1;
            case 0x127:
                return 3;
            case 0x128:
                return 1;
            case 0x129:
                return 3;
            case 0x12A:
                return 1;
            case 0x12B:
                return 2;
            case 0x12C:
                return 3;
            case 0x12D:
                return 3;
            case 0x12E:
                return 4;
            case 0x12F:
            case 0x130:
            case 0x131:
                return 2;
            case 0x132:
            case 0x133:
            case 0x134:
                return 2;
            case 0x135:
                return 3;
            case 0x136:
                return 2;
            case 0x137:
            case 0x138:
            case 0x139:
            case 0x13A:
            case 0x13B:
                return 2;
            case 0x13C:
                return 4;
            case 0x145:
            case 0x146:
                return 2;
            case 0x147:
            case 0x148:
                return 2;
            case 0x14B:
                return 2;
            case 0x14C:
                return 2;
            case 0x151:
                return 2;
            case 0x156:
            case 0x157:
                return 1;
            case 0x15A:
                return 2;
            case 0x15B:
                return 1;
            case 0x15E:
                return 4;
            case 0x15F:
                return 3;
            case 0x160:
                return 1;
            case 0x161:
                return 2;
            case 0x168:
                return 1;
            case 0x170:
                return 1;
            // An unlisted index makes a 0x21 token fail even when FTAB has a name for it.
            default:
                return -1;
        }
    }
}
