package com.syterel.office.word.numbering;

import com.syterel.office.ExtendedBoolean;

/*
*
*<w:complexType name="CT_LevelLegacy">
*<w:attribute name="w:legacy" type="ST_OnOff" use="optional" default="off"/>
*<w:attribute name="w:legacySpace" type="ST_TwipsMeasure" use="optional" default="0"/>
*<w:attribute name="w:legacyIndent" type="ST_SignedTwipsMeasure" use="optional" default="0"/>
*</w:complexType>
*
*Example: <w:legacy w:legacy="on" (or off)
*
*Unimplemented
*/

public class LegacyNumberingLevel
{
    private ExtendedBoolean useLegacy = ExtendedBoolean.FALSE;
    private int indent = -1;
    private int space = -1;

    /**
    * Returns a deep copy of the current object.
    *        
    * @return     a new LegacyNumberingLevel object that is a deep copy of this instance.
    */
    @Override
    public LegacyNumberingLevel clone()
    {
        LegacyNumberingLevel legacy = new LegacyNumberingLevel();
        legacy.indent = this.indent;
        legacy.space = this.space;
        legacy.useLegacy = this.useLegacy;

        return legacy;
    }

    @Override
    public String toString()
    {
        String xml = "";

        if (useLegacy == ExtendedBoolean.OFF)
        {
            xml += " w:legacy=\"off\"";
        }
        else if (useLegacy == ExtendedBoolean.TRUE)
        {
            xml += " w:legacy=\"on\"";
        }
        
        if (indent >= 0)
        {
            xml += " w:legacyIndent=\"" + indent + "\"";
        }

        if (space >= 0)
        {
            xml += " w:legacySpace=\"" + space + "\"";
        }

        xml = "<w:legacy" + xml + " />";

        return xml;
    }

    public ExtendedBoolean getUseLegacy()
    {
        return this.useLegacy;
    }

    public void setUseLegacy(ExtendedBoolean useLegacy)
    {
        this.useLegacy = useLegacy;
    }

    public int getIndent()
    {
        return this.indent;
    }

    public void setIndent(int indent)
    {
        this.indent = indent;
    }

    public int getSpace()
    {
        return this.space;
    }

    public void setSpace(int space)
    {
        this.space = space;
    }
}
