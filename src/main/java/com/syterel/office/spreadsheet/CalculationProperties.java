package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/** 
 * Specifies a set of properties associated with how Calculation chain shall behave.
 * 
 *
 */
public class CalculationProperties {
	boolean present;
	/**
	 * The Boolean fields use null for "attribute absent". Their getters report true when null, and
	 * toString writes nothing for null but writes an explicit "0" once a setter stores false.
	 */
	private Boolean calculationCompleted;
	/**
	 * The int and double fields start at -1 to mean "not set". toString writes them only when they
	 * are greater than -1, so a value of -1 or lower is never written.
	 */
	private int calculationID = -1;
	private CalculationMode calculationMode = CalculationMode.NONE;
	private Boolean calculateOnSave;
	private Boolean concurrentCalculations;
	private int concurrentThreadManualCount = -1;
	/**
	 * The primitive flags cannot tell absent from default, so toString writes them only when they
	 * differ from their start value. A parsed fullPrecision="1" is therefore not written back.
	 */
	private boolean forceFullCalculation;
	private boolean fullCalculationOnLoad;
	private boolean fullPrecisionCalculation = true;
	private boolean calculationIteration;
	private int iterationCount = -1;
	private double iterativeCalculationDelta = -1.0;
	private ReferenceMode referenceMode = ReferenceMode.NONE;

	/** 
	 * Creates a default instance of CalculationProperties.
	 *
	 */
	public CalculationProperties() {

	}

	/**
	 * Only this constructor sets present to true. An instance built with the public constructor
	 * keeps present false until clone copies the flag from a parsed instance.
	 */
	CalculationProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		present = true;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "calcPr";

		// All attributes are read before the loop below, because next() moves the cursor off the
		// start element and its attributes can no longer be read there.
		String calcCompletedAttribute = reader.get().getAttributeValue(null, "calcCompleted");
		String calcIdAttribute = reader.get().getAttributeValue(null, "calcId");
		String calcModeAttribute = reader.get().getAttributeValue(null, "calcMode");
		String calcOnSaveAttribute = reader.get().getAttributeValue(null, "calcOnSave");
		String concurrentCalcAttribute = reader.get().getAttributeValue(null, "concurrentCalc");
		String concurrentManualCountAttribute = reader.get().getAttributeValue(null, "concurrentManualCount");
		String forceFullCalcAttribute = reader.get().getAttributeValue(null, "forceFullCalc");
		String fullCalculationOnLoadAttribute = reader.get().getAttributeValue(null, "fullCalcOnLoad");
		String fullPrecisionAttribute = reader.get().getAttributeValue(null, "fullPrecision");
		String calculationIterationAttribute = reader.get().getAttributeValue(null, "iterate");
		String iterateCountAttribute = reader.get().getAttributeValue(null, "iterateCount");
		String iterateDeltaAttribute = reader.get().getAttributeValue(null, "iterateDelta");
		String refModeAttribute = reader.get().getAttributeValue(null, "refMode");
		
		// Empty attribute values are skipped like missing ones, so the field keeps its default.
		if (calcCompletedAttribute != null && calcCompletedAttribute.length() > 0) {
			calculationCompleted = SpreadsheetEnumUtil.parseBoolean(calcCompletedAttribute);
		}
		
		// Integer.parseInt throws NumberFormatException on a non-numeric value. That exception
		// propagates out of the constructor.
		if (calcIdAttribute != null && calcIdAttribute.length() > 0) {
			calculationID = Integer.parseInt(calcIdAttribute);
		}
		
		if (calcModeAttribute != null && calcModeAttribute.length() > 0) {
			calculationMode = SpreadsheetEnumUtil.parseCalculationMode(calcModeAttribute);
		}
		
		if (calcOnSaveAttribute != null && calcOnSaveAttribute.length() > 0) {
			calculateOnSave = SpreadsheetEnumUtil.parseBoolean(calcOnSaveAttribute);
		}

		if (concurrentCalcAttribute != null && concurrentCalcAttribute.length() > 0) {
			concurrentCalculations = SpreadsheetEnumUtil.parseBoolean(concurrentCalcAttribute);
		}

		if (concurrentManualCountAttribute != null && concurrentManualCountAttribute.length() > 0) {
			concurrentThreadManualCount = Integer.parseInt(concurrentManualCountAttribute);
		}

