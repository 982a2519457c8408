/*
 * Splits a run of property modifiers into opcode/operand records, taking each operand's size from
 * the opcode's top three bits. parseSprms returns Sprm objects that point into the source array
 * instead of copying operands, and the Sprm getters read from that array at the recorded offset. A
 * SprmList instance only stores an array slice; parsing is static.
 */
package com.syterel.office.word.doc;

import java.util.ArrayList;
import java.util.List;

class SprmList
{
	final byte[] data;
	final int offset;
	final int length;

	static List<Sprm> parseSprms(byte[] data, int offset, int length)
	{
		List<Sprm> sprms = new ArrayList<Sprm>();

		if (data == null || length <= 0)
		{
			return sprms;
		}

		int pos = offset;
		// end is clamped to the array length; parsing stops at a zero opcode or when fewer than 2
		// bytes remain.
		int end = offset + length;

		if (end > data.length)
		{
			end = data.length;
		}

		while (pos + 2 <= end)
		{
			int sprmOpcode = Bytes.readUnsignedShort(data, pos);

			if (sprmOpcode == 0)
			{
				break;
			}

			pos += 2;

			int operandOffset = pos;
			int operandSize;
			int totalSprmSize;

			// Bits 13 to 15 select the operand size: (19023 >> 13) & 7 = 2, a 2-byte operand.
			switch ((sprmOpcode >> 13) & 0x7)
			{
				case 0: // 1 byte
				case 1: // 1 byte
					operandSize = 1;
					totalSprmSize = 1;
					break;
				case 2: // word
				case 4: // word
				case 5: // word
					operandSize = 2;
					totalSprmSize = 2;
					break;
				case 3: // dword
					operandSize = 4;
					totalSprmSize = 4;
					break;
				case 6: // variable
					// These two opcodes take a 16-bit length; other variable operands take a
					// 1-byte length, read as 0 at the data end. operandOffset stays on the length
					// prefix, so getters read the length first.
					if (sprmOpcode == 54792 || sprmOpcode == 50709)
					{
						int cb = Bytes.readUnsignedShort(data, operandOffset);
						operandSize = cb;
						totalSprmSize = cb + 1;
					}
					else
					{
						int cb = operandOffset < end ? (data[operandOffset] & 0xFF) : 0;
						operandSize = cb;
						totalSprmSize = cb + 1;
					}
					break;
				case 7: // 3 bytes
					operandSize = 3;
					totalSprmSize = 3;
					break;
				default:
					operandSize = 1;
					totalSprmSize = 1;
					break;
			}

			Sprm sprm = new Sprm();
			sprm.opcode = sprmOpcode;
			sprm.operandOffset = operandOffset;
			sprm.operandSize = operandSize;
			sprm.data = data;

			sprms.add(sprm);

			// Every size case advances at least 1 byte, so the loop always moves forward.
			pos = operandOffset + totalSprmSize;

			if (totalSprmSize <= 0)
			{
				break;
			}
		}

		return sprms;
	}

	SprmList()
	{
		this(null, 0, 0);
	}

	SprmList(byte[] data, int offset, int length)
	{
		this.data = data;
		this.offset = offset;
		this.length = length;
	}

	static final class Sprm
	{
		int opcode;
		int operandOffset;
		int operandSize;
		byte[] data;

		// Read a single byte operand
		final int getByteOperand()
		{
			// Gives 0 for an empty operand; the other getters read without checking operandSize.
			return operandSize > 0 ? (data[operandOffset] & 0xFF) : 0;
		}

		// Read an unsigned short operand
		final int getUnsignedShortOperand()
		{
			return Bytes.readUnsignedShort(data, operandOffset);
		}

		// Read a short (signed) operand
		final int getShortOperand()
		{
			return Bytes.readShort(data, operandOffset);
		}

		// Read an unsigned int operand
		final long getLongOperand()
		{
			return Bytes.readUnsignedInt(data, operandOffset);
		}

		// Read an int operand
		final int getIntOperand()
		{
			return Bytes.readInt(data, operandOffset);
		}
	}
}
