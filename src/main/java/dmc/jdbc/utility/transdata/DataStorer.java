/*
 * Abstract writer that turns a TransData into a String, or writes it to a Writer or an
 * OutputStream; Storer delegates to a subclass of it.
 */
package dmc.jdbc.utility.transdata;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;

public abstract class DataStorer {
	
	public abstract String storeString(TransData nova);
	
	public abstract void storeWriter(TransData nova, Writer streamWriter)
        throws IOException;
		
	public abstract void storeOutputStream(TransData nova, OutputStream outputStream)
        throws IOException;
		
}
