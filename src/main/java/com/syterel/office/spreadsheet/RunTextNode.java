/*
 * Adapts one rich-text Run to TextNode, exposing its text as a plain string and giving access to
 * the run and the list that holds it.
 */
package com.syterel.office.spreadsheet;

import java.util.List;

class RunTextNode extends TextNode 
{
	private com.syterel.office.spreadsheet.Run run;
	private List<com.syterel.office.spreadsheet.Run> runs;

	RunTextNode(com.syterel.office.spreadsheet.Run run, List<com.syterel.office.spreadsheet.Run> runs)
	{
		this.run = run;
		this.runs = runs;
	}

	@Override
	String getValue() 
	{
		// A missing Text or a null value reads as "".
		if (run.getText() != null && run.getText().getValue() != null)
		{
			return run.getText().getValue();
		}
		else
		{
			return "";
		}
	}

	@Override
	void setValue(String value) 
	{
		// Creates the Text on first write.
		if (run.getText() == null)
		{
			run.setText(new Text(value));
		}
		else
		{
			run.getText().setValue(value);
		}
	}

	@Override	
	Object getElement() 
	{
		return this.run;
	}

	@Override	
	List getContainer()
	{
		return this.runs;
	}

	Run getRun()
	{
		return this.run;
	}
}
