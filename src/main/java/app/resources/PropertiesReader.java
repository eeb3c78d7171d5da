package app.resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public class PropertiesReader{

	private static InputStream resourceStream = null;
	
	String content = null;
	
	public PropertiesReader( String resource ){
		String data = null;
		int ch = 0;
		resourceStream = this.getClass().getResourceAsStream(resource);
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		
		try{
			ch = resourceStream.read();
			while( ch != -1) {
					buffer.write(ch);
				ch = resourceStream.read();
			}
			resourceStream.close();
		}catch(IOException ioe){
			System.out.println(ioe.toString());
		}
		
		// Bytes are decoded with the platform default charset, and an IO error keeps whatever was
		// read before it.
		data = buffer.toString();
		try{
			buffer.close();
		}catch(IOException ioe){
			System.out.println(ioe.toString());
		}
		content = data.trim();
	}
	
	public String getValue( String key ){
		String value = null;
		if( content == null && content == "" ){
			return "";
		}else{
			value = content;
			// The value runs from just after key= to the first CRLF after it, else the first LF,
			// else the end of the content.
			int begin = value.indexOf( key + "=");
			int end = value.indexOf("\r\n", begin);
			if( end < 0 ){
				end = value.indexOf("\n", begin);
				if( end < 0 ){
					end = value.length();
				}
			}
			value = ( begin >= 0) ? unescapeUnicode( value.substring( begin + key.length() + 1, end ) ).toString() : "";
			return value;
		}
	}
	
	public static StringBuffer unescapeUnicode( String text ){
		int position = 0;
		int lastDif = 0;
		StringBuffer reasmbledText = new StringBuffer();

		char a = 0;
		int current = 0;
		
		if( text.indexOf("\\u") != -1 ){
			// Text before the first escape is kept as it is.
			position = text.indexOf("\\u");
			reasmbledText.append( text.substring(0, position) );
			while( position > -1 ){
				current = text.indexOf("\\u", position+2);
				String o = "";
				if( current != -1 ){
					o =  text.substring( position+2, position+6);
				}else{
					o = text.substring( position+2, position+2+4);
					lastDif = position+2+4;
				}
				a = (char)Integer.parseInt(o, 16);
				reasmbledText.append( (new Character(a)).toString() );
				if( (current-position-2) > 4 ){
					reasmbledText.append(text.substring( position+2+4, current ));
				}
				position = current;
			}
			if( lastDif != text.length() ){
				reasmbledText.append( text.substring(lastDif,text.length()) );
			}
		}else{
			reasmbledText.append(text);
		}
		return reasmbledText;
	}

	public static String[] splitBy( String data , String delimiter ){
		String[] retString;
		Vector vector = new Vector();
		int startIndex = 0;
		int lastIndex = 0;
		startIndex = data.indexOf(delimiter);
		while( startIndex < data.length() && startIndex != -1){
			vector.addElement(data.substring(lastIndex,startIndex));
			lastIndex = startIndex+delimiter.length();
			startIndex = data.indexOf(delimiter,startIndex+delimiter.length());
		}
		// The text after the last delimiter is always added, so "a,,b" split by "," gives a, an
		// empty string and b, and input with no delimiter gives one element.
		vector.addElement(data.substring(lastIndex));
		retString = new String[vector.size()];
		for(int i=0;i<vector.size();i++){
			retString[i] = (String)vector.elementAt(i);
		}
		return retString;
	}
}
