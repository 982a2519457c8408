/*
 * Translates between short text tokens and this package's diagram enum constants, with one pair of
 * methods per enum. The String-to-enum parser tests the token with case-sensitive equals in a
 * fixed order and returns the first match. The enum-to-String writer tests by identity and returns
 * the token. In these pairs, null or unrecognised input never throws: parsers fall back to the
 * enum's NONE constant and writers to "none" (upper-case "NONE" for connection and point types).
 * The list helpers at the end split a space-separated string through parseValues, then run the
 * matching single-value parser on each token; their writers join results with single spaces.
 */
package com.syterel.office.diagrams;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private holder of static conversions only. It declares no fields, so no call depends on
 * an earlier one and methods can be used in any order. When a token is added to or removed from
 * any enum mapping, both the parser and the writer of that pair have to change together, or a
 * value written here will not parse back to the same constant.
 */
class DiagramsEnumUtil
{    
    /**
     * Accepts exactly "1" or "true" as true. The test is case-sensitive equals, so "TRUE", "True",
     * "0", "false", "yes", an empty string and null all give false rather than an error.
     * parseBooleans applies this to each list token, which is why a list such as "1 0 true" reads
     * as true, false, true.
     */
    static boolean parseBoolean(String booleanString)
    {        
        // The null test comes first so that equals is never invoked on a null reference. Every
        // string parser in this class uses the same guard before each comparison, which is what
        // lets them return a default instead of throwing a NullPointerException.
        if (booleanString != null && (booleanString.equals("1") || booleanString.equals("true")))
        {            
            return true;
        }
        else
        {
            // Reached for null and for every other spelling, so callers cannot tell a missing
            // value from an explicit false.
            return false;
        }
    }
    
    /**
     * Maps the two rotation tokens "ccw" and "cw" to their constants. Because each comparison is a
     * whole-string equals, "ccw" never matches the "cw" test even though it ends with it. Any
     * other token, including null or an empty string, yields HueDirection.NONE, so callers never
     * receive null from this method.
     */
    static HueDirection parseHueDirection(String direction)
    {        
        if (direction != null && direction.equals("ccw"))
        {
            return HueDirection.COUNTERCLOCKWISE;
        }
        else if (direction != null && direction.equals("cw"))
        {
            return HueDirection.CLOCKWISE;
        }
        else
        {
            return HueDirection.NONE;
        }
    }

