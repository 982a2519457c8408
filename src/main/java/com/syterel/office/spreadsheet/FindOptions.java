/*
 * Holds the settings for a find operation: case matching, whole-word, regular-expression and
 * wildcard modes, formatting preservation, a search scope and a result cap. The class only stores
 * these values; clone makes an independent copy of all seven fields.
 */
package com.syterel.office.spreadsheet;

public class FindOptions 
{
	/**
	 * Case matching and formatting preservation start as true, the other flags as false, and
	 * maxResults starts at zero.
	 */
	private boolean matchCase = true;
	private boolean wholeWord;
	private boolean useRegularExpressions;
	private boolean useWildcards;
	private boolean preserveFormatting = true;
	/**
	 * The scope is a plain int taken from SearchScope constants, so any int is accepted without
	 * checking.
	 */
	private int scope = SearchScope.ALL;
	private int maxResults;

    public FindOptions()
    {

    }
    
    /**
     * Sets only the scope; every other field keeps its default.
     */
    public FindOptions(int scope)
    {
    	this.scope = scope;
    }
    
    /**
     * All fields are primitives, so the field-by-field copy shares no state with the original.
     */
    public FindOptions clone()
    {
    	FindOptions findOptions = new FindOptions();
    	
    	findOptions.matchCase = matchCase;
    	findOptions.wholeWord = wholeWord;
    	findOptions.useRegularExpressions = useRegularExpressions;
    	findOptions.useWildcards = useWildcards;
    	findOptions.preserveFormatting = preserveFormatting;
    	findOptions.scope = scope;
    	findOptions.maxResults = maxResults;
           	
        return findOptions;
    }

    public boolean isMatchCase() 
    {
    	return matchCase;
    }
    
    public void setMatchCase(boolean matchCase)
    {
    	this.matchCase = matchCase;
    }
    
    public boolean isWholeWord() 
    {
    	return wholeWord;
    }
    
    public void setWholeWord(boolean wholeWord)
    {
    	this.wholeWord = wholeWord;
    }

    public boolean isUseRegularExpressions()
    {
    	return useRegularExpressions;
    }
    
    public void setUseRegularExpressions(boolean useRegularExpressions)
    {
    	this.useRegularExpressions = useRegularExpressions;
    }
    
    public boolean isUseWildcards()
    {
    	return useWildcards;
    }
    
    public void setUseWildcards(boolean useWildcards)
    {
    	this.useWildcards = useWildcards;
    }
    
    public boolean isPreserveFormatting()
    {
    	return preserveFormatting;
    }
    
    public void setPreserveFormatting(boolean preserveFormatting)
    {
    	this.preserveFormatting = preserveFormatting;
    }
    
    public int getScope()
    {
    	return scope;
    }
    
    public void setScope(int scope)
    {
    	this.scope = scope;
    }
    
    public int getMaxResults()
    {
    	return maxResults;
    }
    
    public void setMaxResults(int maxResults)
    {
    	this.maxResults = maxResults;
    }
}