		if (forceFullCalcAttribute != null && forceFullCalcAttribute.length() > 0) {
			forceFullCalculation = SpreadsheetEnumUtil.parseBoolean(forceFullCalcAttribute);
		}

		if (fullCalculationOnLoadAttribute != null && fullCalculationOnLoadAttribute.length() > 0) {
			fullCalculationOnLoad = SpreadsheetEnumUtil.parseBoolean(fullCalculationOnLoadAttribute);
		}

		if (fullPrecisionAttribute != null && fullPrecisionAttribute.length() > 0) {
			fullPrecisionCalculation = SpreadsheetEnumUtil.parseBoolean(fullPrecisionAttribute);
		}

		if (calculationIterationAttribute != null && calculationIterationAttribute.length() > 0) {
			calculationIteration = SpreadsheetEnumUtil.parseBoolean(calculationIterationAttribute);
		}

		if (iterateCountAttribute != null && iterateCountAttribute.length() > 0) {
			iterationCount = Integer.parseInt(iterateCountAttribute);
		}

		// Double.parseDouble also throws NumberFormatException on malformed text.
		if (iterateDeltaAttribute != null && iterateDeltaAttribute.length() > 0) {
			iterativeCalculationDelta = Double.parseDouble(iterateDeltaAttribute);
		}

		if (refModeAttribute != null && refModeAttribute.length() > 0) {
			referenceMode = SpreadsheetEnumUtil.parseReferenceMode(refModeAttribute);
		}

