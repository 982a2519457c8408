/*
 * Holds the OfficeDocument currently being worked on, one per thread. getInstance builds the
 * holder on a thread's first use, and the synchronized accessors read and replace that thread's
 * document.
 */
package com.syterel.office;

public class SharedOfficeDocument {
	private static final ThreadLocal<SharedOfficeDocument> instance = new ThreadLocal<SharedOfficeDocument>();

	private OfficeDocument officeDocument;

	private SharedOfficeDocument() {

	}

	public static SharedOfficeDocument getInstance() {
		SharedOfficeDocument instanceForThread = instance.get();

		if (instanceForThread == null) {
			instanceForThread = new SharedOfficeDocument();
			instance.set(instanceForThread);
		}

		return instanceForThread;
	}

	public synchronized OfficeDocument getOfficeDocument() {
		return officeDocument;
	}

	public synchronized void setOfficeDocument(OfficeDocument officeDocument) {
		this.officeDocument = officeDocument;
	}
}
