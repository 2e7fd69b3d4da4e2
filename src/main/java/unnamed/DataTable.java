package unnamed;

import java.util.Hashtable;

/**
 * Parses a pre-parsed binary key/value table resource into an internal
 * hashtable. Keys are dotted paths built from a string table and are
 * looked up case-insensitively.
 */
public final class DataTable
{
	/**
	 * Maps lower-cased dotted keys to Integer, Long, String, byte[], short[] or long[] values;
	 * parse fills it once and the getters only read it.
	 */
	private Hashtable values;
	/**
	 * Raw resource bytes; parse sets this to null when it finishes, so the read helpers work only
	 * during parsing.
	 */
	private byte[] data;
	/**
	 * Read cursor into data; each read helper advances it by the bytes it consumes.
	 */
	private int    position;

	public DataTable(String resourceName)
	{
		position = 0;
		data     = PackageLoader.loadResource(resourceName);
		values   = new Hashtable(data.length / 150);

		parse();
	}

	private DataTable()
	{
		position = 0;
	}

	private void parse()
	{
		// skip header fields
		skip(7);
		skip(4);
		// The string count is a big-endian 32-bit int read after eleven skipped header bytes.
		String[] strings = new String[readInt()];

		// Index width: 1 means string-table indices are one unsigned byte, 2 means two big-endian
		// bytes; it governs key segments and tag-11 values alike.
		byte type = readByte();

		// parse string table
		for (int i=0; i < strings.length; i++)
			strings[i] = readString(readByte());

		Object   value;
		String   key;

		// an entry of an unsupported type keeps the previous value
		value = null;
		// Each entry is a segment count, that many string-table indices, a one-byte type tag and
		// that tag's payload, repeated until the data ends.
		while (position < data.length)
		{
			byte len = readByte();

			StringBuffer buf = new StringBuffer();
			// With an index width other than 1 or 2, no indices are read and the key is empty.
			switch (type)
			{
			case 1:
				for (int i=0; i < len; i++)
				{
					buf.append(strings[readUnsignedByte()]);
					// Segments are joined with dots, so indices naming "ui", "font", "size" give
					// the key "ui.font.size".
					if (i < len-1) buf.append('.');
				}
				break;
			case 2:
				for (int i=0; i < len; i++)
				{
					buf.append(strings[readUnsignedShort()]);
					if (i < len-1) buf.append('.');
				}
			}

			// Lower-casing here matches lookup, which makes every getter case-insensitive.
			key = buf.toString().toLowerCase();
			// Unsupported float and double tags still skip their payload so the cursor stays
			// aligned with the next entry.
			switch (readByte())
			{
			case 1: value = new Integer(readByte());     break;
			case 2: value = new Integer(readShort());    break;
			case 3: value = new Integer(readInt());      break;

			case 4:
				System.out.println("Unsupported data type: float");
				skip(4);
				break;

			case 5:
				System.out.println("Unsupported data type: double");
				skip(8);
				break;

			case 6: value = readString(readUnsignedShort()); break;
			case 7:
				int slen = readUnsignedShort();
				byte[] bytes = new byte[slen];
				for (int i=0; i < bytes.length; i++)
					bytes[i] = readByte();
				value = bytes;
				break;
			case 8:
				slen = readUnsignedShort();
				short[] shorts = new short[slen];
				for (int i=0; i < shorts.length; i++)
					shorts[i] = readShort();
				value = shorts;
				break;
			
			case 9: 
				System.out.println("Unsupported data type: float array");
				// The element count is shifted to a byte count: three floats skip 3 << 2 = 12
				// bytes.
				skip(readUnsignedShort() << 2);
				break;
				
			case 10: 
				System.out.println("Unsupported data type: double array");
				skip(readUnsignedShort() << 3);
				break;
				
			case 11: // reference into the string table
				value = type == 1 ? new String(strings[readUnsignedByte()]) :
				                    new String(strings[readUnsignedShort()]);
				break;
			
			case 12: 
				value = new Long(readLong());
				break;
				
			case 13: 
				slen = readUnsignedShort();
				
				long[] longs = new long[slen];
				for (int i=0; i < longs.length; i++)
					longs[i] = readLong();
				
				value = longs;
				break;
			}
			// An unsupported tag met before any supported one leaves value null, so that entry is
			// not stored.
			if (value != null) values.put(key, value);
		}
		data = null;
	}

