package app.resources;

import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class ResourceHelper{

	private static ResourceHelper helper = new ResourceHelper();

	/**
	 * Builds an indexed-colour PNG from one stored block at ofset: a 4-byte big-endian size, then
	 * size bytes. Returns null if the resource is missing, a read fails or size is below 9, which
	 * makes the second read length negative.
	 */
	public static Image loadImageAt( String resource, int ofset ){
		Image img = null;
		byte[] buf = null;
		DataInputStream str = null;
		
		// chunk
		int size = 0;
		byte[] chnk = null;
		
		try{
			str = new DataInputStream(helper.getClass().getResourceAsStream(resource));
			str.skipBytes(ofset);
			
			// getting the chunk size
			size = ( (0xff & str.read()) << 24 ) | ((0xff & str.read()) << 16 ) | ((0xff & str.read()) << 8) | (0xff & str.read());
			// The 32 extra bytes are an 8-byte signature, 8 bytes of IHDR length and type, 4 fixed
			// IHDR fields and the 12 closing bytes. For example, size 100 gives 132 bytes, with
			// the stored data ending at index 119 and the closing bytes at 120 to 131.
			chnk = new byte[size + 32];
			
			// Filling the header
			// --> magic
			chnk[0] = -119;
			chnk[1] = 80;
			chnk[2] = 78;
			chnk[3] = 71;
			chnk[4] = 13;
			chnk[5] = 10;
			chnk[6] = 26;
			chnk[7] = 10;
			
			// -->IHDR
			chnk[8] = 0;
			chnk[9] = 0;
			chnk[10] = 0;
			chnk[11] = 13;
			
			chnk[12] = 73;
			chnk[13] = 72;
			chnk[14] = 68;
			chnk[15] = 82;
			
			// --> color type (indexed), compression, filter and interlace
			chnk[25] = 3;
			chnk[26] = 0;
			chnk[27] = 0;
			chnk[28] = 0;
			
			// --> IEND chunk
			chnk[chnk.length-12] = 0;
			chnk[chnk.length-11] = 0;
			chnk[chnk.length-10] = 0;
			chnk[chnk.length-9] = 0;
			
			chnk[chnk.length-8] = 73;
			chnk[chnk.length-7] = 69;
			chnk[chnk.length-6] = 78;
			chnk[chnk.length-5] = 68;
		
			chnk[chnk.length-4] = -82;
			chnk[chnk.length-3] = 66;
			chnk[chnk.length-2] = 96;
			chnk[chnk.length-1] = -126;
			
			buf = chnk;
			// reading width, height and bit depth
			str.readFully(chnk, 16, 9);
			// reading the remaining chunk data
			str.readFully(chnk, 29, size-9);
			str.close();
			str = null;
		}catch(Exception e){
			buf = null;
			try{ str.close(); }catch(Exception ce){}
			str = null;
			e.printStackTrace();
			return null;
		}
		// Passing the array to image factory
		img = Image.createImage(buf,0,buf.length);
		return img;
	}
	
	static DataInputStream cachedStream = null;
	/**
	 * Reads consecutive blocks from one shared stream. Pass close false to keep the position for
	 * the next call. While a stream is cached, resource is ignored.
	 */
	public static Image loadImageStream( String resource, boolean close ){
		Image img = null;
		byte[] buf = null;
		// chunk
		int size = 0;
		byte[] chnk = null;
		
		try{
			if( cachedStream == null){
				cachedStream = new DataInputStream(helper.getClass().getResourceAsStream(resource));
			}
			
			// getting the chunk size
			size = ( (0xff & cachedStream.read()) << 24 ) | ((0xff & cachedStream.read()) << 16 ) | ((0xff & cachedStream.read()) << 8) | (0xff & cachedStream.read());
			chnk = new byte[size + 32];
			
			// Filling the header
			// --> magic
			chnk[0] = -119;
			chnk[1] = 80;
			chnk[2] = 78;
			chnk[3] = 71;
			chnk[4] = 13;
			chnk[5] = 10;
			chnk[6] = 26;
			chnk[7] = 10;
			
			// -->IHDR
			chnk[8] = 0;
			chnk[9] = 0;
			chnk[10] = 0;
			chnk[11] = 13;
			
			chnk[12] = 73;
			chnk[13] = 72;
			chnk[14] = 68;
			chnk[15] = 82;
			
			// --> color type (indexed), compression, filter and interlace
			chnk[25] = 3;
			chnk[26] = 0;
			chnk[27] = 0;
			chnk[28] = 0;
			
			// --> IEND chunk
			chnk[chnk.length-12] = 0;
			chnk[chnk.length-11] = 0;
			chnk[chnk.length-10] = 0;
			chnk[chnk.length-9] = 0;
			
			chnk[chnk.length-8] = 73;
			chnk[chnk.length-7] = 69;
			chnk[chnk.length-6] = 78;
			chnk[chnk.length-5] = 68;
		
			chnk[chnk.length-4] = -82;
			chnk[chnk.length-3] = 66;
			chnk[chnk.length-2] = 96;
			chnk[chnk.length-1] = -126;
			
			buf = chnk;
			// reading width, height and bit depth
			cachedStream.readFully(chnk, 16, 9);
			// reading the remaining chunk data
			cachedStream.readFully(chnk, 29, size-9);
			if(close){
				cachedStream.close();
				cachedStream = null;
			}
		}catch(Exception e){
			// The stream is closed and dropped, so the next call reopens the resource from its
			// start.
			try{ cachedStream.close(); }catch(Exception ce){}
			cachedStream = null;
			buf = null;
			e.printStackTrace();
			return null;
		}
		// Passing the array to image factory
		img = Image.createImage(buf,0,buf.length);
		return img;
	}
	
	/**
	 * Breaks txt into lines no wider than width. An empty spaceChar disables space breaks, so a
	 * line ends at the last character that fits. Empty txt gives an empty vector.
	 */
	public static Vector wrapText( String txt, Font fnt, int width,String spaceChar ){

		Vector vector = new Vector();
		String tmp = txt;
		int ofst = 0;
		int indexEnd = 0;
		boolean split = false;
		
		while( !tmp.equals("") ){
			// The first character is always taken, so a character wider than width still makes a line.
			while(indexEnd == 0 || fnt.substringWidth(tmp,ofst,indexEnd+1) <= width){
				if( spaceChar.equals("")){
				}else if(tmp.substring(indexEnd,indexEnd+1).equals(spaceChar)){
					// The space is consumed from the text but left out of the line.
					split = true;
					indexEnd+=1;
					break;
				}else{
					split = false;
				}
				indexEnd+=1;
				if(indexEnd >= tmp.length())break;
			}
			if(split){
				vector.addElement(tmp.substring(ofst,indexEnd-1));
			}else{
				vector.addElement(tmp.substring(ofst,indexEnd));
			}
			if(indexEnd >= tmp.length()){
				tmp = "";
			}else{
				tmp = tmp.substring(indexEnd);
			}
			ofst = 0;
			indexEnd = 0;
			
		}
		
		return vector;
	}
}