    /**
     * Inverse of the parser above, comparing by identity, which works because enum constants are
     * singletons. NONE and a null argument both fall through to the last branch and produce
     * "none". The parser reads that back as NONE, since "none" matches neither rotation token, so
     * every constant of this pair survives a write-then-parse round trip.
     */
    static String parseHueDirection(HueDirection direction)
    {        
        if (direction == HueDirection.COUNTERCLOCKWISE)
        {
            return "ccw";
        }
        else if (direction == HueDirection.CLOCKWISE)
        {
            return "cw";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Three tokens are recognised and checked in order, with the first equals winning. For
     * example, "span" fails the "cycle" and "repeat" tests and returns SPAN, while "Span" or
     * "spans" matches nothing and becomes NONE because the comparison is exact and case-sensitive.
     */
    static ColorApplicationMethod parseColorApplicationMethod(String type)
    {        
        if (type != null && type.equals("cycle"))
        {
            return ColorApplicationMethod.CYCLE;
        }
        else if (type != null && type.equals("repeat"))
        {
            return ColorApplicationMethod.REPEAT;
        }
        else if (type != null && type.equals("span"))
        {
            return ColorApplicationMethod.SPAN;
        }
        else
        {
            return ColorApplicationMethod.NONE;
        }
    }

    /**
     * Writes back the same three tokens the parser accepts. NONE or null gives "none", which
     * parseColorApplicationMethod turns into NONE again, so CYCLE becomes "cycle" and then CYCLE,
     * and NONE becomes "none" and then NONE.
     */
    static String parseColorApplicationMethod(ColorApplicationMethod type)
    {        
        if (type == ColorApplicationMethod.CYCLE)
        {
            return "cycle";
        }
        else if (type == ColorApplicationMethod.REPEAT)
        {
            return "repeat";
        }
        else if (type == ColorApplicationMethod.SPAN)
        {
            return "span";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Recognises only the single-letter tokens "b" and "t". A longer spelling such as "bottom", an
     * upper-case "B", or null falls to ChildOrder.NONE.
     */
    static ChildOrder parseChildOrder(String order)
    {        
        if (order != null && order.equals("b"))
        {
            return ChildOrder.BOTTOM;
        }
        else if (order != null && order.equals("t"))
        {
            return ChildOrder.TOP;
        }
        else
        {
            return ChildOrder.NONE;
        }
    }

    /**
     * NONE and null both write "none", which parseChildOrder maps back to NONE because it is
     * neither "b" nor "t".
     */
    static String parseChildOrder(ChildOrder order)
    {        
        if (order == ChildOrder.BOTTOM)
        {
            return "b";
        }
        else if (order == ChildOrder.TOP)
        {
            return "t";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Six comparison tokens map to FunctionOperator constants. Exact equals keeps overlapping
     * spellings apart: "gte" fails the "gt" test and matches on the following branch, and "lte"
     * likewise passes "lt". Anything unlisted, null included, gives NONE.
     */
    static FunctionOperator parseFunctionOperator(String op)
    {        
        if (op != null && op.equals("equ"))
        {
            return FunctionOperator.EQUAL;
        }
        else if (op != null && op.equals("gt"))
        {
            return FunctionOperator.GREATER_THAN;
        }
        else if (op != null && op.equals("gte"))
        {
            return FunctionOperator.GREATER_THAN_OR_EQUAL_TO;
        }
        else if (op != null && op.equals("lt"))
        {
            return FunctionOperator.LESS_THAN;
        }
        else if (op != null && op.equals("lte"))
        {
            return FunctionOperator.LESS_THAN_OR_EQUAL_TO;
        }
        else if (op != null && op.equals("neq"))
        {
            return FunctionOperator.NOT_EQUAL;
        }
        else
        {
            return FunctionOperator.NONE;
        }
    }

    /**
     * Emits the token for each operator so that parseFunctionOperator restores the same constant.
     * NONE or null falls through to "none", which the parser also turns back into NONE.
     */
    static String parseFunctionOperator(FunctionOperator op)
    {        
        if (op == FunctionOperator.EQUAL)
        {
            return "equ";
        }
        else if (op == FunctionOperator.GREATER_THAN)
        {
            return "gt";
        }
        else if (op == FunctionOperator.GREATER_THAN_OR_EQUAL_TO)
        {
            return "gte";
        }
        else if (op == FunctionOperator.LESS_THAN)
        {
            return "lt";
        }
        else if (op == FunctionOperator.LESS_THAN_OR_EQUAL_TO)
        {
            return "lte";
        }
        else if (op == FunctionOperator.NOT_EQUAL)
        {
            return "neq";
        }
        else
        {
            return "none";
        }
    }

    /**
     * This parser has two distinct fallbacks. The literal token "none" yields
     * VariableType.UNKNOWN, while null or any unlisted token yields VariableType.NONE. So "none"
     * and "foo" parse to different constants, and code that checks for NONE will not see an
     * explicit "none" here.
     */
    static VariableType parseVariableType(String type)
    {        
        if (type != null && type.equals("animLvl"))
        {
            return VariableType.ANIMATION_LEVEL;
        }
        else if (type != null && type.equals("animOne"))
        {
            return VariableType.ANIMATE_ONE;
        }
        else if (type != null && type.equals("bulEnabled"))
        {
            return VariableType.BULLETS_ENABLED;
        }
        else if (type != null && type.equals("chMax"))
        {
            return VariableType.CHILD_MAX;
        }
        else if (type != null && type.equals("chPref"))
        {
            return VariableType.CHILD_PREFERENCE;
        }
        else if (type != null && type.equals("dir"))
        {
            return VariableType.DIRECTION;
        }
        else if (type != null && type.equals("hierBranch"))
        {
            return VariableType.HIERARCHY_BRANCH;
        }
        else if (type != null && type.equals("none"))
        {
            // The explicit "none" token gets its own constant, rather than the catch-all NONE
            // returned by the final branch.
            return VariableType.UNKNOWN;
        }
        else if (type != null && type.equals("orgChart"))
        {
            return VariableType.ORGANIZATIONAL_CHART_ALGORITHM;
        }
        else if (type != null && type.equals("resizeHandles"))
        {
            return VariableType.RESIZE_HANDLES;
        }
        else
        {
            return VariableType.NONE;
        }
    }

    /**
     * Both UNKNOWN and NONE (and null) write "none". Parsing that back always gives UNKNOWN, so a
     * NONE passed through write and then parse comes back as UNKNOWN: NONE becomes "none", which
     * becomes UNKNOWN.
     */
    static String parseVariableType(VariableType type)
    {        
        if (type == VariableType.ANIMATION_LEVEL)
        {
            return "animLvl";
        }
        else if (type == VariableType.ANIMATE_ONE)
        {
            return "animOne";
        }
        else if (type == VariableType.BULLETS_ENABLED)
        {
            return "bulEnabled";
        }
        else if (type == VariableType.CHILD_MAX)
        {
            return "chMax";
        }
        else if (type == VariableType.CHILD_PREFERENCE)
        {
            return "chPref";
        }
        else if (type == VariableType.DIRECTION)
        {
            return "dir";
        }
        else if (type == VariableType.HIERARCHY_BRANCH)
        {
            return "hierBranch";
        }
        else if (type == VariableType.UNKNOWN)
        {
            return "none";
        }
        else if (type == VariableType.ORGANIZATIONAL_CHART_ALGORITHM)
        {
            return "orgChart";
        }
        else if (type == VariableType.RESIZE_HANDLES)
        {
            return "resizeHandles";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Eight function tokens. Because each test is a whole-string equals, the order of "pos",
     * "posEven" and "posOdd" does not matter: "posEven" fails the "pos" test and matches its own
     * branch. Null and unlisted spellings give NONE.
     */
    static FunctionType parseFunctionType(String type)
    {        
        if (type != null && type.equals("cnt"))
        {
            return FunctionType.COUNT;
        }
        else if (type != null && type.equals("depth"))
        {
            return FunctionType.DEPTH;
        }
        else if (type != null && type.equals("maxDepth"))
        {
            return FunctionType.MAX_DEPTH;
        }
        else if (type != null && type.equals("pos"))
        {
            return FunctionType.POSITION;
        }
        else if (type != null && type.equals("posEven"))
        {
            return FunctionType.POSITION_EVEN;
        }
        else if (type != null && type.equals("posOdd"))
        {
            return FunctionType.POSITION_ODD;
        }
        else if (type != null && type.equals("revPos"))
        {
            return FunctionType.REVERSE_POSITION;
        }
        else if (type != null && type.equals("var"))
        {
            return FunctionType.VARIABLE;
        }
        else
        {
            return FunctionType.NONE;
        }
    }

    /**
     * Writes the function token back. NONE or null gives "none", which parseFunctionType maps to
     * NONE, so every constant here round-trips to itself.
     */
    static String parseFunctionType(FunctionType type)
    {        
        if (type == FunctionType.COUNT)
        {
            return "cnt";
        }
        else if (type == FunctionType.DEPTH)
        {
            return "depth";
        }
        else if (type == FunctionType.MAX_DEPTH)
        {
            return "maxDepth";
        }
        else if (type == FunctionType.POSITION)
        {
            return "pos";
        }
        else if (type == FunctionType.POSITION_EVEN)
        {
            return "posEven";
        }
        else if (type == FunctionType.POSITION_ODD)
        {
            return "posOdd";
        }
        else if (type == FunctionType.REVERSE_POSITION)
        {
            return "revPos";
        }
        else if (type == FunctionType.VARIABLE)
        {
            return "var";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Four relationship tokens are recognised. Anything else, including null, an empty string or a
     * different case such as "ParOf", yields ConnectionType.NONE.
     */
    static ConnectionType parseConnectionType(String type)
    {        
        if (type != null && type.equals("parOf"))
        {
            return ConnectionType.PARENT_OF;
        }
        else if (type != null && type.equals("presOf"))
        {
            return ConnectionType.PRESENTATION_OF;
        }
        else if (type != null && type.equals("presParOf"))
        {
            return ConnectionType.PRESENTATION_PARENT_OF;
        }
        else if (type != null && type.equals("unknownRelationship"))
        {
            return ConnectionType.UNKNOWN_RELATIONSHIP;
        }
        else
        {
            return ConnectionType.NONE;
        }
    }

    /**
     * Unlike most writers here, the fallback for NONE or null is the upper-case "NONE".
     * parseConnectionType has no branch for it and returns NONE anyway, so the round trip for NONE
     * still ends at NONE.
     */
    static String parseConnectionType(ConnectionType type)
    {        
        if (type == ConnectionType.PARENT_OF)
        {
            return "parOf";
        }
        else if (type == ConnectionType.PRESENTATION_OF)
        {
            return "presOf";
        }
        else if (type == ConnectionType.PRESENTATION_PARENT_OF)
        {
            return "presParOf";
        }
        else if (type == ConnectionType.UNKNOWN_RELATIONSHIP)
        {
            return "unknownRelationship";
        }
        else
        {
            return "NONE";
        }
    }

    /**
     * Six tokens are recognised. Several of the same spellings ("asst", "doc", "node", "parTrans",
     * "pres", "sibTrans") are also accepted by parseElementType, but each method maps only to its
     * own enum, so the caller chooses the interpretation by choosing the method.
     */
    static PointType parsePointType(String type)
    {        
        if (type != null && type.equals("asst"))
        {
            return PointType.ASSISTANT_ELEMENT;
        }
        else if (type != null && type.equals("doc"))
        {
            return PointType.DOCUMENT;
        }
        else if (type != null && type.equals("node"))
        {
            return PointType.NODE;
        }
        else if (type != null && type.equals("parTrans"))
        {
            return PointType.PARENT_TRANSITION;
        }
        else if (type != null && type.equals("pres"))
        {
            return PointType.PRESENTATION;
        }
        else if (type != null && type.equals("sibTrans"))
        {
            return PointType.SIBLING_TRANSITION;
        }
        else
        {
            return PointType.NONE;
        }
    }

    /**
     * The fallback for NONE or null writes the upper-case "NONE". parsePointType matches none of
     * its tokens against that and returns PointType.NONE, so the round trip is preserved.
     */
    static String parsePointType(PointType type)
    {        
        if (type == PointType.ASSISTANT_ELEMENT)
        {
            return "asst";
        }
        else if (type == PointType.DOCUMENT)
        {
            return "doc";
        }
        else if (type == PointType.NODE)
        {
            return "node";
        }
        else if (type == PointType.PARENT_TRANSITION)
        {
            return "parTrans";
        }
        else if (type == PointType.PRESENTATION)
        {
            return "pres";
        }
        else if (type == PointType.SIBLING_TRANSITION)
        {
            return "sibTrans";
        }
        else
        {
            return "NONE";
        }
    }

    /**
     * Here the token "none" is not the fallback: it maps to DISABLE_LEVEL_AT_ONCE. Only null or an
     * unlisted spelling gives AnimationLevel.NONE.
     */
    static AnimationLevel parseAnimationLevel(String level)
    {        
        if (level != null && level.equals("ctr"))
        {
            return AnimationLevel.FROM_CENTER;
        }
        else if (level != null && level.equals("lvl"))
        {
            return AnimationLevel.BY_LEVEL;
        }
        else if (level != null && level.equals("none"))
        {
            return AnimationLevel.DISABLE_LEVEL_AT_ONCE;
        }
        else
        {
            return AnimationLevel.NONE;
        }
    }

    /**
     * DISABLE_LEVEL_AT_ONCE and NONE both write "none". Reading that back always gives
     * DISABLE_LEVEL_AT_ONCE, so NONE becomes "none", which becomes DISABLE_LEVEL_AT_ONCE after a
     * round trip.
     */
    static String parseAnimationLevel(AnimationLevel level)
    {        
        if (level == AnimationLevel.FROM_CENTER)
        {
            return "ctr";
        }
        else if (level == AnimationLevel.BY_LEVEL)
        {
            return "lvl";
        }
        else if (level == AnimationLevel.DISABLE_LEVEL_AT_ONCE)
        {
            return "none";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Only three operators are recognised: "equ", "gte" and "lte". Tokens that
     * parseFunctionOperator accepts, such as "gt", "lt" and "neq", give NONE here, as do the
     * explicit "none", null and any other spelling.
     */
    static BooleanOperator parseBooleanOperator(String value)
    {        
        if (value != null && value.equals("equ"))
        {
            return BooleanOperator.EQUAL;
        }
        else if (value != null && value.equals("gte"))
        {
            return BooleanOperator.GREATER_THAN_OR_EQUAL_TO;
        }
        else if (value != null && value.equals("lte"))
        {
            return BooleanOperator.LESS_THAN_OR_EQUAL_TO;
        }
        else if (value != null && value.equals("none"))
        {
            return BooleanOperator.NONE;
        }
        else
        {
            return BooleanOperator.NONE;
        }
    }

    /**
     * NONE, null and any unlisted constant all write "none", which parseBooleanOperator maps back
     * to NONE.
     */
    static String parseBooleanOperator(BooleanOperator value)
    {        
        if (value == BooleanOperator.EQUAL)
        {
            return "equ";
        }
        else if (value == BooleanOperator.GREATER_THAN_OR_EQUAL_TO)
        {
            return "gte";
        }
        else if (value == BooleanOperator.LESS_THAN_OR_EQUAL_TO)
        {
            return "lte";
        }
        else if (value == BooleanOperator.NONE)
        {
            return "none";
        }
        else
        {
            return "none";
        }
    }

    /**
     * As with animation levels, "none" is a real value here and maps to DISABLE_ONE_BY_ONE. Only
     * null or unlisted spellings fall to OneByOneAnimation.NONE.
     */
    static OneByOneAnimation parseOneByOneAnimation(String value)
    {        
        if (value != null && value.equals("branch"))
        {
            return OneByOneAnimation.BY_BRANCH_ONE_BY_ONE;
        }
        else if (value != null && value.equals("one"))
        {
            return OneByOneAnimation.ONE_BY_ONE;
        }
        else if (value != null && value.equals("none"))
        {
            return OneByOneAnimation.DISABLE_ONE_BY_ONE;
        }
        else
        {
            return OneByOneAnimation.NONE;
        }
    }

    /**
     * DISABLE_ONE_BY_ONE and NONE both write "none". Parsing that gives DISABLE_ONE_BY_ONE, so
     * NONE does not survive a write-then-parse round trip unchanged.
     */
    static String parseOneByOneAnimation(OneByOneAnimation value)
    {        
        if (value == OneByOneAnimation.BY_BRANCH_ONE_BY_ONE)
        {
            return "branch";
        }
        else if (value == OneByOneAnimation.ONE_BY_ONE)
        {
            return "one";
        }
        else if (value == OneByOneAnimation.DISABLE_ONE_BY_ONE)
        {
            return "none";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Thirteen axis tokens are matched with exact equals, so "ancst" and "ancstOrSelf", or "des"
     * and "desOrSelf", never shadow each other. The literal "none" yields NO_NODE, while null or
     * an unknown token yields NONE. parseAxisTypes calls this once per list entry.
     */
    static AxisType parseAxisType(String type)
    {        
        if (type != null && type.equals("ancst"))
        {
            return AxisType.ANCESTOR;
        }
        else if (type != null && type.equals("ancstOrSelf"))
        {
            return AxisType.ANCESTOR_OR_SELF;
        }
        else if (type != null && type.equals("ch"))
        {
            return AxisType.CHILD;
        }
        else if (type != null && type.equals("des"))
        {
            return AxisType.DESCENDANT;
        }
        else if (type != null && type.equals("desOrSelf"))
        {
            return AxisType.DESCENDANT_OR_SELF;
        }
        else if (type != null && type.equals("follow"))
        {
            return AxisType.FOLLOW;
        }
        else if (type != null && type.equals("followSib"))
        {
            return AxisType.FOLLOW_SIBLING;
        }
        else if (type != null && type.equals("none"))
        {
            // An explicit "none" gets its own constant, so it is distinguishable from an
            // unreadable token, which reaches the final branch.
            return AxisType.NO_NODE;
        }
        else if (type != null && type.equals("par"))
        {
            return AxisType.PARENT;
        }
        else if (type != null && type.equals("preced"))
        {
            return AxisType.PRECEDING;
        }
        else if (type != null && type.equals("precedSib"))
        {
            return AxisType.PRECEDING_SIBLING;
        }
        else if (type != null && type.equals("root"))
        {
            return AxisType.ROOT;
        }
        else if (type != null && type.equals("self"))
        {
            return AxisType.SELF;
        }
        else
        {
            return AxisType.NONE;
        }
    }

    /**
     * NO_NODE, NONE and null all write "none", and parseAxisType reads that back as NO_NODE. For
     * example, a NONE left by an unrecognised token becomes "none" on output and NO_NODE on the
     * next parse. parseAxisTypes uses this writer for each array element.
     */
    static String parseAxisType(AxisType type)
    {        
        if (type == AxisType.ANCESTOR)
        {
            return "ancst";
        }
        else if (type == AxisType.ANCESTOR_OR_SELF)
        {
            return "ancstOrSelf";
        }
        else if (type == AxisType.CHILD)
        {
            return "ch";
        }
        else if (type == AxisType.DESCENDANT)
        {
            return "des";
        }
        else if (type == AxisType.DESCENDANT_OR_SELF)
        {
            return "desOrSelf";
        }
        else if (type == AxisType.FOLLOW)
        {
            return "follow";
        }
        else if (type == AxisType.FOLLOW_SIBLING)
        {
            return "followSib";
        }
        else if (type == AxisType.NO_NODE)
        {
            return "none";
        }
        else if (type == AxisType.PARENT)
        {
            return "par";
        }
        else if (type == AxisType.PRECEDING)
        {
            return "preced";
        }
        else if (type == AxisType.PRECEDING_SIBLING)
        {
            return "precedSib";
        }
        else if (type == AxisType.ROOT)
        {
            return "root";
        }
        else if (type == AxisType.SELF)
        {
            return "self";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Ten element tokens are recognised. There is no branch for "none", so that token, null and
     * any unlisted spelling all give ElementType.NONE. Exact equals keeps "norm" apart from
     * "nonNorm" and "asst" apart from "nonAsst".
     */
    static ElementType parseElementType(String type)
    {        
        if (type != null && type.equals("all"))
        {
            return ElementType.ALL;
        }
        else if (type != null && type.equals("asst"))
        {
            return ElementType.ASSISTANT;
        }
        else if (type != null && type.equals("doc"))
        {
            return ElementType.DOCUMENT;
        }
        else if (type != null && type.equals("node"))
        {
            return ElementType.NODE;
        }
        else if (type != null && type.equals("nonAsst"))
        {
            return ElementType.NON_ASSISTANT;
        }
        else if (type != null && type.equals("nonNorm"))
        {
            return ElementType.NON_NORMAL;
        }
        else if (type != null && type.equals("norm"))
        {
            return ElementType.NORMAL;
        }
        else if (type != null && type.equals("parTrans"))
        {
            return ElementType.PARENT_TRANSITION;
        }
        else if (type != null && type.equals("pres"))
        {
            return ElementType.PRESENTATION;
        }
        else if (type != null && type.equals("sibTrans"))
        {
            return ElementType.SIBLING_TRANSITION;
        }
        else
        {
            return ElementType.NONE;
        }
    }

    /**
     * Writes each element token. NONE or null gives "none", which parseElementType returns as
     * NONE, so all constants round-trip. parseElementTypes relies on this per element.
     */
    static String parseElementType(ElementType type)
    {        
        if (type == ElementType.ALL)
        {
            return "all";
        }
        else if (type == ElementType.ASSISTANT)
        {
            return "asst";
        }
        else if (type == ElementType.DOCUMENT)
        {
            return "doc";
        }
        else if (type == ElementType.NODE)
        {
            return "node";
        }
        else if (type == ElementType.NON_ASSISTANT)
        {
            return "nonAsst";
        }
        else if (type == ElementType.NON_NORMAL)
        {
            return "nonNorm";
        }
        else if (type == ElementType.NORMAL)
        {
            return "norm";
        }
        else if (type == ElementType.PARENT_TRANSITION)
        {
            return "parTrans";
        }
        else if (type == ElementType.PRESENTATION)
        {
            return "pres";
        }
        else if (type == ElementType.SIBLING_TRANSITION)
        {
            return "sibTrans";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Three tokens are recognised: "ch", "des" and "self". They share spellings with axis tokens
     * but map to ConstraintRelationship. Anything else, null included, gives NONE.
     */
    static ConstraintRelationship parseConstraintRelationship(String relationship)
    {        
        if (relationship != null && relationship.equals("ch"))
        {
            return ConstraintRelationship.CHILD;
        }
        else if (relationship != null && relationship.equals("des"))
        {
            return ConstraintRelationship.DESCENDANT;
        }
        else if (relationship != null && relationship.equals("self"))
        {
            return ConstraintRelationship.SELF;
        }
        else
        {
            return ConstraintRelationship.NONE;
        }
    }

    /**
     * NONE or null writes "none", which parseConstraintRelationship maps back to NONE.
     */
    static String parseConstraintRelationship(ConstraintRelationship relationship)
    {        
        if (relationship == ConstraintRelationship.CHILD)
        {
            return "ch";
        }
        else if (relationship == ConstraintRelationship.DESCENDANT)
        {
            return "des";
        }
        else if (relationship == ConstraintRelationship.SELF)
        {
            return "self";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Recognises "norm" and "rev" only. Full words such as "normal" or "reverse", and null, become
     * Direction.NONE.
     */
    static Direction parseDirection(String direction)
    {        
        if (direction != null && direction.equals("norm"))
        {
            return Direction.NORMAL;
        }
        else if (direction != null && direction.equals("rev"))
        {
            return Direction.REVERSED;
        }
        else
        {
            return Direction.NONE;
        }
    }

    /**
     * NONE or null gives "none". Because the parser has no "none" branch, that reads back as
     * Direction.NONE.
     */
    static String parseDirection(Direction direction)
    {        
        if (direction == Direction.NORMAL)
        {
            return "norm";
        }
        else if (direction == Direction.REVERSED)
        {
            return "rev";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Five style tokens, two of them single letters ("l" and "r"). The comparison is exact, so "L"
     * or "left" becomes NONE.
     */
    static HierarchyBranchStyle parseHierarchyBranchStyle(String style)
    {        
        if (style != null && style.equals("hang"))
        {
            return HierarchyBranchStyle.HANGING;
        }
        else if (style != null && style.equals("init"))
        {
            return HierarchyBranchStyle.INITIAL;
        }
        else if (style != null && style.equals("l"))
        {
            return HierarchyBranchStyle.LEFT;
        }
        else if (style != null && style.equals("r"))
        {
            return HierarchyBranchStyle.RIGHT;
        }
        else if (style != null && style.equals("std"))
        {
            return HierarchyBranchStyle.STANDARD;
        }
        else
        {
            return HierarchyBranchStyle.NONE;
        }
    }

    /**
     * Writes the style token back. NONE or null writes "none", which parses to NONE.
     */
    static String parseHierarchyBranchStyle(HierarchyBranchStyle style)
    {        
        if (style == HierarchyBranchStyle.HANGING)
        {
            return "hang";
        }
        else if (style == HierarchyBranchStyle.INITIAL)
        {
            return "init";
        }
        else if (style == HierarchyBranchStyle.LEFT)
        {
            return "l";
        }
        else if (style == HierarchyBranchStyle.RIGHT)
        {
            return "r";
        }
        else if (style == HierarchyBranchStyle.STANDARD)
        {
            return "std";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Only "exact" and "rel" are recognised. "relative", null and every other spelling give
     * ShapeResizeStyle.NONE.
     */
    static ShapeResizeStyle parseShapeResizeStyle(String style)
    {        
        if (style != null && style.equals("exact"))
        {
            return ShapeResizeStyle.EXACT;
        }
        else if (style != null && style.equals("rel"))
        {
            return ShapeResizeStyle.RELATIVE;
        }
        else
        {
            return ShapeResizeStyle.NONE;
        }
    }

    /**
     * NONE or null writes "none", which parseShapeResizeStyle maps back to NONE.
     */
    static String parseShapeResizeStyle(ShapeResizeStyle style)
    {        
        if (style == ShapeResizeStyle.EXACT)
        {
            return "exact";
        }
        else if (style == ShapeResizeStyle.RELATIVE)
        {
            return "rel";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Ten algorithm tokens. "cycle" is also accepted by parseColorApplicationMethod, but the enum
     * returned depends only on which parser is called. Unlisted tokens or null give
     * AlgorithmType.NONE.
     */
    static AlgorithmType parseAlgorithmType(String type)
    {        
        if (type != null && type.equals("composite"))
        {
            return AlgorithmType.COMPOSITE;
        }
        else if (type != null && type.equals("conn"))
        {
            return AlgorithmType.CONNECTOR;
        }
        else if (type != null && type.equals("cycle"))
        {
            return AlgorithmType.CYCLE;
        }
        else if (type != null && type.equals("hierChild"))
        {
            return AlgorithmType.HIERARCHY_CHILD;
        }
        else if (type != null && type.equals("hierRoot"))
        {
            return AlgorithmType.HIERARCHY_ROOT;
        }
        else if (type != null && type.equals("lin"))
        {
            return AlgorithmType.LINEAR;
        }
        else if (type != null && type.equals("pyra"))
        {
            return AlgorithmType.PYRAMID;
        }
        else if (type != null && type.equals("snake"))
        {
            return AlgorithmType.SNAKE;
        }
        else if (type != null && type.equals("sp"))
        {
            return AlgorithmType.SPACE;
        }
        else if (type != null && type.equals("tx"))
        {
            return AlgorithmType.TEXT;
        }
        else
        {
            return AlgorithmType.NONE;
        }
    }

    /**
     * Inverse mapping by identity. NONE or null writes "none", which parses back to NONE.
     */
    static String parseAlgorithmType(AlgorithmType type)
    {        
        if (type == AlgorithmType.COMPOSITE)
        {
            return "composite";
        }
        else if (type == AlgorithmType.CONNECTOR)
        {
            return "conn";
        }
        else if (type == AlgorithmType.CYCLE)
        {
            return "cycle";
        }
        else if (type == AlgorithmType.HIERARCHY_CHILD)
        {
            return "hierChild";
        }
        else if (type == AlgorithmType.HIERARCHY_ROOT)
        {
            return "hierRoot";
        }
        else if (type == AlgorithmType.LINEAR)
        {
            return "lin";
        }
        else if (type == AlgorithmType.PYRAMID)
        {
            return "pyra";
        }
        else if (type == AlgorithmType.SNAKE)
        {
            return "snake";
        }
        else if (type == AlgorithmType.SPACE)
        {
            return "sp";
        }
        else if (type == AlgorithmType.TEXT)
        {
            return "tx";
        }
        else
        {
            return "none";
        }
    }

    /**
     * A long linear chain of equals tests: a token is compared against each earlier entry before
     * it matches, and an unknown token is compared against all of them before falling to NONE.
     * Exact matching keeps near spellings distinct, such as "txAnchorHorz" and "txAnchorHorzCh",
     * or "lnSpCh" and "lnSpAfChP". Case also matters: "bkpt" and "bkPtFixedVal" differ in the
     * capital P.
     */
    static ParameterType parseParameterType(String type)
    {        
        if (type != null && type.equals("alignTx"))
        {
            return ParameterType.TEXT_ALIGNMENT;
        }
        else if (type != null && type.equals("ar"))
        {
            return ParameterType.ASPECT_RATIO;
        }
        else if (type != null && type.equals("autoTxRot"))
        {
            return ParameterType.AUTO_TEXT_ROTATION;
        }
        else if (type != null && type.equals("begPts"))
        {
            return ParameterType.BEGINNING_POINTS;
        }
        else if (type != null && type.equals("begSty"))
        {
            return ParameterType.BEGINNING_ARROWHEAD_STYLE;
        }
        else if (type != null && type.equals("bendPt"))
        {
            return ParameterType.BEND_POINT;
        }
        else if (type != null && type.equals("bkpt"))
        {
            return ParameterType.BREAKPOINT;
        }
        else if (type != null && type.equals("bkPtFixedVal"))
        {
            return ParameterType.BREAKPOINT_FIXED_VALUE;
        }
        else if (type != null && type.equals("chAlign"))
        {
            return ParameterType.CHILD_ALIGNMENT;
        }
        else if (type != null && type.equals("chDir"))
        {
            return ParameterType.CHILD_DIRECTION;
        }
        else if (type != null && type.equals("connRout"))
        {
            return ParameterType.CONNECTION_ROUTE;
        }
        else if (type != null && type.equals("contDir"))
        {
            return ParameterType.CONTINUE_DIRECTION;
        }
        else if (type != null && type.equals("ctrShpMap"))
        {
            return ParameterType.CENTER_SHAPE_MAPPING;
        }
        else if (type != null && type.equals("dim"))
        {
            return ParameterType.CONNECTOR_DIMENSION;
        }
        else if (type != null && type.equals("dstNode"))
        {
            return ParameterType.DESTINATION_NODE;
        }
        else if (type != null && type.equals("endPts"))
        {
            return ParameterType.END_POINTS;
        }
        else if (type != null && type.equals("endSty"))
        {
            return ParameterType.END_STYLE;
        }
        else if (type != null && type.equals("fallback"))
        {
            return ParameterType.FALLBACK_SCALE;
        }
        else if (type != null && type.equals("flowDir"))
        {
            return ParameterType.FLOW_DIRECTION;
        }
        else if (type != null && type.equals("grDir"))
        {
            return ParameterType.GROW_DIRECTION;
        }
        else if (type != null && type.equals("hierAlign"))
        {
            return ParameterType.HIERARCHY_ALIGNMENT;
        }
        else if (type != null && type.equals("horzAlign"))
        {
            return ParameterType.HORIZONTAL_ALIGNMENT;
        }
        else if (type != null && type.equals("linDir"))
        {
            return ParameterType.LINEAR_DIRECTION;
        }
        else if (type != null && type.equals("lnSpAfChP"))
        {
            return ParameterType.LINE_SPACING_AFTER_CHILDREN_PARAGRAPH;
        }
        else if (type != null && type.equals("lnSpAfParP"))
        {
            return ParameterType.LINE_SPACING_AFTER_PARENT_PARAGRAPH;
        }
        else if (type != null && type.equals("lnSpCh"))
        {
            return ParameterType.LINE_SPACING_CHILDREN;
        }
        else if (type != null && type.equals("lnSpPar"))
        {
            return ParameterType.LINE_SPACING_PARENT;
        }
        else if (type != null && type.equals("nodeHorzAlign"))
        {
            return ParameterType.NODE_HORIZONTAL_ALIGNMENT;
        }
        else if (type != null && type.equals("nodeVertAlign"))
        {
            return ParameterType.NODE_VERTICAL_ALIGNMENT;
        }
        else if (type != null && type.equals("off"))
        {
            return ParameterType.OFFSET;
        }
        else if (type != null && type.equals("parTxLTRAlign"))
        {
            return ParameterType.PARENT_TEXT_LEFT_TO_RIGHT_ALIGNMENT;
        }
        else if (type != null && type.equals("parTxRTLAlign"))
        {
            return ParameterType.PARENT_TEXT_RIGHT_TO_LEFT_ALIGNMENT;
        }
        else if (type != null && type.equals("pyraAcctBkgdNode"))
        {
            return ParameterType.PYRAMID_ACCENT_BACKGROUND_NODE;
        }
        else if (type != null && type.equals("pyraAcctPos"))
        {
            return ParameterType.PYRAMID_ACCENT_POSITION;
        }
        else if (type != null && type.equals("pyraAcctTxMar"))
        {
            return ParameterType.PYRAMID_ACCENT_TEXT_MARGIN;
        }
        else if (type != null && type.equals("pyraAcctTxNode"))
        {
            return ParameterType.PYRAMID_ACCENT_TEXT_NODE;
        }
        else if (type != null && type.equals("pyraLvlNode"))
        {
            return ParameterType.PYRAMID_LEVEL_NODE;
        }
        else if (type != null && type.equals("rotPath"))
        {
            return ParameterType.ROTATION_PATH;
        }
        else if (type != null && type.equals("rtShortDist"))
        {
            return ParameterType.ROUTE_SHORTEST_DISTANCE;
        }
        else if (type != null && type.equals("secChAlign"))
        {
            return ParameterType.SECONDARY_CHILD_ALIGNMENT;
        }
        else if (type != null && type.equals("secLinDir"))
        {
            return ParameterType.SECONDARY_LINEAR_DIRECTION;
        }
        else if (type != null && type.equals("shpTxLTRAlignCh"))
        {
            return ParameterType.SHAPE_TEXT_LEFT_TO_RIGHT_ALIGNMENT;
        }
        else if (type != null && type.equals("shpTxRTLAlignCh"))
        {
            return ParameterType.SHAPE_TEXT_RIGHT_TO_LEFT_ALIGNMENT;
        }
        else if (type != null && type.equals("spanAng"))
        {
            return ParameterType.SPAN_ANGLE;
        }
        else if (type != null && type.equals("srcNode"))
        {
            return ParameterType.SOURCE_NODE;
        }
        else if (type != null && type.equals("stAng"))
        {
            return ParameterType.START_ANGLE;
        }
        else if (type != null && type.equals("stBulletLvl"))
        {
            return ParameterType.START_BULLETS_AT_LEVEL;
        }
        else if (type != null && type.equals("stElem"))
        {
            return ParameterType.START_ELEMENT;
        }
        else if (type != null && type.equals("txAnchorHorz"))
        {
            return ParameterType.TEXT_ANCHOR_HORIZONTAL;
        }
        else if (type != null && type.equals("txAnchorHorzCh"))
        {
            return ParameterType.TEXT_ANCHOR_HORIZONTAL_WITH_CHILDREN;
        }
        else if (type != null && type.equals("txAnchorVert"))
        {
            return ParameterType.TEXT_ANCHOR_VERTICAL;
        }
        else if (type != null && type.equals("txAnchorVertCh"))
        {
            return ParameterType.TEXT_ANCHOR_VERTICAL_WITH_CHILDREN;
        }
        else if (type != null && type.equals("txBlDir"))
        {
            return ParameterType.TEXT_BLOCK_DIRECTION;
        }
        else if (type != null && type.equals("txDir"))
        {
            return ParameterType.TEXT_DIRECTION;
        }
        else if (type != null && type.equals("vertAlign"))
        {
            return ParameterType.VERTICAL_ALIGNMENT;
        }
        else
        {
            return ParameterType.NONE;
        }
    }

    /**
     * Emits the same spellings the parser accepts, including the mixed-case "bkPtFixedVal" and the
     * short "ar", "dim" and "off". NONE or null gives "none", which parseParameterType turns back
     * into NONE because no parameter token is spelled that way.
     */
    static String parseParameterType(ParameterType type)
    {        
        if (type == ParameterType.TEXT_ALIGNMENT)
        {
            return "alignTx";
        }
        else if (type == ParameterType.ASPECT_RATIO)
        {
            return "ar";
        }
        else if (type == ParameterType.AUTO_TEXT_ROTATION)
        {
            return "autoTxRot";
        }
        else if (type == ParameterType.BEGINNING_POINTS)
        {
            return "begPts";
        }
        else if (type == ParameterType.BEGINNING_ARROWHEAD_STYLE)
        {
            return "begSty";
        }
        else if (type == ParameterType.BEND_POINT)
        {
            return "bendPt";
        }
        else if (type == ParameterType.BREAKPOINT)
        {
            return "bkpt";
        }
        else if (type == ParameterType.BREAKPOINT_FIXED_VALUE)
        {
            return "bkPtFixedVal";
        }
        else if (type == ParameterType.CHILD_ALIGNMENT)
        {
            return "chAlign";
        }
        else if (type == ParameterType.CHILD_DIRECTION)
        {
            return "chDir";
        }
        else if (type == ParameterType.CONNECTION_ROUTE)
        {
            return "connRout";
        }
        else if (type == ParameterType.CONTINUE_DIRECTION)
        {
            return "contDir";
        }
        else if (type == ParameterType.CENTER_SHAPE_MAPPING)
        {
            return "ctrShpMap";
        }
        else if (type == ParameterType.CONNECTOR_DIMENSION)
        {
            return "dim";
        }
        else if (type == ParameterType.DESTINATION_NODE)
        {
            return "dstNode";
        }
        else if (type == ParameterType.END_POINTS)
        {
            return "endPts";
        }
        else if (type == ParameterType.END_STYLE)
        {
            return "endSty";
        }
        else if (type == ParameterType.FALLBACK_SCALE)
        {
            return "fallback";
        }
        else if (type == ParameterType.FLOW_DIRECTION)
        {
            return "flowDir";
        }
        else if (type == ParameterType.GROW_DIRECTION)
        {
            return "grDir";
        }
        else if (type == ParameterType.HIERARCHY_ALIGNMENT)
        {
            return "hierAlign";
        }
        else if (type == ParameterType.HORIZONTAL_ALIGNMENT)
        {
            return "horzAlign";
        }
        else if (type == ParameterType.LINEAR_DIRECTION)
        {
            return "linDir";
        }
        else if (type == ParameterType.LINE_SPACING_AFTER_CHILDREN_PARAGRAPH)
        {
            return "lnSpAfChP";
        }
        else if (type == ParameterType.LINE_SPACING_AFTER_PARENT_PARAGRAPH)
        {
            return "lnSpAfParP";
        }
        else if (type == ParameterType.LINE_SPACING_CHILDREN)
        {
            return "lnSpCh";
        }
        else if (type == ParameterType.LINE_SPACING_PARENT)
        {
            return "lnSpPar";
        }
        else if (type == ParameterType.NODE_HORIZONTAL_ALIGNMENT)
        {
            return "nodeHorzAlign";
        }
        else if (type == ParameterType.NODE_VERTICAL_ALIGNMENT)
        {
            return "nodeVertAlign";
        }
        else if (type == ParameterType.OFFSET)
        {
            return "off";
        }
        else if (type == ParameterType.PARENT_TEXT_LEFT_TO_RIGHT_ALIGNMENT)
        {
            return "parTxLTRAlign";
        }
        else if (type == ParameterType.PARENT_TEXT_RIGHT_TO_LEFT_ALIGNMENT)
        {
            return "parTxRTLAlign";
        }
        else if (type == ParameterType.PYRAMID_ACCENT_BACKGROUND_NODE)
        {
            return "pyraAcctBkgdNode";
        }
        else if (type == ParameterType.PYRAMID_ACCENT_POSITION)
        {
            return "pyraAcctPos";
        }
        else if (type == ParameterType.PYRAMID_ACCENT_TEXT_MARGIN)
        {
            return "pyraAcctTxMar";
        }
        else if (type == ParameterType.PYRAMID_ACCENT_TEXT_NODE)
        {
            return "pyraAcctTxNode";
        }
        else if (type == ParameterType.PYRAMID_LEVEL_NODE)
        {
            return "pyraLvlNode";
        }
        else if (type == ParameterType.ROTATION_PATH)
        {
            return "rotPath";
        }
        else if (type == ParameterType.ROUTE_SHORTEST_DISTANCE)
        {
            return "rtShortDist";
        }
        else if (type == ParameterType.SECONDARY_CHILD_ALIGNMENT)
        {
            return "secChAlign";
        }
        else if (type == ParameterType.SECONDARY_LINEAR_DIRECTION)
        {
            return "secLinDir";
        }
        else if (type == ParameterType.SHAPE_TEXT_LEFT_TO_RIGHT_ALIGNMENT)
        {
            return "shpTxLTRAlignCh";
        }
        else if (type == ParameterType.SHAPE_TEXT_RIGHT_TO_LEFT_ALIGNMENT)
        {
            return "shpTxRTLAlignCh";
        }
        else if (type == ParameterType.SPAN_ANGLE)
        {
            return "spanAng";
        }
        else if (type == ParameterType.SOURCE_NODE)
        {
            return "srcNode";
        }
        else if (type == ParameterType.START_ANGLE)
        {
            return "stAng";
        }
        else if (type == ParameterType.START_BULLETS_AT_LEVEL)
        {
            return "stBulletLvl";
        }
        else if (type == ParameterType.START_ELEMENT)
        {
            return "stElem";
        }
        else if (type == ParameterType.TEXT_ANCHOR_HORIZONTAL)
        {
            return "txAnchorHorz";
        }
        else if (type == ParameterType.TEXT_ANCHOR_HORIZONTAL_WITH_CHILDREN)
        {
            return "txAnchorHorzCh";
        }
        else if (type == ParameterType.TEXT_ANCHOR_VERTICAL)
        {
            return "txAnchorVert";
        }
        else if (type == ParameterType.TEXT_ANCHOR_VERTICAL_WITH_CHILDREN)
        {
            return "txAnchorVertCh";
        }
        else if (type == ParameterType.TEXT_BLOCK_DIRECTION)
        {
            return "txBlDir";
        }
        else if (type == ParameterType.TEXT_DIRECTION)
        {
            return "txDir";
        }
        else if (type == ParameterType.VERTICAL_ALIGNMENT)
        {
            return "vertAlign";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Constraint tokens, including the single letters "b", "h", "l", "r", "t" and "w" and the
     * series "userA" through "userZ", each with its own constant. The literal "none" yields
     * UNKNOWN, while null or an unlisted spelling yields NONE. Exact equals stops "h" from
     * matching "hOff" or "hArH".
     */
    static ConstraintType parseConstraintType(String type)
    {        
        if (type != null && type.equals("alignOff"))
        {
            return ConstraintType.ALIGNMENT_OFFSET;
        }
        else if (type != null && type.equals("b"))
        {
            return ConstraintType.BOTTOM;
        }
        else if (type != null && type.equals("begMarg"))
        {
            return ConstraintType.BEGINNING_MARGIN;
        }
        else if (type != null && type.equals("begPad"))
        {
            return ConstraintType.BEGINNING_PADDING;
        }
        else if (type != null && type.equals("bendDist"))
        {
            return ConstraintType.BENDING_DISTANCE;
        }
        else if (type != null && type.equals("bMarg"))
        {
            return ConstraintType.BOTTOM_MARGIN;
        }
        else if (type != null && type.equals("bOff"))
        {
            return ConstraintType.BOTTOM_OFFSET;
        }
        else if (type != null && type.equals("connDist"))
        {
            return ConstraintType.CONNECTION_DISTANCE;
        }
        else if (type != null && type.equals("ctrX"))
        {
            return ConstraintType.CENTER_HEIGHT;
        }
        else if (type != null && type.equals("ctrXOff"))
        {
            return ConstraintType.CENTER_X_OFFSET;
        }
        else if (type != null && type.equals("ctrY"))
        {
            return ConstraintType.CENTER_WIDTH;
        }
        else if (type != null && type.equals("ctrYOff"))
        {
            return ConstraintType.CENTER_Y_OFFSET;
        }
        else if (type != null && type.equals("diam"))
        {
            return ConstraintType.DIAMETER;
        }
        else if (type != null && type.equals("endMarg"))
        {
            return ConstraintType.END_MARGIN;
        }
        else if (type != null && type.equals("endPad"))
        {
            return ConstraintType.END_PADDING;
        }
        else if (type != null && type.equals("h"))
        {
            return ConstraintType.HEIGHT;
        }
        else if (type != null && type.equals("hArH"))
        {
            return ConstraintType.ARROWHEAD_HEIGHT;
        }
        else if (type != null && type.equals("hOff"))
        {
            return ConstraintType.HEIGHT_OFFSET;
        }
        else if (type != null && type.equals("l"))
        {
            return ConstraintType.LEFT;
        }
        else if (type != null && type.equals("lMarg"))
        {
            return ConstraintType.LEFT_MARGIN;
        }
        else if (type != null && type.equals("lOff"))
        {
            return ConstraintType.LEFT_OFFSET;
        }
        else if (type != null && type.equals("none"))
        {
            // An explicit "none" is kept apart from the catch-all NONE returned at the end of the
            // chain.
            return ConstraintType.UNKNOWN;
        }
        else if (type != null && type.equals("primFontSz"))
        {
            return ConstraintType.PRIMARY_FONT_SIZE;
        }
        else if (type != null && type.equals("pyraAcctRatio"))
        {
            return ConstraintType.PYRAMID_ACCENT_RATIO;
        }
        else if (type != null && type.equals("r"))
        {
            return ConstraintType.RIGHT;
        }
        else if (type != null && type.equals("rMarg"))
        {
            return ConstraintType.RIGTH_MARGIN;
        }
        else if (type != null && type.equals("rOff"))
        {
            return ConstraintType.RIGTH_OFFSET;
        }
        else if (type != null && type.equals("secFontSz"))
        {
            return ConstraintType.SECONDARY_FONT_SIZE;
        }
        else if (type != null && type.equals("secSibSp"))
        {
            return ConstraintType.SECONDARY_SIBLING_SPACING;
        }
        else if (type != null && type.equals("sibSp"))
        {
            return ConstraintType.SIBLING_SPACING;
        }
        else if (type != null && type.equals("sp"))
        {
            return ConstraintType.SPACING;
        }
        else if (type != null && type.equals("stemThick"))
        {
            return ConstraintType.STEM_THICKNESS;
        }
        else if (type != null && type.equals("t"))
        {
            return ConstraintType.TOP;
        }
        else if (type != null && type.equals("tMarg"))
        {
            return ConstraintType.TOP_MARGIN;
        }
        else if (type != null && type.equals("tOff"))
        {
            return ConstraintType.TOP_OFFSET;
        }
        else if (type != null && type.equals("userA"))
        {
            return ConstraintType.USER_DEFINED_A;
        }
        else if (type != null && type.equals("userB"))
        {
            return ConstraintType.USER_DEFINED_B;
        }
        else if (type != null && type.equals("userC"))
        {
            return ConstraintType.USER_DEFINED_C;
        }
        else if (type != null && type.equals("userD"))
        {
            return ConstraintType.USER_DEFINED_D;
        }
        else if (type != null && type.equals("userE"))
        {
            return ConstraintType.USER_DEFINED_E;
        }
        else if (type != null && type.equals("userF"))
        {
            return ConstraintType.USER_DEFINED_F;
        }
        else if (type != null && type.equals("userG"))
        {
            return ConstraintType.USER_DEFINED_G;
        }
        else if (type != null && type.equals("userH"))
        {
            return ConstraintType.USER_DEFINED_H;
        }
        else if (type != null && type.equals("userI"))
        {
            return ConstraintType.USER_DEFINED_I;
        }
        else if (type != null && type.equals("userJ"))
        {
            return ConstraintType.USER_DEFINED_J;
        }
        else if (type != null && type.equals("userK"))
        {
            return ConstraintType.USER_DEFINED_K;
        }
        else if (type != null && type.equals("userL"))
        {
            return ConstraintType.USER_DEFINED_L;
        }
        else if (type != null && type.equals("userM"))
        {
            return ConstraintType.USER_DEFINED_M;
        }
        else if (type != null && type.equals("userN"))
        {
            return ConstraintType.USER_DEFINED_N;
        }
        else if (type != null && type.equals("userO"))
        {
            return ConstraintType.USER_DEFINED_O;
        }
        else if (type != null && type.equals("userP"))
        {
            return ConstraintType.USER_DEFINED_P;
        }
        else if (type != null && type.equals("userQ"))
        {
            return ConstraintType.USER_DEFINED_Q;
        }
        else if (type != null && type.equals("userR"))
        {
            return ConstraintType.USER_DEFINED_R;
        }
        else if (type != null && type.equals("userS"))
        {
            return ConstraintType.USER_DEFINED_S;
        }
        else if (type != null && type.equals("userT"))
        {
            return ConstraintType.USER_DEFINED_T;
        }
        else if (type != null && type.equals("userU"))
        {
            return ConstraintType.USER_DEFINED_U;
        }
        else if (type != null && type.equals("userV"))
        {
            return ConstraintType.USER_DEFINED_V;
        }
        else if (type != null && type.equals("userW"))
        {
            return ConstraintType.USER_DEFINED_W;
        }
        else if (type != null && type.equals("userX"))
        {
            return ConstraintType.USER_DEFINED_X;
        }
        else if (type != null && type.equals("userY"))
        {
            return ConstraintType.USER_DEFINED_Y;
        }
        else if (type != null && type.equals("userZ"))
        {
            return ConstraintType.USER_DEFINED_Z;
        }
        else if (type != null && type.equals("w"))
        {
            return ConstraintType.WIDTH;
        }
        else if (type != null && type.equals("wArH"))
        {
            return ConstraintType.ARROWHEAD_WIDTH;
        }
        else if (type != null && type.equals("wOff"))
        {
            return ConstraintType.WIDTH_OFFSET;
        }
        else
        {
            return ConstraintType.NONE;
        }
    }

    /**
     * Writes each constraint token. UNKNOWN, NONE and null all produce "none", which
     * parseConstraintType returns as UNKNOWN, so NONE becomes "none", which becomes UNKNOWN after
     * a round trip.
     */
    static String parseConstraintType(ConstraintType type)
    {        
        if (type == ConstraintType.ALIGNMENT_OFFSET)
        {
            return "alignOff";
        }
        else if (type == ConstraintType.BOTTOM)
        {
            return "b";
        }
        else if (type == ConstraintType.BEGINNING_MARGIN)
        {
            return "begMarg";
        }
        else if (type == ConstraintType.BEGINNING_PADDING)
        {
            return "begPad";
        }
        else if (type == ConstraintType.BENDING_DISTANCE)
        {
            return "bendDist";
        }
        else if (type == ConstraintType.BOTTOM_MARGIN)
        {
            return "bMarg";
        }
        else if (type == ConstraintType.BOTTOM_OFFSET)
        {
            return "bOff";
        }
        else if (type == ConstraintType.CONNECTION_DISTANCE)
        {
            return "connDist";
        }
        else if (type == ConstraintType.CENTER_HEIGHT)
        {
            return "ctrX";
        }
        else if (type == ConstraintType.CENTER_X_OFFSET)
        {
            return "ctrXOff";
        }
        else if (type == ConstraintType.CENTER_WIDTH)
        {
            return "ctrY";
        }
        else if (type == ConstraintType.CENTER_Y_OFFSET)
        {
            return "ctrYOff";
        }
        else if (type == ConstraintType.DIAMETER)
        {
            return "diam";
        }
        else if (type == ConstraintType.END_MARGIN)
        {
            return "endMarg";
        }
        else if (type == ConstraintType.END_PADDING)
        {
            return "endPad";
        }
        else if (type == ConstraintType.HEIGHT)
        {
            return "h";
        }
        else if (type == ConstraintType.ARROWHEAD_HEIGHT)
        {
            return "hArH";
        }
        else if (type == ConstraintType.HEIGHT_OFFSET)
        {
            return "hOff";
        }
        else if (type == ConstraintType.LEFT)
        {
            return "l";
        }
        else if (type == ConstraintType.LEFT_MARGIN)
        {
            return "lMarg";
        }
        else if (type == ConstraintType.LEFT_OFFSET)
        {
            return "lOff";
        }
        else if (type == ConstraintType.UNKNOWN)
        {
            return "none";
        }
        else if (type == ConstraintType.PRIMARY_FONT_SIZE)
        {
            return "primFontSz";
        }
        else if (type == ConstraintType.PYRAMID_ACCENT_RATIO)
        {
            return "pyraAcctRatio";
        }
        else if (type == ConstraintType.RIGHT)
        {
            return "r";
        }
        else if (type == ConstraintType.RIGTH_MARGIN)
        {
            return "rMarg";
        }
        else if (type == ConstraintType.RIGTH_OFFSET)
        {
            return "rOff";
        }
        else if (type == ConstraintType.SECONDARY_FONT_SIZE)
        {
            return "secFontSz";
        }
        else if (type == ConstraintType.SECONDARY_SIBLING_SPACING)
        {
            return "secSibSp";
        }
        else if (type == ConstraintType.SIBLING_SPACING)
        {
            return "sibSp";
        }
        else if (type == ConstraintType.SPACING)
        {
            return "sp";
        }
        else if (type == ConstraintType.STEM_THICKNESS)
        {
            return "stemThick";
        }
        else if (type == ConstraintType.TOP)
        {
            return "t";
        }
        else if (type == ConstraintType.TOP_MARGIN)
        {
            return "tMarg";
        }
        else if (type == ConstraintType.TOP_OFFSET)
        {
            return "tOff";
        }
        else if (type == ConstraintType.USER_DEFINED_A)
        {
            return "userA";
        }
        else if (type == ConstraintType.USER_DEFINED_B)
        {
            return "userB";
        }
        else if (type == ConstraintType.USER_DEFINED_C)
        {
            return "userC";
        }
        else if (type == ConstraintType.USER_DEFINED_D)
        {
            return "userD";
        }
        else if (type == ConstraintType.USER_DEFINED_E)
        {
            return "userE";
        }
        else if (type == ConstraintType.USER_DEFINED_F)
        {
            return "userF";
        }
        else if (type == ConstraintType.USER_DEFINED_G)
        {
            return "userG";
        }
        else if (type == ConstraintType.USER_DEFINED_H)
        {
            return "userH";
        }
        else if (type == ConstraintType.USER_DEFINED_I)
        {
            return "userI";
        }
        else if (type == ConstraintType.USER_DEFINED_J)
        {
            return "userJ";
        }
        else if (type == ConstraintType.USER_DEFINED_K)
        {
            return "userK";
        }
        else if (type == ConstraintType.USER_DEFINED_L)
        {
            return "userL";
        }
        else if (type == ConstraintType.USER_DEFINED_M)
        {
            return "userM";
        }
        else if (type == ConstraintType.USER_DEFINED_N)
        {
            return "userN";
        }
        else if (type == ConstraintType.USER_DEFINED_O)
        {
            return "userO";
        }
        else if (type == ConstraintType.USER_DEFINED_P)
        {
            return "userP";
        }
        else if (type == ConstraintType.USER_DEFINED_Q)
        {
            return "userQ";
        }
        else if (type == ConstraintType.USER_DEFINED_R)
        {
            return "userR";
        }
        else if (type == ConstraintType.USER_DEFINED_S)
        {
            return "userS";
        }
        else if (type == ConstraintType.USER_DEFINED_T)
        {
            return "userT";
        }
        else if (type == ConstraintType.USER_DEFINED_U)
        {
            return "userU";
        }
        else if (type == ConstraintType.USER_DEFINED_V)
        {
            return "userV";
        }
        else if (type == ConstraintType.USER_DEFINED_W)
        {
            return "userW";
        }
        else if (type == ConstraintType.USER_DEFINED_X)
        {
            return "userX";
        }
        else if (type == ConstraintType.USER_DEFINED_Y)
        {
            return "userY";
        }
        else if (type == ConstraintType.USER_DEFINED_Z)
        {
            return "userZ";
        }
        else if (type == ConstraintType.WIDTH)
        {
            return "w";
        }
        else if (type == ConstraintType.ARROWHEAD_WIDTH)
        {
            return "wArH";
        }
        else if (type == ConstraintType.WIDTH_OFFSET)
        {
            return "wOff";
        }
        else
        {
            return "none";
        }
    }

    /**
     * Shared tokenizer for the list parsers. It splits on a single space character and keeps only
     * non-empty pieces, so runs of spaces and leading spaces do not create empty entries. Tabs and
     * newlines are not separators and stay inside tokens. A null argument throws a
     * NullPointerException from split.
     */
    private static List<String> parseValues(String value)
    {
        List<String> list = new ArrayList<String>();
        // String.split takes a regular expression. A single space is matched literally, and
        // trailing empty strings are already dropped by split itself.
        String[] splitted = value.split(" ");

        for (int i = 0; i < splitted.length; i++)
        {
            // Removes the empty strings that split leaves between adjacent spaces or before a
            // leading space. For example, " 1  2 " splits to "", "1", "", "2", and the list keeps
            // "1" and "2".
            if (splitted[i].length() > 0)
            {
                list.add(splitted[i]);
            }
        }

        return list;
    }
    /**
     * Turns a space-separated string into an int array of the same length as the token list. "3 -1
     * 7" gives {3, -1, 7}, and an empty or all-space string gives a zero-length array.
     */
    static int[] parseInts(String value)
    {
        List<String> list = parseValues(value);
        int[] returnArray = new int[list.size()];

        for (int i = 0; i < returnArray.length; i++)
        {
            // Integer.parseInt throws NumberFormatException for a token that is not a decimal int,
            // such as "1.5", "x" or a value beyond the int range. The whole conversion then fails,
            // with no partial array returned.
            returnArray[i] = Integer.parseInt(list.get(i));
        }

        return returnArray;
    }
    
    /**
     * Inverse of the list parser above: it writes the decimal form of each int, separated by
     * single spaces. {3, -1, 7} gives "3 -1 7", and a zero-length array gives an empty string.
     */
    static String parseInts(int[] value)
    {
        String stringValue = "";

        for (int i = 0; i < value.length; i++)
        {
            stringValue += value[i];

            // The separator is added only between elements, so the result has no leading or
            // trailing space and parses back to the same values.
            if (i < value.length - 1)
            {
                stringValue += " ";
            }
        }

        return stringValue;
    }
    
    /**
     * Applies parseBoolean to each token, so only "1" and "true" become true and every other
     * token, such as "0", "TRUE" or "no", becomes false. "1 0 true" gives {true, false, true}.
     */
    static boolean[] parseBooleans(String value)
    {
        List<String> list = parseValues(value);
        boolean[] returnArray = new boolean[list.size()];

        for (int i = 0; i < returnArray.length; i++)
        {
            returnArray[i] = parseBoolean(list.get(i));
        }

        return returnArray;
    }
    
    /**
     * Always writes the words "true" and "false", never "1" and "0". {true, false} becomes "true
     * false", which parseBooleans reads back unchanged, while an input of "1 0" comes back out as
     * "true false".
     */
    static String parseBooleans(boolean[] value)
    {
        String stringValue = "";

        for (int i = 0; i < value.length; i++)
        {
        	if (value[i])
        	{
        		stringValue += "true";
        	}
        	else
        	{
        		stringValue += "false";
        	}

            if (i < value.length - 1)
            {
            	stringValue += " ";
            }
        }

        return stringValue;
    }
    
    /**
     * Parses each token with parseAxisType, so unknown tokens become NONE instead of failing and
     * the array length always equals the token count. "ch foo none" gives {CHILD, NONE, NO_NODE}.
     */
    static AxisType[] parseAxisTypes(String value)
    {
        List<String> list = parseValues(value);
        AxisType[] returnArray = new AxisType[list.size()];

        for (int i = 0; i < returnArray.length; i++)
        {
            returnArray[i] = parseAxisType(list.get(i));
        }

        return returnArray;
    }
    
    /**
     * Joins parseAxisType output with single spaces. Because NONE and NO_NODE both write "none",
     * the array {CHILD, NONE} becomes "ch none", which parses back as {CHILD, NO_NODE}.
     */
    static String parseAxisTypes(AxisType[] value)
    {
        String stringValue = "";

        for (int i = 0; i < value.length; i++)
        {
            stringValue += parseAxisType(value[i]);

            if (i < value.length - 1)
            {
                stringValue += " ";
            }
        }

        return stringValue;
    }
    
    /**
     * Parses each token with parseElementType. Unknown tokens, and "none", become NONE in their
     * slot, so "node x pres" gives {NODE, NONE, PRESENTATION}.
     */
    static ElementType[] parseElementTypes(String value)
    {
        List<String> list = parseValues(value);
        ElementType[] returnArray = new ElementType[list.size()];

        for (int i = 0; i < returnArray.length; i++)
        {
            returnArray[i] = parseElementType(list.get(i));
        }

        return returnArray;
    }
    
	/**
	 * Joins parseElementType output with single spaces. NONE writes "none", which
	 * parseElementTypes reads back as NONE, so an element array round-trips to the same constants.
	 * A zero-length array gives an empty string.
	 */
	static String parseElementTypes(ElementType[] value)
	{
		String stringValue = "";

		for (int i = 0; i < value.length; i++)
		{
			stringValue += parseElementType(value[i]);

			if (i < value.length - 1)
			{
				stringValue += " ";
			}
		}

		return stringValue;
	}
    
}
