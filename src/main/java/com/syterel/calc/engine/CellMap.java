/*
 * Maps packed cell coordinates to CellSlot objects with linear probing over two parallel arrays,
 * keys and slots, that share bucket indexes. get and put hash a key to a starting bucket and step
 * forward until they meet the key or an empty bucket. put calls grow once occupancy reaches the
 * threshold, and grow rehashes every live entry into a table twice the size.
 */
package com.syterel.calc.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * A fast open-addressing hash map from a long (packed cell coordinate) to a
 * {@link CellSlot}. Key 0 marks an empty bucket; the table doubles once it is three quarters full.
 */
public final class CellMap {
	private long[] keys;
	private CellSlot[] slots;
	private int size;
	private int mask;
	private int threshold;

	public CellMap() {
		this(1024);
	}

	public CellMap(int capacity) {
		// Capacity rounds up to a power of two of at least 16, so that mask can act as a modulus;
		// 1000 gives 1024 buckets and a threshold of 768.
		int n = 16;
		while (n < capacity) {
			n <<= 1;
		}
		keys = new long[n];
		slots = new CellSlot[n];
		mask = n - 1;
		threshold = n - (n >> 2);
	}

	public int size() {
		return size;
	}

	private int index(long key) {
		// Multiplying spreads the key across the high bits, and folding the high half into the low
		// half lets the masked index depend on the whole key.
		long h = key * -7046029254386353131L;
		h ^= (h >>> 32);
		return (int) h & mask;
	}

	public CellSlot get(long key) {
		int i = index(key);
		for (;;) {
			long k = keys[i];
			if (k == key) {
				return slots[i];
			}
			if (k == 0) {
				return null;
			}
			i = (i + 1) & mask;
		}
	}

	public void put(long key, CellSlot slot) {
		int i = index(key);
		for (;;) {
			long k = keys[i];
			if (k == 0) {
				keys[i] = key;
				slots[i] = slot;
				size++;
				// Growing as soon as three quarters are in use keeps at least a quarter of buckets
				// empty, so the probe loops in get and put always reach an end.
				if (size >= threshold) {
					grow();
				}
				return;
			}
			if (k == key) {
				slots[i] = slot;
				return;
			}
			i = (i + 1) & mask;
		}
	}

	private void grow() {
		long[] oldKeys = keys;
		CellSlot[] oldSlots = slots;
		int n = oldKeys.length << 1;
		keys = new long[n];
		slots = new CellSlot[n];
		mask = n - 1;
		threshold = n - (n >> 2);
		for (int j = 0; j < oldKeys.length; j++) {
			long k = oldKeys[j];
			if (k != 0) {
				int i = index(k);
				// Keys in the old table are already distinct, so reinsertion only looks for a free
				// bucket and never compares keys.
				while (keys[i] != 0) {
					i = (i + 1) & mask;
				}
				keys[i] = k;
				slots[i] = oldSlots[j];
			}
		}
	}

	public List<CellSlot> values() {
		List<CellSlot> list = new ArrayList<CellSlot>(size);
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] != 0) {
				list.add(slots[i]);
			}
		}
		return list;
	}

	public long[] keys() {
		long[] result = new long[size];
		int n = 0;
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] != 0) {
				result[n++] = keys[i];
			}
		}
		return result;
	}
}
