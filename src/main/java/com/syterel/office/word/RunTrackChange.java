/*
 * Abstract base for run-level tracked changes that keep their changed content as a list of
 * IRunTrackChangeContent items.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

public abstract class RunTrackChange extends TrackChange implements IRunLevelElement 
{
	protected List<IRunTrackChangeContent> content = new ArrayList<IRunTrackChangeContent>();

    @Override
    public abstract RunTrackChange clone();
    @Override
    public abstract List<IContentElement> getContentElements();
    
	/**
	 * Returns the live list rather than a copy, so adding to or removing from it changes this
	 * change's content.
	 */
	public List<IRunTrackChangeContent> getContent()
	{
		return content;
	}
}