	public final String getString(String key) {
	    Object o = lookup(key);
	    String s = o == null ? null : o.toString();
	    return s == null ? null : s.startsWith("\"") ? 
	            s.substring(1, s.indexOf("\"", 1)) : s;
	}
	/**
	 * An Integer is truncated to short; a Long is first divided by 1048576, so 3145728 gives 3;
	 * other values are parsed as decimal text; a missing key gives -911.
	 */
	public final short getShort(String key) 
	{
		Object o = lookup(key);
		if (o != null) {
		    if (o instanceof Integer) return (short) ((Integer) o).intValue();
		    if (o instanceof Long) return (short) ((((Long) o).longValue()) / 1048576);
		    return (short) Integer.parseInt(o.toString());
		} else return -911;
	}
	public final byte   getByte(String key)
	{
		
		Object o = lookup(key);
		// Same conversions as getShort, but unparsable text falls back to -911 instead of
		// throwing, and the final byte cast keeps only the low 8 bits.
		return (byte) ( o != null ? 
				o instanceof Integer ? (short) ((Integer) o).intValue():
			    o instanceof Long 	 ? (int) ( ((Long) o).longValue() / 1048576):
				StringUtils.parseIntOr(o.toString(), -911)
			: -911);
	}
	/**
	 * Builds on getIntArray, truncating each element to its low 8 bits.
	 */
	public final byte[] getByteArray(String key)
	{
		int[] i = getIntArray(key);
		if (i == null) return null;

		byte[] bytes = new byte[i.length];
		for (int t=0; t < i.length; t++)
			bytes[t] = (byte) i[t];

		return bytes;
	}
	/**
	 * Widens a stored short[] or byte[] to int[] with sign extension; scalars and long[] give
	 * null.
	 */
	private int[] getIntArray(String key)
	{
		Object o = lookup(key);
		if (o instanceof int[]) return (int[]) o;
		else if (o instanceof short[])
		{
			int[] ret = new int[(((short[]) o)).length];
			short[] shorts = (short[]) o;
			for (int t=0; t < shorts.length; t++)
				ret[t] = shorts[t];
			return ret;
		}
		else if (o instanceof byte[])
		{
			int[] ret = new int[(((byte[]) o)).length];
			byte[] bytes = (byte[]) o;
			for (int t=0; t < bytes.length; t++)
				ret[t] = bytes[t];
			return ret;
		}
		else return null;
	}
	public final short[] getShortArray(String key)
	{
		Object o = lookup(key);
		// A stored short[] is returned as is, not copied.
		if (o instanceof short[]) return (short[]) o;
		else
		{
			int[] i = getIntArray(key);
			if (i != null)
			{
				short[] shorts = new short[i.length];
				for (int t=0; t < i.length; t++)
					shorts[t] = (short) i[t];
				return shorts;
			}
			else if (o != null)
				return new short[] {Short.parseShort(o.toString())}; 
			else 
				return null;
		}
	}

	private Object lookup(String key)
	{
		return values.get(key.toLowerCase());
	}

	private short readShort()
	{
		// Big-endian: bytes 0x12, 0x34 give 0x1234; the short cast keeps the sign, so 0xFF, 0xFE
		// give -2.
		return (short) (((((int) data[position++]) & 0xFF) << 8) + (((int) data[position++]) & 0xFF));
	}
	private int readUnsignedShort()
	{
	    // Same big-endian pair without the short cast, so the range is 0 to 65535.
	    return ((((int) data[position++]) & 0xFF) << 8) + (((int) data[position++]) & 0xFF);
	}
	private short readUnsignedByte() 
	{
	    return (short) (data[position++] & 0xFF);
	}
	private byte readByte()
	{
		return data[position++];
	}
	private int readInt()
	{
		// Each byte is masked before shifting so sign extension cannot corrupt the higher bytes.
		return (((int) data[position++] & 0xFF) << 24) +
		       (((int) data[position++] & 0xFF) << 16) +
			   (((int) data[position++] & 0xFF) << 8) +
			    ((int) data[position++] & 0xFF);
	}
	private long readLong()
	{
		return (((long) data[position++] & 0xFF) << 56) +
		       (((long) data[position++] & 0xFF) << 48) +
			   (((long) data[position++] & 0xFF) << 40) +
		       (((long) data[position++] & 0xFF) << 32) +
		       (((long) data[position++] & 0xFF) << 24) +
		       (((long) data[position++] & 0xFF) << 16) +
			   (((long) data[position++] & 0xFF) << 8) +
			    ((long) data[position++] & 0xFF);
	}
	private void skip(int item)
	{
		position += item;
	}
	private String readString(int item)
	{
		// Decodes with the platform default charset and advances by the byte count, not the
		// character count.
		String s = new String(data, position, item);
		position += item;
		return s;
	}
}
