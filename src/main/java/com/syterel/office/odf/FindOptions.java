package com.syterel.office.odf;

/**
 * Options for the spreadsheet find-and-replace operation. 
 */
public class FindOptions 
{
	/**
	 * Default constructor.
	 */
	public FindOptions()
	{
		
	}
	
	/**
	 * Constructor that specifies find options scope.
	 * 
	 * @param scope the range for search.
	 */
	public FindOptions( int scope )
	{
		// The field defaults have already been applied; this constructor overrides only scope.
		this.scope = scope;
	}
	
	/**
	 * Field initializers run before any constructor body. Both constructors therefore start from
	 * these defaults, and FindOptions(int) changes only scope.
	 */
	private boolean matchCase                  = true;
	private boolean wholeWord                  = false;
	private boolean useRegularExpressions      = false;
	private boolean useWildcards               = false;
	private boolean preserveFormatting         = true;
	/**
	 * 127 is the default scope. This class does not interpret scope values; it only stores them.
	 */
	private int scope                          = 127;
	/**
	 * maxResults defaults to 0. The class does not check this value and accepts any int, negatives
	 * included.
	 */
	private int maxResults                     = 0;

	/**
	 * Copies all seven fields one by one. A field added later must also be copied here, or the
	 * copy silently falls back to its default.
	 */
	public FindOptions clone()
	{
		FindOptions copy = new FindOptions();
		copy.matchCase = this.matchCase;
		copy.wholeWord = this.wholeWord;
		copy.useRegularExpressions = this.useRegularExpressions;
		copy.useWildcards = this.useWildcards;
		copy.preserveFormatting = this.preserveFormatting;
		copy.scope = this.scope;
		copy.maxResults = this.maxResults;
		
		return copy;
	}

	/**
	 * Returns true if case-sensitive search is enabled; otherwise, false. The default value is true.
	 */
	public boolean isMatchCase()
	{
		return matchCase;
	}

	/**
	 * Specifies if case-sensitive search is enabled; otherwise, false. The default value is true.
	 */
	public void setMatchCase( boolean matchCase )
	{
		this.matchCase = matchCase;
	}

	/**
	 * Returns true if complete cell text  represents a matching value; otherwise, false. The default value is false.
	 */
	public boolean isWholeWord()
	{
		return wholeWord;
	}

	/**
	 * Specifies if complete cell text represents a matching value; otherwise, false. The default value is false.
	 */
	public void setWholeWord( boolean wholeWord )
	{
		this.wholeWord = wholeWord;
	}

	/**
	 * Returns true if regular expressions are enabled; otherwise, false. The default value is false.
	 */
	public boolean isUseRegularExpressions()
	{
		return useRegularExpressions;
	}

	/**
	 * Specifies if regular expressions are enabled; otherwise, false. The default value is false.
	 */
	public void setUseRegularExpressions( boolean useRegularExpressions )
	{
		this.useRegularExpressions = useRegularExpressions;
	}

	/**
	 * Returns true if wild cards are enabled; otherwise, false. The default value is false.
	 */
	public boolean isUseWildcards()
	{
		return useWildcards;
	}

	/**
	 * Specifies if wild cards are enabled; otherwise, false. The default value is false.
	 */
	public void setUseWildcards( boolean useWildcards )
	{
		this.useWildcards = useWildcards;
	}

	/**
	 * Returns true if the replace cells formatting must be preserved; otherwise, false. The default value is true.
	 */
	public boolean isPreserveFormatting()
	{
		return preserveFormatting;
	}

	/**
	 * Specifies if the replace cells formatting must be preserved; otherwise, false. The default value is true.
	 */
	public void setPreserveFormatting( boolean preserveFormatting )
	{
		this.preserveFormatting = preserveFormatting;
	}

	/**
	 * Returns the range for search. The default value is 127.
	 */
	public int getScope()
	{
		return scope;
	}

	/**
	 * Specifies the range for search. The default value is 127.
	 */
	public void setScope( int scope )
	{
		this.scope = scope;
	}

	/**
	 * Returns maximum number of results.
	 */
	public int getMaxResults()
	{
		return maxResults;
	}

	/**
	 * Specifies the maximum number of results.
	 */
	public void setMaxResults( int maxResults )
	{
		this.maxResults = maxResults;
	}
}
