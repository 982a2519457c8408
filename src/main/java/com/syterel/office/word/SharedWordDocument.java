/*
 * Keeps a single, lazily created holder of one WordDocument that any code can read or replace
 * through the class. Both the instance creation and the get and set of the document are
 * synchronized, so callers see the latest document set.
 */
package com.syterel.office.word;

public class SharedWordDocument
{
	private static SharedWordDocument instance = null;
	
	private WordDocument wordDocument;
	
	private SharedWordDocument()
	{
		
	}

	/**
	 * Synchronized on the class, so concurrent first calls still create only one instance.
	 */
	public static synchronized SharedWordDocument getInstance()
	{
		if (instance == null)
		{
			instance = new SharedWordDocument();
		}

		return instance;
	}
	
	public synchronized WordDocument getWordDocument()
	{
		return wordDocument;
	}
	
	public synchronized void setWordDocument(WordDocument document)
	{
		this.wordDocument = document;
	}
}
