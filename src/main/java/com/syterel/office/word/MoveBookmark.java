package com.syterel.office.word;

import java.util.Date;

/**
 * Base of the move range bookmarks. An id, first column or last column of -1 and a null name,
 * author or date count as absent.
 */
public abstract class MoveBookmark implements IRunLevelElement {

	protected String name;
	protected String author;
	protected Date date;
	protected long id = -1;
	protected int firstColumn = -1;
	protected int lastColumn = -1;
	protected DisplacedByCustomXml displacedByCustomXml = DisplacedByCustomXml.NONE;

	public abstract MoveBookmark clone();
}