		while (true) {
			// The loop stops only on the calcPr end tag in the Util.S namespace, so the reader is
			// left on that end tag. The null checks keep the equals calls from failing on events
			// that have no name or namespace.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			} else {
				reader.get().next();
			}
		}
	}

	@Override
	public CalculationProperties clone() {
		// A field-by-field copy is enough because every field is a primitive, an enum constant or
		// an immutable Boolean.
		CalculationProperties clone = new CalculationProperties();

		clone.calculationCompleted = this.calculationCompleted;
		clone.calculationID = this.calculationID;
		clone.present = this.present;
		clone.calculationMode = this.calculationMode;
		clone.calculateOnSave = this.calculateOnSave;
		clone.concurrentCalculations = this.concurrentCalculations;
		clone.concurrentThreadManualCount = this.concurrentThreadManualCount;
		clone.forceFullCalculation = this.forceFullCalculation;
		clone.fullCalculationOnLoad = this.fullCalculationOnLoad;
		clone.fullPrecisionCalculation = this.fullPrecisionCalculation;
		clone.calculationIteration = this.calculationIteration;
		clone.iterationCount = this.iterationCount;
		clone.iterativeCalculationDelta = this.iterativeCalculationDelta;
		clone.referenceMode = this.referenceMode;

		return clone;
	}

	@Override
	/**
	 * Converts to Office string.
	 * 
	 * @return xml string that represents the calcPr element
	 */
	public String toString() {
		// Attributes are always written in this fixed order. Each one is preceded by a space, so
		// an instance that sets nothing gives "<calcPr/>".
		String attributes = "";

		if (calculationCompleted != null) {
			attributes = attributes + " calcCompleted=\"" + (calculationCompleted ? "1" : "0") + "\"";
		}
		
		if (calculationID > -1) {
			attributes = attributes + " calcId=\"" + calculationID + "\"";
		}
		
		if (calculationMode != CalculationMode.NONE) {
			attributes = attributes + " calcMode=\"" + SpreadsheetEnumUtil.parseCalculationMode(calculationMode) + "\"";
		}
		
		if (calculateOnSave != null) {
			attributes = attributes + " calcOnSave=\"" + (calculateOnSave ? "1" : "0") + "\"";
		}

		if (concurrentCalculations != null) {
			attributes = attributes + " concurrentCalc=\"" + (concurrentCalculations ? "1" : "0") + "\"";
		}

		if (concurrentThreadManualCount > -1) {
			attributes = attributes + " concurrentManualCount=\"" + concurrentThreadManualCount + "\"";
		}

		if (forceFullCalculation) {
			attributes = attributes + " forceFullCalc=\"1\"";
		}

		if (fullCalculationOnLoad) {
			attributes = attributes + " fullCalcOnLoad=\"1\"";
		}

		// The start value is true, so only false is written, as "0".
		if (!fullPrecisionCalculation) {
			attributes = attributes + " fullPrecision=\"0\"";
		}

		if (calculationIteration) {
			attributes = attributes + " iterate=\"1\"";
		}

		if (iterationCount > -1) {
			attributes = attributes + " iterateCount=\"" + iterationCount + "\"";
		}

		// The test is > -1.0, not >= 0, so a value such as -0.5 is still written. For example,
		// 0.001 is written as iterateDelta="0.001", depending on the output of Util.formatNumber.
		if (iterativeCalculationDelta > -1.0) {
			attributes = attributes + " iterateDelta=\"" + Util.formatNumber(iterativeCalculationDelta) + "\"";
		}

		if (referenceMode != ReferenceMode.NONE) {
			attributes = attributes + " refMode=\"" + SpreadsheetEnumUtil.parseReferenceMode(referenceMode) + "\"";
		}

		return "<calcPr" + attributes + "/>";
	}

	/**
	 * Returns true only for the exact text that toString gives when no attribute is set. It relies
	 * on toString adding no spaces or other text. A null value throws NullPointerException.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<calcPr/>")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Gets the value that indicates whether the full calculation has been completed.
	 * The default value is true.
	 * 
	 * @return the calculationCompleted
	 */
	public boolean isCalculationCompleted() {
		// Returns true when calcCompleted was absent or never set, matching the documented
		// default.
		return calculationCompleted != null ? calculationCompleted : true;
	}

	/**
	 * Sets the value that indicates whether the full calculation has been completed.
	 * 
	 * @param calculationCompleted the calculationCompleted to set
	 */
	public void setCalculationCompleted(boolean calculationCompleted) {
		this.calculationCompleted = calculationCompleted;
	}

	/**
	 * Gets the id of last calculation engine that fully calculated the workbook.
	 * The calcId attribute counts changes of the calculation engine.
	 * Different versions of the calculation engine have different numeric IDs and
	 * different calculation results may come from different engines.
	 * 
	 * @return the calculationID
	 */
	public int getCalculationID() {
		// -1 means the attribute was absent or never set.
		return calculationID;
	}

	/**
	 * Sets the id of last calculation engine that fully calculated the workbook.
	 * 
	 * @param calculationID the calculationID to set
	 */
	public void setCalculationID(int calculationID) {
		this.calculationID = calculationID;
	}

	/**
	 * Gets the value that indicates the calculation mode used by this workbook.
	 * The default value is CalculationMode.NONE.
	 * 
	 * @return the CalculationMode
	 */
	public CalculationMode getCalculationMode() {
		return calculationMode;
	}

	/**
	 * Sets the value that indicates the calculation mode used by this workbook.
	 * 
	 * @param calculationMode the calculationMode to set
	 */
	public void setCalculationMode(CalculationMode calculationMode) {
		// Passing CalculationMode.NONE removes calcMode from toString output.
		this.calculationMode = calculationMode;
	}

	/**
	 * Gets the value that indicates whether to recalculate formulas before saving the workbook.
	 * The default value is true.
	 * 
	 * @return the calculateOnSave
	 */
	public boolean isCalculateOnSave() {
		// Returns true when calcOnSave was absent or never set.
		return calculateOnSave != null ? calculateOnSave : true;
	}

	/**
	 * Sets the value that indicates whether to recalculate formulas before saving the workbook.
	 * 
	 * @param calculateOnSave the calculateOnSave to set
	 */
	public void setCalculateOnSave(boolean calculateOnSave) {
		this.calculateOnSave = calculateOnSave;
	}

	/**
	 * Gets the value that indicates whether concurrent calculations are enabled on this machine.
	 * The default value is true.
	 * 
	 * @return the concurrentCalculations
	 */
	public boolean isConcurrentCalculations() {
		// Returns true when concurrentCalc was absent or never set.
		return concurrentCalculations != null ? concurrentCalculations : true;
	}

	/**
	 * Sets the value that indicates whether concurrent calculations are enabled on this machine.
	 * 
	 * @param concurrentCalculations the concurrentCalculations to set
	 */
	public void setConcurrentCalculations(boolean concurrentCalculations) {
		this.concurrentCalculations = concurrentCalculations;
	}

	/**
	 * Gets the maximum number of threads to use for multi-threaded calculations on this machine.
	 * 
	 * @return the concurrentThreadManualCount
	 */
	public int getConcurrentThreadManualCount() {
		// -1 means the attribute was absent or never set.
		return concurrentThreadManualCount;
	}

	/**
	 * Sets the maximum number of threads to use for multi-threaded calculations on this machine.
	 * 
	 * @param concurrentThreadManualCount the concurrentThreadManualCount to set
	 */
	public void setConcurrentThreadManualCount(int concurrentThreadManualCount) {
		// A negative value removes the attribute from toString output.
		this.concurrentThreadManualCount = concurrentThreadManualCount;
	}

	/**
	 * Gets the value that indicates whether a full recalculation is done.
	 * The default value is false.
	 * 
	 * @return the forceFullCalculation
	 */
	public boolean isForceFullCalculation() {
		return forceFullCalculation;
	}

	/**
	 * Sets the value that indicates whether a full recalculation is done.
	 * 
	 * @param forceFullCalculation the forceFullCalculation to set
	 */
	public void setForceFullCalculation(boolean forceFullCalculation) {
		this.forceFullCalculation = forceFullCalculation;
	}

	/**
	 * Gets the value that indicates whether a full calculation is performed after the file is loaded.
	 * The default value is false.
	 * 
	 * @return the fullCalculationOnLoad
	 */
	public boolean isFullCalculationOnLoad() {
		return fullCalculationOnLoad;
	}

	/**
	 * Sets the value that indicates whether a full calculation is performed after the file is loaded.
	 * 
	 * @param fullCalculationOnLoad the fullCalculationOnLoad to set
	 */
	public void setFullCalculationOnLoad(boolean fullCalculationOnLoad) {
		this.fullCalculationOnLoad = fullCalculationOnLoad;
	}

	/**
	 * Gets the value that indicates whether full precision calculation is done.
	 * The default value is true.
	 * 
	 * @return the fullPrecisionCalculation
	 */
	public boolean isFullPrecisionCalculation() {
		return fullPrecisionCalculation;
	}

	/**
	 * Sets the value that indicates whether full precision calculation is done.
	 * 
	 * @param fullPrecisionCalculation the fullPrecisionCalculation to set
	 */
	public void setFullPrecisionCalculation(boolean fullPrecisionCalculation) {
		this.fullPrecisionCalculation = fullPrecisionCalculation;
	}

	/**
	 * Gets the value that indicates whether iterative calculation is done.
	 * The default value is false.
	 * 
	 * @return the calculationIteration
	 */
	public boolean isCalculationIteration() {
		return calculationIteration;
	}

	/**
	 * Sets the value that indicates whether iterative calculation is done.
	 * 
	 * @param calculationIteration the calculationIteration to set
	 */
	public void setCalculationIteration(boolean calculationIteration) {
		this.calculationIteration = calculationIteration;
	}

	/**
	 * Gets the maximum number of iterations to iterate to resolve iterative calculation.
	 * 
	 * @return the iterationCount
	 */
	public int getIterationCount() {
		// -1 means the attribute was absent or never set.
		return iterationCount;
	}

	/**
	 * Sets the maximum number of iterations to iterate to resolve iterative calculation.
	 * 
	 * @param iterationCount the iterationCount to set
	 */
	public void setIterationCount(int iterationCount) {
		// A negative value removes the attribute from toString output.
		this.iterationCount = iterationCount;
	}

	/**
	 * Gets the maximum amount of change in the result to iterate to resolve iterative calculation.
	 * 
	 * @return the iterativeCalculationDelta
	 */
	public double getIterativeCalculationDelta() {
		// -1.0 means the attribute was absent or never set.
		return iterativeCalculationDelta;
	}

	/**
	 * Sets the maximum amount of change in the result to iterate to resolve iterative calculation.
	 * 
	 * @param iterativeCalculationDelta the iterativeCalculationDelta to set
	 */
	public void setIterativeCalculationDelta(double iterativeCalculationDelta) {
		// A value of -1.0 or lower removes the attribute from toString output.
		this.iterativeCalculationDelta = iterativeCalculationDelta;
	}

	/**
	 * Gets the value that indicates which reference mode should be used for a workbook.
	 * The default value is ReferenceMode.NONE.
	 * 
	 * @return the referenceMode
	 */
	public ReferenceMode getReferenceMode() {
		return referenceMode;
	}

	/**
	 * Sets the value that indicates which reference mode should be used for a workbook.
	 * 
	 * @param referenceMode the referenceMode to set
	 */
	public void setReferenceMode(ReferenceMode referenceMode) {
		// Passing ReferenceMode.NONE removes refMode from toString output.
		this.referenceMode = referenceMode;
	}



}
