/*
 * Loads game resources as byte arrays, images or data streams, and saves or restores single-record
 * RMS stores. loadResource tries a loose classpath resource first. Otherwise, on first need, it
 * reads a name-to-package map into the shared static arrays packageNames and packageOffsets, sorts
 * them and binary-searches them to pick a numbered package file, from which readPackageFile
 * extracts the entry. loadImage and openResourceStream build on loadResource, and loadImage can
 * swap a PNG palette through applyPalette. clears drops the cached map so the next lookup reloads
 * it.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

import javax.microedition.rms.RecordStore;

public final class PackageLoader {
	
	/**
	 * Lowercased resource names from the map, kept in ascending order so findPackageIndex can
	 * binary-search them; null until first loaded.
	 */
	private static String[]	packageNames;
	/**
	 * Package number (0 to 255) paired index for index with packageNames; it becomes the suffix of
	 * the package file name.
	 */
	private static int[]		packageOffsets;
	
	static {
		Static.regClass( 16 );
		cinitclone();
	}
	
	/**
	 * Binary search over the sorted names. Returns the package number of an exact match, or -1 if
	 * the map is not loaded or the name is absent. Matching is case-sensitive against the
	 * lowercased map names, so only lowercase names are found.
	 */
	private static int findPackageIndex( String p_resourceName )
	{
		if( packageNames == null )
			return -1;
		
		int L_min = 0;
		int L_max = packageNames.length - 1;
		while( L_min <= L_max ) {
			int t_mid = (L_min + L_max) / 2;
			int cmpResult;
			if( (cmpResult = p_resourceName.compareTo( packageNames[ t_mid ] )) < 0 )
				L_max = t_mid - 1;
			else if( cmpResult > 0 )
				L_min = t_mid + 1;
			else
				return packageOffsets[ t_mid ];
		}
		return -1;
	}
	
	/**
	 * Package layout read here: a short file count, an int that is skipped, a header of UTF name
	 * and int size pairs, then the file contents in header order. The wanted entry's offset into
	 * the content area is the sum of the sizes before it, so sizes 100 and 40 ahead of it give a
	 * skip of 140. The first of duplicate names wins. Returns null when the name is absent or
	 * reading fails.
	 */
	private static byte[] readPackageFile( String p_packageName, String p_resourceName )
	{
		DataInputStream t_packageStream = null;
		
		try {
			byte[] t_resourceData = null;
			t_packageStream = new DataInputStream( p_packageName.getClass().getResourceAsStream( p_packageName ) );
			short t_filesCount = t_packageStream.readShort();
			t_packageStream.readInt();
			
			int t_dataVoid = 0;
			int t_dataSize = 0;
			boolean t_found = false;
			
			// The whole header must be read even after a match, so the stream sits at the start of
			// the content area before skipping.
			for( int i = 0; i < t_filesCount; i++ )
			{
				String t_fileName = t_packageStream.readUTF().toLowerCase();
				int t_fileSize = t_packageStream.readInt();
				
				if( !t_found )
				{
					if( t_fileName.equals( p_resourceName ) )
					{
						t_dataSize = t_fileSize;
						t_found = true;
					}
					else
					{
						t_dataVoid += t_fileSize;
					}
				}
			}
			
			if( t_found )
			{
				t_resourceData = new byte[ t_dataSize ];
				t_packageStream.skipBytes( t_dataVoid );
				t_packageStream.readFully( t_resourceData );
			}

			t_packageStream.close();
			return t_resourceData;
			
		} catch( Exception exception ) {
			exception.printStackTrace();
		} finally {
			try {
				if( t_packageStream != null )
					t_packageStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	
	/**
	 * Returns the bytes of a resource, or null if neither a loose file nor a package holds it.
	 */
	public static byte[] loadResource( String p_resourceName )
	{
		byte[] t_resourceData = null;

		// a loose resource file takes precedence over the packages
		if( (t_resourceData = readRawResource( p_resourceName )) != null )
			return t_resourceData;
		
		// check what resource-package must be used
		if( packageNames == null )
		{
			DataInputStream t_mapStream = null;
			try {
				t_mapStream = new DataInputStream( "/package_file_map.map".getClass().getResourceAsStream( "/package_file_map.map" ) );
				
				// Map layout: an int entry count, then for each entry a UTF name and an unsigned
				// package-number byte.
				packageNames = new String[ t_mapStream.readInt() ];
				packageOffsets = new int[ packageNames.length ];
				for( int i = 0; i < packageNames.length; i++ ) {
					
					packageNames[ i ] = t_mapStream.readUTF().toLowerCase();
					packageOffsets[ i ] = t_mapStream.readByte() & 255;
				}
				// Exchange sort that swaps name and number together, so the pairs stay aligned for
				// the binary search.
				for( int i = 0; i < packageNames.length; i++ )
				{
					for( int j = i + 1; j < packageNames.length; j++ )
					{
						if( packageNames[ i ].compareTo( packageNames[ j ] ) > 0 )
						{
							String s = packageNames[ i ];
							packageNames[ i ] = packageNames[ j ];
							packageNames[ j ] = s;
									
							int sI = packageOffsets[ i ];
							packageOffsets[ i ] = packageOffsets[ j ];
							packageOffsets[ j ] = sI;
						}
					}
				}
				t_mapStream.close();
			} catch( Exception exception ) {
				
				exception.printStackTrace();
				System.out.println( "!\tWARNING\t\tset package map NULL" );
				// Empty arrays, not null, mark a failed map so it is not reread on every call, and
				// every lookup then returns -1.
				packageNames = new String[ 0 ];
				packageOffsets = new int[ 0 ];
			}
		} // if( packageNames == null )
		
		
		String shortFileName = p_resourceName;
		int t_lastSlashPos;
		// 47 is '/'; packages store bare file names, so "/img/hero.png" is looked up as
		// "hero.png".
		if( (t_lastSlashPos = shortFileName.lastIndexOf( 47 )) >= 0 )
			shortFileName = shortFileName.substring( t_lastSlashPos + 1 );
		
		// now find a package for this file
		int t_packageIndex = findPackageIndex( shortFileName );
		if( t_packageIndex >= 0 )
		{
			// Package number 3, for example, selects "/package.pkg3".
			String t_pacageName = "/package.pkg" + t_packageIndex;
			if( (t_resourceData = readPackageFile( t_pacageName, shortFileName )) == null )
			{
				System.out.println( "!ERROR\tcan't load file " + p_resourceName + " from package " + t_pacageName );
				t_resourceData = null;
			}
		}
		else
			t_resourceData = readRawResource( p_resourceName );
		
		return t_resourceData;
	}

	/**
	 * Reads a classpath resource byte by byte into memory; any failure, including a missing
	 * resource, yields null.
	 */
	private static byte[] readRawResource( String resourceName ) {
		
		DataInputStream t_resourceStream	= null;
		ByteArrayOutputStream t_off		= null;
		
		byte[] t_resourceData = null;
		try {
			t_resourceStream = new DataInputStream( resourceName.getClass().getResourceAsStream( resourceName ) );
			int t_byte;
			
			t_off = new ByteArrayOutputStream();
			while( (t_byte = t_resourceStream.read()) != -1 )
				t_off.write( t_byte );
			
			t_resourceData = t_off.toByteArray();
			t_off.close();
		}
		catch( Exception e ) {
			t_resourceData = null;
		} finally {
			try {
				if( t_resourceStream != null )
					t_resourceStream.close();
				
				if( t_off != null )
					t_off.close();
			}
			catch( Exception exception ) {}
		}
		
		return t_resourceData;
	}
	
	
	
	
	/**
	 * Prefixes "/" to the name and wraps the loaded bytes in a stream. A null result from
	 * loadResource makes the ByteArrayInputStream constructor throw, and the method then returns
	 * null.
	 */
	public static DataInputStream openResourceStream( String resoucrName )
	{
		ByteArrayInputStream t_bai = null;
		DataInputStream t_stream = null;
		try {
			t_bai = new ByteArrayInputStream( PackageLoader.loadResource( "/" + resoucrName ) );
			t_stream = new DataInputStream( t_bai );
		}
		catch( Exception e )
		{
			System.out.println("!\tERROR\tload stream error:\t" + resoucrName );
			e.printStackTrace();
			return null;
		}
		finally {
			try {
				if( t_bai != null )
					t_bai.close();
				
				if( t_stream != null )
					t_stream.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return t_stream;
	}
	


	
	
	/**
	 * Replaces any existing store so the data becomes record 1 of a fresh store, which loadRecord
	 * reads back. Returns false on any open or write failure.
	 */
	public static boolean saveRecord( String p_recordName, byte[] p_data )
	{
		try {
			// Throws when no such store exists yet; that error is ignored.
			RecordStore.deleteRecordStore( p_recordName );
		}
		catch( Exception e )
		{
			e.getMessage();
		}
		
		javax.microedition.rms.RecordStore t_recordStore = null;
		try {
			t_recordStore = RecordStore.openRecordStore( p_recordName, true );
			t_recordStore.addRecord( p_data, 0, p_data.length );
			t_recordStore.closeRecordStore();
		}
		catch( Exception e ) {
			
			return false;
		}
		finally {
			try {
				if( t_recordStore != null )
					t_recordStore.closeRecordStore();
			} catch (Exception e) {
				
				e.printStackTrace();
			}
		}
		
		return true;
	}
	
	
	/**
	 * Returns record 1 of an existing store, or null when the store is missing or unreadable.
	 */
	public static byte[] loadRecord( String p_recordName, byte[] p_data )
	{
		javax.microedition.rms.RecordStore t_recordStore = null;
		byte[] t_data = null;
		
		try {
			t_recordStore = RecordStore.openRecordStore( p_recordName, false );
			t_data = t_recordStore.getRecord( 1 );
		}
		catch( Exception e )
		{
			e.getMessage();
			return null;
		}
		finally {
			// When opening failed, t_recordStore is null and the resulting exception is caught
			// below.
			try {
				t_recordStore.closeRecordStore();
			}
			catch( Exception e )
			{
				e.getMessage();
			}
		}
		
		return t_data;
	}


	/**
	 * Loads a PNG by name, case-insensitively, adding ".png" when absent. A paletteIndex of -1
	 * keeps the file's own palette; any other value recolors it from the matching ".table"
	 * resource. Returns null on any failure.
	 */
	public static Image loadImage( String a_imageName, int paletteIndex )
	{
		String imageName = a_imageName.toLowerCase();
		String imageFileName = imageName;
		int pos;
		
		// "Hero" becomes "hero.png" with table "hero.table"; "hero.png" keeps its name and is cut
		// to "hero" for the table name.
		if( (pos = imageName.indexOf( ".png" )) < 0 )
			imageName += ".png";
		else
			imageFileName = imageFileName.substring( 0, pos );
			
		String paletteTableName = imageFileName + ".table";
		
		byte[] png = loadResource( "/" + imageName );
		Image img = null;
		if( paletteIndex == -1 )
		{
			try {
				img = Image.createImage( png, 0, png.length );
			}
			catch( Exception e )
			{
				System.out.println( "!\tERROR\tcan't load image " + imageName );
				e.printStackTrace();
				return null;
			}
		}
		else
		{
			try {
				byte[] paletteTable = loadResource( "/" + paletteTableName );
				img = applyPalette( png, paletteTable, paletteIndex );
			}
			catch( Exception e )
			{
				System.out.println( "!\tERROR\tcan't change palette " + imageName );
				return null;
			}
		}
		
		return img;
	}


	// The table's first byte is the palette count, followed by the palettes of equal size;
	// the chosen palette overwrites the data after the PNG's "PLTE" chunk tag.
	private static Image applyPalette( byte[] png, byte[] paletteTable, int paletteIndex )
	{
		// Example: a 97-byte table with count 2 gives palettes of 48 bytes, and index 1 copies
		// table bytes 49 through 96.
		int t_paletteSize = (paletteTable.length - 1) / paletteTable[ 0 ];
		int t_paletteStart = -1;
		for( int i = 0; i < png.length; i++ )
		{
			if( png[ i ] == 80 && png[ i + 1 ] == 76 && png[ i + 2 ] == 84 && png[ i + 3 ] == 69 )
			{
				t_paletteStart = i + 4;
				break;
			}
		}
		// Writes into png itself, so the caller's array is changed before decoding.
		for( int i = 0; i < t_paletteSize; i++ )
			png[ t_paletteStart + i ] = paletteTable[ i + t_paletteSize * paletteIndex + 1 ];
		
		return Image.createImage( png, 0, png.length );
	}


	public static void cinitclone() {
	}


	/**
	 * Forgets the cached map; the next loadResource that reaches the package lookup reloads it.
	 */
	public static void clears() {
		packageNames = null;
		packageOffsets = null;
	}
	
}
