/*
 * Reads legacy VML drawing parts from UTF-8 bytes into a VmlDrawing. Its getContent lists
 * top-level items (shape layout, shape template, shapes, OLE objects), and each shape lists its
 * own children such as fills, text boxes, images and ClientData. Each test inspects the parsed
 * objects, writes the drawing with toString, and reads that text again to check that the output
 * reproduces itself. The cases show that unknown ObjectType and Checked values are dropped, empty
 * flag elements read as true, and the anchor and text-box markup are normalised.
 */
package com.syterel.office.vml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class VmlDrawingTest
{
	/**
	 * A comment shape whose note ClientData has a multi-line anchor, and a checkbox shape, after a
	 * shape layout and a text-box template; these four top-level children are what the first test
	 * counts.
	 */
	private static final String PART = "<xml xmlns:v=\"urn:schemas-microsoft-com:vml\""
			+ " xmlns:o=\"urn:schemas-microsoft-com:office:office\""
			+ " xmlns:x=\"urn:schemas-microsoft-com:office:excel\">\n"
			+ " <o:shapelayout v:ext=\"edit\"><o:idmap v:ext=\"edit\" data=\"1\"/></o:shapelayout>\n"
			+ " <v:shapetype id=\"_x0000_t202\" coordsize=\"21600,21600\" o:spt=\"202\" path=\"m,l,21600r21600,l21600,xe\">\n"
			+ "  <v:stroke joinstyle=\"miter\"/><v:path gradientshapeok=\"t\" o:connecttype=\"rect\"/>\n"
			+ " </v:shapetype>\n"
			+ " <v:shape id=\"_x0000_s1025\" type=\"#_x0000_t202\" fillcolor=\"#ffffe1\" o:insetmode=\"auto\""
			+ " style=\"position:absolute;margin-left:80pt;width:108pt;height:60pt;z-index:1;visibility:hidden\">\n"
			+ "  <v:fill color2=\"#ffffe1\"/><v:shadow on=\"t\" color=\"black\" obscured=\"t\"/>\n"
			+ "  <v:textbox style=\"mso-direction-alt:auto\"><div style=\"text-align:left\">Note<br></div></v:textbox>\n"
			+ "  <x:ClientData ObjectType=\"Note\"><x:MoveWithCells/><x:SizeWithCells/>\n"
			+ "   <x:Anchor>\n    1, 15, 0, 10, 3, 15, 4, 4</x:Anchor>\n"
			+ "   <x:AutoFill>False</x:AutoFill><x:Row>0</x:Row><x:Column>0</x:Column></x:ClientData>\n"
			+ " </v:shape>\n"
			+ " <v:shape id=\"_x0000_s1026\" type=\"#_x0000_t201\" stroked=\"f\" filled=\"f\">\n"
			+ "  <x:ClientData ObjectType=\"Checkbox\"><x:Anchor>2, 0, 5, 3, 4, 8, 6, 1</x:Anchor>"
			+ "<x:Checked>1</x:Checked><x:FmlaLink>$A$1</x:FmlaLink><x:NoThreeD/></x:ClientData>\n"
			+ " </v:shape>\n"
			+ "</xml>";

	/**
	 * Every test builds its drawing through this helper, so each parse gets UTF-8 bytes and a null
	 * second argument.
	 */
	private static VmlDrawing read(String part) throws Exception
	{
		return new VmlDrawing(part.getBytes(StandardCharsets.UTF_8), null);
	}

	@Test
	public void readsLegacyDrawingAndWritesItBack() throws Exception
	{
		VmlDrawing drawing = read(PART);

		assertEquals(4, drawing.getContent().size());
		assertTrue(drawing.getContent().get(0) instanceof ShapeLayout);
		assertTrue(drawing.getContent().get(1) instanceof ShapeTemplate);

		Shape note = (Shape) drawing.getContent().get(2);
		assertEquals("_x0000_s1025", note.getID());
		// ClientData is the note's last child, after fill, shadow and textbox.
		ClientData noteData = (ClientData) note.getContent().get(note.getContent().size() - 1);
		assertEquals(ObjectType.NOTE, noteData.getObjectType());
		assertTrue(noteData.isMoveWithCells());
		assertFalse(noteData.isAutoFill());
		// <x:Row>0</x:Row> reads as comment row 0, AutoFill False as false, and the empty
		// MoveWithCells as true.
		assertEquals(0, noteData.getCommentRow());
		// The anchor's line break and leading spaces are dropped, so its eight numbers are written
		// on one line.
		assertEquals("<x:Anchor>1, 15, 0, 10, 3, 15, 4, 4</x:Anchor>", noteData.getAnchor().toString());

		Shape checkBox = (Shape) drawing.getContent().get(3);
		ClientData boxData = (ClientData) checkBox.getContent().get(0);
		assertEquals(ObjectType.CHECKBOX, boxData.getObjectType());
		// Checked 1 maps to CHECKED, and the empty NoThreeD makes isDisable3D true.
		assertEquals(CheckBoxState.CHECKED, boxData.getCheckBoxState());
		assertEquals("$A$1", boxData.getLinkedFormula());
		assertTrue(boxData.isDisable3D());

		String written = drawing.toString();
		// The rewritten note keeps its flags directly before the compacted anchor, with no
		// whitespace between them.
		assertTrue(written, written.contains("<x:ClientData ObjectType=\"Note\"><x:MoveWithCells/><x:SizeWithCells/>"
				+ "<x:Anchor>1, 15, 0, 10, 3, 15, 4, 4</x:Anchor>"));
		assertTrue(written, written.contains("<x:Anchor>2, 0, 5, 3, 4, 8, 6, 1</x:Anchor>"));
		assertTrue(written, written.contains("<x:Checked>1</x:Checked>"));
		// A false AutoFill is left out entirely when writing.
		assertFalse(written, written.contains("AutoFill"));

		// What is written reads back to the same drawing.
		assertEquals(written, read(written).toString());
		assertEquals(written, drawing.clone().toString());
	}

	@Test
	public void unknownTokensAreDroppedAndEmptyFlagsMeanTrue() throws Exception
	{
		// The lower-case "note" and the Checked value 3 are not known tokens, and x:Visible has no
		// text.
		VmlDrawing drawing = read("<xml xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:x=\"urn:schemas-microsoft-com:office:excel\">"
				+ "<v:shape id=\"a\"><x:ClientData ObjectType=\"note\"><x:Visible/><x:Checked>3</x:Checked></x:ClientData></v:shape></xml>");

		ClientData data = (ClientData) ((Shape) drawing.getContent().get(0)).getContent().get(0);
		assertEquals(ObjectType.NONE, data.getObjectType());
		assertEquals(CheckBoxState.NONE, data.getCheckBoxState());
		assertTrue(data.isCommentVisibility());
		// Both unknown values vanish from the output, the ObjectType attribute included, while the
		// empty Visible flag is written back.
		assertTrue(drawing.toString(), drawing.toString().contains("<x:ClientData><x:Visible/></x:ClientData>"));
	}

	@Test
	public void textBoxKeepsItsDivOnReadAndWrite() throws Exception
	{
		// The div's style attribute and its nested font element must come back character for
		// character.
		String div = "<div style=\"text-align:center\"><font face=\"Calibri\" size=\"220\" color=\"#000000\">Run totals</font></div>";
		VmlDrawing drawing = read("<xml xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\""
				+ " xmlns:x=\"urn:schemas-microsoft-com:office:excel\"><v:shape id=\"b\" o:button=\"t\">"
				+ "<v:textbox style=\"mso-direction-alt:auto\">" + div + "<div>Line<br></div></v:textbox>"
				+ "<x:ClientData ObjectType=\"Button\"><x:FmlaMacro>[0]!RunTotals</x:FmlaMacro></x:ClientData></v:shape></xml>");

		Shape button = (Shape) drawing.getContent().get(0);
		TextBox textBox = (TextBox) button.getContent().get(0);
		// The HTML-style <br> is read as an element and returned in the self-closed form <br/>,
		// with both divs kept in order.
		assertEquals(div + "<div>Line<br/></div>", textBox.getContent());
		// The reader resumes after the text box, so the shape's next child is still read.
		assertEquals(ObjectType.BUTTON, ((ClientData) button.getContent().get(1)).getObjectType());

		String written = drawing.toString();
		// The written text box holds exactly the normalised markup, and reading it again returns
		// the same content.
		assertTrue(written, written.contains(">" + div + "<div>Line<br/></div></v:textbox>"));
		assertEquals(textBox.getContent(), ((TextBox) ((Shape) read(written).getContent().get(0)).getContent().get(0)).getContent());
		assertEquals(written, read(written).toString());
	}

	@Test
	public void officeElementsAndIdsSurviveReadAndWrite() throws Exception
	{
		// Office-namespace elements (o:skew, o:OLEObject) are mixed with VML ones, with id
		// attributes on fill, shadow and imagedata.
		VmlDrawing drawing = read("<xml xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\">"
				+ "<v:shape id=\"c\"><v:fill id=\"f1\" o:relid=\"rId4\"/><o:skew on=\"t\"/><v:shadow id=\"s1\" on=\"t\"/>"
				+ "<v:imagedata id=\"i1\" src=\"a.png\"/></v:shape>"
				+ "<o:OLEObject Type=\"Link\" ProgID=\"Excel.Sheet.12\"><o:LinkType>EnhancedMetaFile</o:LinkType>"
				+ "<o:LockedField>t</o:LockedField></o:OLEObject></xml>");

		Shape shape = (Shape) drawing.getContent().get(0);
		// fill, skew, shadow and imagedata are all kept as the shape's children, in input order.
		assertEquals(4, shape.getContent().size());
		assertEquals("i1", ((Image) shape.getContent().get(3)).getID());
		EmbeddedOleObject ole = (EmbeddedOleObject) drawing.getContent().get(1);
		// LinkType EnhancedMetaFile maps to ENHANCED_METAFILE_IMAGE, and LockedField t to locked.
		assertEquals(OleLinkType.ENHANCED_METAFILE_IMAGE, ole.getLinkType());
		assertTrue(ole.isLocked());

		String written = drawing.toString();
		// The shadow comes out with on before id, so attribute order follows the writer and not
		// the input.
		assertTrue(written, written.contains(" id=\"f1\" o:relid=\"rId4\"/><o:skew on=\"t\"/><v:shadow on=\"t\" id=\"s1\"/>"));
		assertEquals(written, read(written).toString());
	}

	@Test
	public void shapeStyleKeepsFontProperties() throws Exception
	{
		VmlDrawing drawing = read(PART);
		ShapeStyle style = ((Shape) drawing.getContent().get(2)).getStyle();
		style.setFontFamily("\"Calibri\"");
		style.setFontSize("11pt");
		style.setFontStyle(FontStyle.ITALIC);
		style.setFontVariant(FontVariant.SMALL_CAPS);
		style.setFontWeight(FontWeight.BOLD);
		// The quotes in the family are written as &quot; inside the style attribute, and the five
		// font properties appear in this order.
		String text = "font-family:&quot;Calibri&quot;;font-size:11pt;font-style:italic;font-variant:small-caps;font-weight:bold";
		assertTrue(drawing.toString(), drawing.toString().contains(text));

		// Reading the written text restores the quoted family and the bold weight.
		ShapeStyle read = ((Shape) read(drawing.toString()).getContent().get(2)).getStyle();
		assertEquals("\"Calibri\"", read.getFontFamily());
		assertEquals(FontWeight.BOLD, read.getFontWeight());
		assertTrue(read.toString(), read.toString().contains(text));
	}
}
