/*
 * Produces a relocated copy of a formula tree by recursive descent. Each composite node is rebuilt
 * around its shifted children, while leaves and unchanged references are returned as the same
 * objects, so the input and output trees may share nodes. Only CellRefNode, ColRangeNode and
 * RowRangeNode carry coordinates. Each of these computes new positions, checks them against the
 * sheet limits below, and substitutes a #REF! literal when a position falls outside them. The
 * input tree is never modified: no branch assigns to a field of the node it was given.
 */
package com.syterel.calc.parsing;

import com.syterel.calc.engine.CalcValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Shifts the relative references of a formula tree by a row/column offset.
 * References moved outside the sheet become a #REF! literal.
 *
 * Absolute parts ({@code $}) never move. Name, table and array nodes
 * are position-independent and pass through unchanged.
 */
public final class AstRelocator {

    /**
     * Inclusive upper bounds for 1-based coordinates; any position below 1 is equally out of
     * range.
     */
    private static final int MaxColumn = 16384; // column XFD
    private static final int MaxRow = 1048576;

    private AstRelocator() {}

    /** Shift all relative references in a tree by (rowDelta, colDelta). */
    public static AstNode shift(AstNode node, int rowDelta, int colDelta) {
        // A zero offset returns the tree itself rather than a copy.
        if (rowDelta == 0 && colDelta == 0) {
            return node;
        }
        // A null child matches none of the type checks and comes back as null from the final
        // return.
        if (node instanceof LiteralNode || node instanceof MissingNode
                || node instanceof NameNode || node instanceof TableRefNode
                || node instanceof ArrayNode) {
            return node;
        }
        if (node instanceof CellRefNode) {
            CellRefNode c = (CellRefNode) node;
            int col = c.absCol ? c.col : c.col + colDelta;
            int row = c.absRow ? c.row : c.row + rowDelta;
            // Bounds are checked on the shifted values, so one relative axis leaving the sheet
            // replaces the whole reference. For example, relative column 1 with colDelta -1 gives
            // 0 and yields #REF!.
            if (col < 1 || col > MaxColumn || row < 1 || row > MaxRow) {
                return new LiteralNode(CalcValue.ErrRef);
            }
            // Reached when every axis that could move is absolute, e.g. $A$1 under any delta; in
            // that case the original node is reused.
            if (col == c.col && row == c.row) {
                return c;
            }
            CellRefNode n = new CellRefNode();
            n.book = c.book;
            n.sheetA = c.sheetA;
            n.sheetB = c.sheetB;
            n.col = col;
            n.row = row;
            n.absCol = c.absCol;
            n.absRow = c.absRow;
            return n;
        }
        // Column ranges ignore rowDelta. For example, relative A:C (c1=1, c2=3) shifted by
        // colDelta +2 becomes 3..5, that is C:E.
        if (node instanceof ColRangeNode) {
            ColRangeNode r = (ColRangeNode) node;
            int c1 = r.abs1 ? r.c1 : r.c1 + colDelta;
            int c2 = r.abs2 ? r.c2 : r.c2 + colDelta;
            if (c1 < 1 || c1 > MaxColumn || c2 < 1 || c2 > MaxColumn) {
                return new LiteralNode(CalcValue.ErrRef);
            }
            if (c1 == r.c1 && c2 == r.c2) {
                return r;
            }
            ColRangeNode n = new ColRangeNode();
            n.book = r.book;
            n.sheetA = r.sheetA;
            n.sheetB = r.sheetB;
            n.c1 = c1;
            n.c2 = c2;
            n.abs1 = r.abs1;
            n.abs2 = r.abs2;
            return n;
        }
        // Row ranges ignore colDelta, mirroring the column case above.
        if (node instanceof RowRangeNode) {
            RowRangeNode r = (RowRangeNode) node;
            int r1 = r.abs1 ? r.r1 : r.r1 + rowDelta;
            int r2 = r.abs2 ? r.r2 : r.r2 + rowDelta;
            if (r1 < 1 || r1 > MaxRow || r2 < 1 || r2 > MaxRow) {
                return new LiteralNode(CalcValue.ErrRef);
            }
            if (r1 == r.r1 && r2 == r.r2) {
                return r;
            }
            RowRangeNode n = new RowRangeNode();
            n.book = r.book;
            n.sheetA = r.sheetA;
            n.sheetB = r.sheetB;
            n.r1 = r1;
            n.r2 = r2;
            n.abs1 = r.abs1;
            n.abs2 = r.abs2;
            return n;
        }
        // Endpoints are shifted independently. An endpoint that leaves the sheet becomes a #REF!
        // literal inside a new RangeNode; the range as a whole is not replaced.
        if (node instanceof RangeNode) {
            RangeNode r = (RangeNode) node;
            RangeNode n = new RangeNode();
            n.left = shift(r.left, rowDelta, colDelta);
            n.right = shift(r.right, rowDelta, colDelta);
            return n;
        }
        // Arguments are shifted in order. MissingNode entries come back as the same singleton
        // through the leaf check above.
        if (node instanceof FuncNode) {
            FuncNode f = (FuncNode) node;
            List<AstNode> args = new ArrayList<AstNode>(f.args.size());
            for (AstNode a : f.args) {
                args.add(shift(a, rowDelta, colDelta));
            }
            FuncNode n = new FuncNode();
            n.name = f.name;
            n.args = args;
            return n;
        }
        if (node instanceof BinNode) {
            BinNode b = (BinNode) node;
            BinNode n = new BinNode();
            n.op = b.op;
            n.l = shift(b.l, rowDelta, colDelta);
            n.r = shift(b.r, rowDelta, colDelta);
            return n;
        }
        if (node instanceof NegNode) {
            NegNode x = (NegNode) node;
            NegNode n = new NegNode();
            n.operand = shift(x.operand, rowDelta, colDelta);
            return n;
        }
        if (node instanceof PosNode) {
            PosNode x = (PosNode) node;
            PosNode n = new PosNode();
            n.operand = shift(x.operand, rowDelta, colDelta);
            return n;
        }
        if (node instanceof ImplicitIntersectNode) {
            ImplicitIntersectNode i = (ImplicitIntersectNode) node;
            ImplicitIntersectNode n = new ImplicitIntersectNode();
            n.operand = shift(i.operand, rowDelta, colDelta);
            return n;
        }
        if (node instanceof PercentNode) {
            PercentNode p = (PercentNode) node;
            PercentNode n = new PercentNode();
            n.operand = shift(p.operand, rowDelta, colDelta);
            return n;
        }
        // Union members keep their order and are shifted one by one, so a single out-of-range
        // member turns into #REF! while the others move.
        if (node instanceof UnionNode) {
            UnionNode u = (UnionNode) node;
            List<AstNode> items = new ArrayList<AstNode>(u.items.size());
            for (AstNode it : u.items) {
                items.add(shift(it, rowDelta, colDelta));
            }
            UnionNode n = new UnionNode();
            n.items = items;
            return n;
        }
        if (node instanceof IntersectNode) {
            IntersectNode i = (IntersectNode) node;
            IntersectNode n = new IntersectNode();
            n.l = shift(i.l, rowDelta, colDelta);
            n.r = shift(i.r, rowDelta, colDelta);
            return n;
        }
        if (node instanceof SpillNode) {
            SpillNode s = (SpillNode) node;
            SpillNode n = new SpillNode();
            n.operand = shift(s.operand, rowDelta, colDelta);
            return n;
        }
        // Both the call target and its arguments are shifted, because the target is itself an
        // expression that may contain references.
        if (node instanceof CallNode) {
            CallNode c = (CallNode) node;
            List<AstNode> args = new ArrayList<AstNode>(c.args.size());
            for (AstNode a : c.args) {
                args.add(shift(a, rowDelta, colDelta));
            }
            CallNode n = new CallNode();
            n.target = shift(c.target, rowDelta, colDelta);
            n.args = args;
            return n;
        }
        // Other node kinds are returned unchanged.
        return node;
    }

}
