package com.syterel.office.spreadsheet;

/**
* Represents a calculation chain cell.
*
*/
public class CalculationChainCell
{
    /**
     * Field defaults mean "not present": flags false, sheetID -1, reference null. toString writes
     * only values that differ from these.
     */
    private boolean isArrayFormula;
    private int sheetID = -1;
    private boolean newDependencyLevel;
    private String reference;
    private boolean isOnChildChain;
    private boolean startNewThread;

    public CalculationChainCell()
    {
    }

    /**
     * Every field is a primitive or an immutable String, so the clone shares nothing mutable with
     * this cell.
     */
    @Override
	public CalculationChainCell clone()
    {
        CalculationChainCell clone = new CalculationChainCell();

        clone.isArrayFormula = this.isArrayFormula;
        clone.sheetID = this.sheetID;
        clone.newDependencyLevel = this.newDependencyLevel;
        clone.reference = this.reference;
        clone.isOnChildChain = this.isOnChildChain;
        clone.startNewThread = this.startNewThread;

        return clone;
    }

    @Override
	public String toString()
    {
        String attributes = "";

        // r is written first, so it leads the attribute list whatever order it was read in.
        if (reference != null)
        {
            attributes = attributes + " r=\"" + reference + "\"";
        }

        // Flags are written as "1" only when true, so false and absent read back the same.
        if (isArrayFormula)
        {
            attributes = attributes + " a=\"1\"";
        }

        // sheetID 0 is written; only negatives are left out. Example: 3 gives i="3".
        if (sheetID > -1)
        {
            attributes = attributes + " i=\"" + sheetID + "\"";
        }

        if (newDependencyLevel)
        {
            attributes = attributes + " l=\"1\"";
        }

        if (isOnChildChain)
        {
            attributes = attributes + " s=\"1\"";
        }

        if (startNewThread)
        {
            attributes = attributes + " t=\"1\"";
        }

        return "<c" + attributes + "/>";
    }

    /**
     * Gets is cell part of array formula.
     * @return is cell part of array formula
     *
     */
    public boolean isArrayFormula()
    {
        return isArrayFormula;
    }

    /**
     * Sets is cell part of array formula.
     * @param isArrayFormula is cell part of array formula
     *
     */
    public void setArrayFormula(boolean isArrayFormula)
    {
        this.isArrayFormula = isArrayFormula;
    }

    /**
     * Gets the sheet ID.
     * @return sheet ID
     *
     */
    public int getSheetID()
    {
        return sheetID;
    }

    /**
     * Sets the sheet ID.
     * @param sheetID sheet ID
     *
     */
    public void setSheetID(int sheetID)
    {
        this.sheetID = sheetID;
    }

    /**
     * Gets starts a new level of dependency.
     * @return starts a new level of dependency
     *
     */
    public boolean isNewDependencyLevel()
    {
        return newDependencyLevel;
    }

    /**
     * Sets starts a new level of dependency.
     * @param newDependencyLevel value
     *
     */
    public void setNewDependencyLevel(boolean newDependencyLevel)
    {
        this.newDependencyLevel = newDependencyLevel;
    }

    /**
     * Gets the cell reference.
     * @return cell reference
     *
     */
    public String getReference()
    {
        return reference;
    }

    /**
     * Sets the cell reference.
     * @param reference cell reference
     *
     */
    public void setReference(String reference)
    {
        this.reference = reference;
    }

    /**
     * Gets created a new child chain.
     * @return created a new child chain
     *
     */
    public boolean isOnChildChain()
    {
        return isOnChildChain;
    }

    /**
     * Sets created a new child chain.
     * @param isOnChildChain created a new child chain
     *
     */
    public void setOnChildChain(boolean isOnChildChain)
    {
        this.isOnChildChain = isOnChildChain;
    }

    /**
     * Gets breaks a child chain started by the previous cell.
     * @return breaks a child chain started by the previous cell
     *
     */
    public boolean isStartNewThread()
    {
        return startNewThread;
    }

    /**
     * Sets breaks a child chain started by the previous cell.
     * @param startNewThread breaks a child chain started by the previous cell
     *
     */
    public void setStartNewThread(boolean startNewThread)
    {
        this.startNewThread = startNewThread;
    }
}
