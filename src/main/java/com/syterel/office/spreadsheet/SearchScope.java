package com.syterel.office.spreadsheet;

/**
 * This class specifies the type or scope of the search.
 * 
 *
 */
public final class SearchScope
{
	/**
	 * Search will be limited to cells.
	 */
	public static final int CELLS = 1;

	/**
	 * Search will be limited to comments.
	 */
	public static final int COMMENTS = 2;

	/**
	 * Search will be limited to headers.
	 */
	public static final int HEADERS = 4;

	/**
	 * Search will be limited to footers.
	 */
	public static final int FOOTERS = 8;

	/**
	 * Search will be limited to shapes.
	 */
	public static final int SHAPES = 16;

	/**
	 * Search will be limited to formulas.
	 */
	public static final int FORMULAS = 32;

	/**
	 * Search will be limited to headers and footers.
	 */
	public static final int HEADERS_AND_FOOTERS = HEADERS | FOOTERS;

	/**
	 * Search will include cells, comments, headers, footers and shapes.
	 */
	public static final int ALL = CELLS | COMMENTS | HEADERS_AND_FOOTERS | SHAPES;

	/**
	 * Constants are bit flags to be combined with OR. For example, HEADERS_AND_FOOTERS is 4 | 8 =
	 * 12, and ALL is 31, which does not include FORMULAS (32).
	 */
	private SearchScope()
	{
	}
}
